/*
 * Shows the current month's sales as a list of cards, grouped by distributor or divisional post
 * office. onCreate injects the views and sets up the toolbar and RecyclerView. getdata then
 * fetches the month summary and folds the JSON rows into the parallel lists ret, name, mrp,
 * quantity and count. updatedata turns those lists into MetroTimeCard objects with line amounts
 * and totals. The lists are fields shared by the two methods, so updatedata must run only after
 * getdata has rebuilt them. The two buttons lead to the distributor screen or the login screen.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.MetroTIme;
import order.android.development.app.model.MetroTimeCard;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SummaryActivity extends AppCompatActivity {
    /**
     * This is the same list instance handed to MetroTimeCardAdapter. getdata clears it and
     * updatedata refills it, so it must not be replaced by a new list, or the adapter would keep
     * showing the old one.
     */
    List<MetroTimeCard> metroTimeCardArrayList = new ArrayList<>();
    Preference preference;
    @InjectView(R.id.dist)
    Button dist;
    LinearLayoutManager layoutManager;
    MetroTimeCardAdapter metroTimeCardAdapter;
    /**
     * Holds the distinct r_name values in first-seen order. A distributor's index here plus one is
     * the prefix on its entries in name, mrp and quantity, and its index here is its index in
     * count.
     */
    ArrayList<String> ret = new ArrayList<>();
    /**
     * name, mrp and quantity are aligned by position: entry i of each describes the same product
     * line, stored as "prefix-value".
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> mrp = new ArrayList<>();
    ArrayList<String> quantity = new ArrayList<>();
    /**
     * count[i] is how many entries of name belong to distributor ret[i]. Each distributor's
     * entries sit in one contiguous block, so the sum of count[0..i-1] is where block i starts.
     */
    ArrayList<Integer> count = new ArrayList<>();
    Context mContext;
    @InjectView(R.id.header)
    TextView header;
    @InjectView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    RecyclerView.SmoothScroller smoothScroller;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    @InjectView(R.id.logo_power)
    ImageView logo_power;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        mContext = this;
        // Must follow setContentView, since injection looks up views in the layout just set; dist
        // and header are used right after.
        ButterKnife.inject(this);
        preference = new Preference(mContext);
        initialiseToolbar("Hi, " + preference.getString(Constants.key_user_name));
        // The country key chooses the wording: "IndiaPost" gets divisional post office labels and
        // any other value gets distributor labels. updatedata makes the same choice for card
        // titles.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            dist.setText("Divisional POs >>");
        } else {
            dist.setText("Distributor >>");
        }
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        metroTimeCardAdapter = new MetroTimeCardAdapter(mContext, metroTimeCardArrayList);
        mRecyclerView.setAdapter(metroTimeCardAdapter);
        header.setText("Sales of this month");

        // Replaces the layout manager set above with one built on the application context and adds
        // a default item animator; the adapter set earlier stays in place.
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Builds a scroller that lines its target item up with the top of the list and keeps it in
        // a field.
        smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // Runs last so the adapter and layout manager are ready when the response callback calls
        // updatedata.
        getdata();
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which otherwise has no toolbar to
     * set the title on.
     */
    public void initialiseToolbar(String s) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(s);
    }


    /**
     * Moves on only when Connectivity reports a connection; otherwise it shows the no-internet
     * dialog and stays here. finish() before startActivity removes this screen from the back
     * stack.
     */
    @OnClick(R.id.dist)
    public void data() {
        if(Connectivity.isConnected(mContext)) {
            Intent moveactivity = new Intent(this, Distributors.class);
            finish();
            startActivity(moveactivity);
        }
        else {
            Constants.noInternetDialog(mContext);
        }
    }

    /**
     * Goes to LoginActivity with no connectivity check. With FLAG_ACTIVITY_CLEAR_TOP, an existing
     * LoginActivity in the task is brought forward and the activities above it are closed.
     * finish() drops this screen either way.
     */
    @OnClick(R.id.logo_power)
    public void data1() {
            Intent moveactivity = new Intent(this, LoginActivity.class);
            moveactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(moveactivity);
    }

    /**
     * Leaving takes two back presses within 2000 ms. The first press sets the flag and shows a
     * toast; a second press while the flag is still set goes to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The delayed reset closes the window, so a press 2.5 s after the first only shows the
        // toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Requests the month summary for the stored user id and country, and shows a loading dialog
     * until the callback runs. The body must be a JSON array whose objects hold r_name, p_name,
     * quantity and a price under a key equal to the country value. Results fill the shared lists,
     * then updatedata builds the cards.
     */
    public void getdata() {
        LoadingDialog1.showLoadingDialog(this, "Loading....");
        Call<String> call = RetrofitClient.getApi().getdata("order/month_summary.php/?user=" + preference.getString(Constants.key_user_id)+"&country="+preference.getString(Constants.key_country));
        LoadingDialog1.getcall(call);
        call.enqueue(new retrofit2.Callback<String>() {
                         @Override
                         public void onResponse(Call<String> call, Response<String> response) {
                             try {
                                 LoadingDialog1.cancelLoading();
                                 // A null body, as Retrofit gives for an error status, shows a
                                 // toast and does not rebuild the lists.
                                 if (response.body() != null) {
                                     // Cleared before parsing so a repeated fetch does not keep
                                     // rows from the previous one.
                                     metroTimeCardArrayList.clear();
                                     ret.clear();
                                     name.clear();
                                     mrp.clear();
                                     count.clear();
                                     quantity.clear();
                                     JSONArray array = new JSONArray(response.body());
                                     // An empty array means no sales this month: the header text
                                     // changes and no cards are built.
                                     if (array.length() >= 1) {
                                         // Builds the flat parallel lists name, mrp and quantity,
                                         // each entry "n-value", plus count[i], the number of
                                         // products under distributor i. A row for a known
                                         // distributor takes that distributor's number y and goes
                                         // after its products, so rows of one r_name need not
                                         // arrive together.
                                         for (int i = 0; i < array.length(); i++) {
                                             // x records whether r_name is already in ret, d is
                                             // its index there, and y is the prefix used for this
                                             // row's entries.
                                             boolean x = false;
                                             int d = 0;
                                             String y = "";
                                             y = ret.size() + "";
                                             JSONObject object = array.getJSONObject(i);
                                             // Distributor names match ignoring case, so "North"
                                             // and "NORTH" count as one distributor, stored under
                                             // the first spelling seen.
                                             for (int k = 0; k < ret.size(); k++) {
                                                 if (ret.get(k).equalsIgnoreCase(object.getString("r_name"))) {
                                                     x = true;
                                                     d = k;
                                                     y = (k + 1) + "";
                                                     break;
                                                 }
                                             }
                                             // entries are prefixed with the distributor's 1-based index
                                             if (x == false) {
                                                 ret.add(object.getString("r_name"));
                                                 y = ret.size() + "";
                                                 name.add(y + "-" + object.getString("p_name"));
                                                 // The price is read from the JSON field whose key is
                                                 // the stored country value.
                                                 mrp.add(y + "-" + object.getString(preference.getString(Constants.key_country)));
                                                 quantity.add(y + "-" + object.getString("quantity"));
                                                 count.add(1);
                                             }
                                             boolean z = false;

                                             // For a known distributor, a product already in its
                                             // block (same prefix and p_name, ignoring case) has
                                             // its quantity added to the stored one. A new product
                                             // is inserted at the end of that distributor's block.
                                             if (x == true) {
                                                 int l;
                                                 for (l = 0; l < name.size(); l++) {
                                                     if (name.get(l).equalsIgnoreCase(y + "-" + object.getString("p_name"))) {
                                                         z = true;
                                                         break;
                                                     }
                                                 }
                                                 if (z == false) {
                                                     // at = count[0] + … + count[d], the index just past
                                                     // distributor d's block, so later blocks shift
                                                     // right. Example rows (A,p1,2), (B,p2,1), (A,p3,4),
                                                     // (A,p1,3): after two rows name is [1-p1, 2-p2] and
                                                     // count is [1,1]. The third row gives at = 1, so
                                                     // name becomes [1-p1, 1-p3, 2-p2] and count [2,1].
                                                     // The fourth row finds 1-p1 at l = 0 and sets
                                                     // quantity[0] to 1-5.
                                                     int at = 0;
                                                     for (int b = 0; b <= d; b++) {
                                                         at += count.get(b);
                                                     }
                                                     name.add(at, y + "-" + object.getString("p_name"));
                                                     mrp.add(at, y + "-" + object.getString(preference.getString(Constants.key_country)));
                                                     quantity.add(at, y + "-" + object.getString("quantity"));
                                                     int countv = count.get(d);
                                                     count.set(d, countv + 1);
                                                 }
                                                 if (z == true) {
                                                     // Quantities must be whole numbers here; a decimal
                                                     // or non-numeric value throws NumberFormatException,
                                                     // which the catch below handles.
                                                     String q = quantity.get(l).split("-")[1];
                                                     int q1 = Integer.parseInt(q) + Integer.parseInt(object.getString("quantity"));
                                                     quantity.set(l, y + "-" + q1);
                                                 }
                                             }
                                         }
                                         // Called only after every row has been folded in, since
                                         // the card totals need the merged quantities.
                                         updatedata();
                                     } else {
                                         header.setText("Sales not initiated in this month");
                                     }
                                 } else {
                                     Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                                 }

                             } catch (Exception e) {
                                 // Reached on any exception, such as malformed JSON, a missing key
                                 // or a bad number. It closes the dialog; the lists may be left
                                 // partly filled.
                                 Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                                 LoadingDialog1.cancelLoading();
                             }
                         }

                         @Override
                         public void onFailure(Call<String> call, Throwable t) {
                             // Both branches, timeout or any other failure, close the dialog and
                             // show the same toast; the cards stay as they were.
                             if (t instanceof SocketTimeoutException) {
                                 LoadingDialog1.cancelLoading();
                                 Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                             } else {
                                 LoadingDialog1.cancelLoading();
                                 Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                             }
                         }
                     }

        );
    }

    /**
     * Turns the shared lists into cards: one per distributor with its products, plus, when there
     * are two or more distributors, a final card summing each product over all of them. The new
     * cards are appended to the adapter's list and the adapter is notified.
     */
    public void updatedata() {
        String x = "";
        List<MetroTimeCard> metroTimeCardArrayList1 = new ArrayList<>();
        for (int i = 0; i < ret.size(); i++) {
            MetroTimeCard metroTimeCard = new MetroTimeCard();
            List<MetroTIme> metroTimes = new ArrayList<>();
            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                metroTimeCard.setTitle("Divisional POs : " + ret.get(i));
            } else {
                metroTimeCard.setTitle("Distributor : " + ret.get(i));
            }
            double total = 0.0;
            // k, the sum of counts before i, is where distributor i's block starts, so entries k
            // to k+count[i]-1 are its products.
            for (int j = 0; j < count.get(i); j++) {
                int k = 0;
                if (i > 0) {
                    for (int l = 0; l < i; l++) {
                        k = k + count.get(l);
                    }
                }
                // name is split with limit 2 so a product name containing "-" stays whole; mrp and
                // quantity keep only the text between the first and second "-".
                String a = name.get(k + j).split("-", 2)[1];
                String b = mrp.get(k + j).split("-")[1];
                String c = quantity.get(k + j).split("-")[1];
                // Each line amount is price times quantity rounded to two decimals, and the
                // running total is rounded again after every addition. Example: price 3.333 and
                // quantity 3 give 9.999; Math.round(999.9) is 1000, so the amount is 10.0.
                double amount = Double.parseDouble(b) * Double.parseDouble(c);
                amount = (double) Math.round(amount * 100) / 100;
                total = (double) Math.round((total + amount) * 100) / 100;
                x = "" + amount;
                MetroTIme metroTIme = new MetroTIme();
                metroTIme.setProduct(a);
                metroTIme.setPrice(b);
                metroTIme.setQuantity(c);
                metroTIme.setAmount(x);
                metroTimes.add(metroTIme);
            }
            // The text Constants.symbol returns for the country value is shown in brackets after
            // the total.
            metroTimeCard.setTotal("Total : " +total +" ("+Constants.symbol(preference.getString(Constants.key_country))+")");
            metroTimeCard.setMetroTime(metroTimes);
            metroTimeCardArrayList1.add(metroTimeCard);
        }
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> mrps = new ArrayList<String>();
        ArrayList<String> quantitys = new ArrayList<String>();
        MetroTimeCard metroTimeCard = new MetroTimeCard();
        List<MetroTIme> metroTimes = new ArrayList<>();
        int p = 0;
        // With one distributor no grand-total card is added; with more, every product line is
        // merged into one summary card.
        if (ret.size() > 1) {
            for (int x1 = 0; x1 < name.size(); x1++) {
                String y = name.get(x1).split("-", 2)[1];
                String z = mrp.get(x1).split("-")[1];
                String x2 = quantity.get(x1).split("-")[1];
                boolean match = false;
                // Products are merged across distributors by name, ignoring case. Quantities are
                // summed, and the price kept is the one from the first distributor that lists the
                // product.
                for (int z1 = 0; z1 < names.size(); z1++) {
                    if (y.equalsIgnoreCase(names.get(z1))) {
                        match = true;
                        p=z1;
                        break;
                    }
                }
                if (match == true) {
                    // p is the index of the matched product in names, set just above; both
                    // quantities are parsed as integers again.
                    int v = Integer.parseInt(quantitys.get(p)) + Integer.parseInt(x2);
                    quantitys.set(p, v + "");
                }
                else{
                    names.add(y);
                    mrps.add(z);
                    quantitys.add(x2);
                }
            }
            double total = 0.0;
            metroTimeCard.setTitle("Total Sales of the Month");
            for (int y = 0; y < names.size(); y++) {
                double amount = Double.parseDouble(quantitys.get(y)) * Double.parseDouble(mrps.get(y));
                amount = (double) Math.round(amount * 100) / 100;
                total = (double) Math.round((total + amount) * 100) / 100;
                x = "" + amount;
                MetroTIme metroTIme = new MetroTIme();
                metroTIme.setProduct(names.get(y));
                metroTIme.setPrice(mrps.get(y));
                metroTIme.setQuantity(quantitys.get(y));
                metroTIme.setAmount(x);
                metroTimes.add(metroTIme);
            }
            metroTimeCard.setTotal("Total : " + total +" ("+Constants.symbol(preference.getString(Constants.key_country))+")");
            metroTimeCard.setMetroTime(metroTimes);
            metroTimeCardArrayList1.add(metroTimeCard);
        }
        // Appends to the list MetroTimeCardAdapter holds. getdata cleared that list first, so it
        // shows only this fetch's cards.
        metroTimeCardArrayList.addAll(metroTimeCardArrayList1);
        metroTimeCardAdapter.notifyDataSetChanged();
    }
}
