/*
 * Shows today's orders for a chosen distributor as a list of cards: one per retailer, plus a
 * combined card when there are several retailers. On creation the fragment fills a spinner from
 * the distributor array stored under Constants.key_resp in Preference. Picking a real entry calls
 * getdata, which fetches that distributor's order rows through RetrofitClient and groups them into
 * the shared lists ret, name, mrp, quantity and count. updatedata then turns those lists into
 * MetroTimeCard objects for metroTimeCardAdapter. Labels switch between distributor/retailer and
 * post-office wording when the stored country value is IndiaPost.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.MetroTIme;
import order.android.development.app.model.MetroTimeCard;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoFragment extends Fragment {

    Context mContext;
    Preference preference;
    RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    MetroTimeCardAdapter metroTimeCardAdapter;
    /**
     * Backing list of metroTimeCardAdapter. It is cleared when a response is parsed and refilled
     * by updatedata, so this same instance must stay bound to the adapter.
     */
    List<MetroTimeCard> metroTimeCardArrayList = new ArrayList<>();
    /**
     * Retailer names in the order they are first seen in a response. A retailer's 1-based position
     * here is the number used as the prefix in name, mrp and quantity.
     */
    ArrayList<String> ret = new ArrayList<>();
    /**
     * name, mrp and quantity are parallel lists, with one entry per distinct product per retailer.
     * Each retailer's entries are contiguous, and the groups follow the order of ret.
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> mrp = new ArrayList<>();
    ArrayList<String> quantity = new ArrayList<>();
    /**
     * count.get(i) is how many entries retailer ret.get(i) owns in the flat lists, so the sum of
     * the first i values is that retailer's starting offset.
     */
    ArrayList<Integer> count = new ArrayList<>();
    Spinner distributor;
    ArrayAdapter<String> spinnerAdapter;
    /**
     * Spinner labels are one position ahead of dist_id_list, so label k pairs with
     * dist_id_list.get(k - 1).
     */
    public ArrayList<String> dist_Name_list = new ArrayList<>();
    public ArrayList<String> dist_id_list = new ArrayList<>();
    TextView header;
    Button dist;
    RelativeLayout spin, txt;
    RecyclerView.SmoothScroller smoothScroller;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        header = rootView.findViewById(R.id.header2);
        dist = rootView.findViewById(R.id.dist);

        distributor = rootView.findViewById(R.id.distributor);
        spin = rootView.findViewById(R.id.spin);
        txt = rootView.findViewById(R.id.txt);
        // Preference, the card adapter and the toasts use the application context, while the
        // spinner adapter and dialogs take getActivity().
        mContext = getActivity().getApplicationContext();
        preference = new Preference(mContext);

        dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, Distributors.class);
                startActivity(i);
            }
        });
        // The same IndiaPost check on the stored country value recurs in getdist and updatedata to
        // pick the wording.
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

        // The spinner adapter wraps dist_Name_list itself, so getdist refills that list in place
        // before attaching this adapter.
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dist_Name_list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // Must run after the views and spinnerAdapter above are assigned, because getdist touches
        // spin, txt, header and spinnerAdapter.
        fragmentBecameVisible();

        distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the "Select ..." placeholder entry
                if (i >= 1) {
                    // When offline no request is made and the cards keep their previous contents.
                    if (Connectivity.isConnected(mContext)) {
                        getdata(dist_id_list.get(i - 1));
                    } else {
                        Constants.noInternetDialog(getActivity());
                    }
                } else {
                    // Choosing the placeholder empties the cards instead of requesting data.
                    metroTimeCardArrayList.clear();
                    metroTimeCardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootView;
    }

    /**
     * Reads the cached response string rather than the network: each element of its dist_day array
     * gives one spinner entry from d_name and d_id. A non-empty array shows the spinner block and
     * hides the text block. An empty one does the reverse and sets the header message. Any parse
     * failure, such as a missing key, ends in the error toast.
     */
    public void getdist() {
        try {
            JSONObject jsonObject1 = new JSONObject(preference.getString(Constants.key_resp));
            JSONArray array = jsonObject1.getJSONArray("dist_day");
            if (array.length() > 0) {
                spin.setVisibility(View.VISIBLE);
                txt.setVisibility(View.GONE);
                // Clearing first stops repeated calls from duplicating entries. The placeholder
                // goes in before the loop so names stay one index ahead of ids.
                dist_Name_list.clear();
                dist_id_list.clear();
                if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                    dist_Name_list.add("Select Divisional POs");
                } else {
                    dist_Name_list.add("Select Distributor");
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    dist_Name_list.add(jsonObject.getString("d_name"));
                    dist_id_list.add(jsonObject.getString("d_id"));
                }
                // The adapter is attached only after both lists are complete.
                distributor.setAdapter(spinnerAdapter);
            } else {
                txt.setVisibility(View.VISIBLE);
                spin.setVisibility(View.GONE);
                header.setText("Sales not initiated today");
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the day's order rows for one distributor as a raw string, with user id, country and
     * distributor id as query parameters. The loading dialog is shown first and is handed the call
     * via LoadingDialog1.getcall. Each response and failure path closes the dialog. The shared
     * lists change only when onResponse runs asynchronously.
     */
    public void getdata(String dist_id) {
        LoadingDialog1.showLoadingDialog(getActivity(), "Loading....");
        Call<String> call = RetrofitClient.getApi().getdata("order/day_order.php/?user=" + preference.getString(Constants.key_user_id) + "&country=" + preference.getString(Constants.key_country) + "&dist_id=" + dist_id);
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    String result = response.body();
                    // A null body, which Retrofit gives for a non-success status, keeps the old
                    // cards and shows the no-response toast.
                    if (result != null) {
                        // All grouping lists are reset together, so the counts and offsets below
                        // start from zero for this response.
                        metroTimeCardArrayList.clear();
                        ret.clear();
                        name.clear();
                        count.clear();
                        quantity.clear();
                        mrp.clear();
                        JSONArray jsonArray = new JSONArray(response.body());
                        // An empty array skips updatedata and shows the not-initiated message
                        // instead.
                        if (jsonArray.length() >= 1) {
                            // entries are stored as "<retailer number>-<value>"; count holds products per retailer
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // For a repeated retailer this prefix becomes its own number below,
                                // so its rows need not arrive back to back.
                                String id = ret.size() + "-";
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                boolean flag = false;
                                boolean flag2 = false;
                                int r = 0;
                                // The retailer is matched ignoring case. On a match, r is its
                                // 0-based index and id its 1-based prefix. Example: rows (A, soap,
                                // 2), (B, tea, 1), (A, rice, 3), (A, soap, 4) give ret [A, B].
                                // After row three, name is [1-soap, 1-rice, 2-tea] and count is
                                // [2, 1]. Row four matches 1-soap and makes its quantity 1-6.
                                for (int ii = 0; ii < ret.size(); ii++) {
                                    if (ret.get(ii).equalsIgnoreCase(jsonObject.getString("r_name"))) {
                                        flag = true;
                                        r = ii;
                                        id = (ii + 1) + "-";
                                        break;
                                    }
                                }
                                // A new retailer is last in ret, so appending its first product to
                                // the end keeps the grouping intact.
                                if (!flag) {
                                    ret.add(jsonObject.getString("r_name"));
                                    id = ret.size() + "-";
                                    name.add(id + jsonObject.getString("p_name"));
                                    // The price is read from the row field whose key is the stored
                                    // country value.
                                    mrp.add(id + jsonObject.getString(preference.getString(Constants.key_country)));
                                    quantity.add(id + jsonObject.getString("quantity"));
                                    count.add(1);
                                }
                                if (flag) {
                                    int tempI = 0;
                                    // Duplicates are found by the prefixed name, so the same
                                    // product under another retailer never matches here.
                                    for (int iii = 0; iii < name.size(); iii++) {
                                        if (name.get(iii).equalsIgnoreCase(id + jsonObject.getString("p_name"))) {
                                            flag2 = true;
                                            tempI = iii;
                                            break;
                                        }
                                    }
                                    if (!flag2) {
                                        // The new product goes after this retailer's last one, as
                                        // updatedata reads each retailer's products in a row.
                                        int at = 0;
                                        // at is the sum of count[0..r], the index just past
                                        // retailer r's entries. With count [1, 1] and r = 0, at is
                                        // 1.
                                        for (int b = 0; b <= r; b++) {
                                            at += count.get(b);
                                        }
                                        name.add(at, id + jsonObject.getString("p_name"));
                                        mrp.add(at, id + jsonObject.getString(preference.getString(Constants.key_country)));
                                        quantity.add(at, id + jsonObject.getString("quantity"));
                                        count.set(r, (count.get(r) + 1));
                                    }
                                    if (flag2) {
                                        String s;
                                        s = quantity.get(tempI);
                                        // Adds the new row's quantity to the stored one taken
                                        // after the prefix; both must parse as integers or the
                                        // catch below runs. The price from this later row is not
                                        // used.
                                        int q = Integer.parseInt(s.split("-")[1]) +
                                                Integer.parseInt(jsonObject.getString("quantity"));
                                        quantity.set(tempI, id + (q));
                                    }
                                }
                            }
                            // Runs only after every row is grouped, because updatedata derives its
                            // offsets from the final counts.
                            updatedata();
                        } else {
                            Toast.makeText(mContext, "Sales not initiated today", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any JSON or number parse failure ends here. updatedata is not called, and
                    // the dialog is closed again.
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Timeouts and all other failures get identical handling.
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                } else {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds one card per retailer in ret order, listing each product with price, quantity and
     * amount, plus a rounded total followed by the country's currency symbol. With more than one
     * retailer, a final combined card merges products across all retailers. The new cards are
     * appended to metroTimeCardArrayList, which getdata has already cleared, and the adapter is
     * told to redraw.
     */
    public void updatedata() {
        List<MetroTimeCard> metroTimeCards = new ArrayList<>();
        for (int i = 0; i < ret.size(); i++) {
            MetroTimeCard metroTimeCard = new MetroTimeCard();
            double sum = 0;
            List<MetroTIme> metroTIme = new ArrayList<>();
            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                metroTimeCard.setTitle((i + 1) + ". Sub/Branch PO : " + ret.get(i));
            } else {
                metroTimeCard.setTitle((i + 1) + ". Retailer : " + ret.get(i));
            }
            for (int j = 0; j < count.get(i); j++) {
                // offset of this retailer's first product in the flat lists
                int tempi = 0;
                if (i > 0) {
                    // Example: with count [2, 1], the first retailer starts at offset 0 and the
                    // second at offset 2.
                    for (int b = 0; b < i; b++) {
                        tempi += count.get(b);
                    }
                }
                // Limit 2 splits only at the prefix hyphen, so a product name that itself contains
                // hyphens stays whole.
                String s1[] = name.get(tempi + j).split("-", 2);
                String product = s1[1];

                String s2[] = mrp.get(tempi + j).split("-");
                String value = s2[1];

                String s3[] = quantity.get(tempi + j).split("-");
                String quan = s3[1];

                double amount = Double.parseDouble(quan);
                amount = amount * Double.parseDouble(value);
                // Rounds to two decimals through hundredths. Quantity 2 at price 1.999 gives
                // 3.998, then 399.8 rounds to 400, and dividing gives 4.0, shown as the text 4.0.
                amount = Math.round((amount) * 100);
                amount = (amount / 100);
                sum = (sum + amount);
                // The running total is rounded the same way after each addition, so it is a
                // rounded sum of already-rounded amounts.
                sum = Math.round((sum) * 100);
                sum = (sum / 100);

                MetroTIme metroTIme1 = new MetroTIme();
                metroTIme1.setProduct(product);
                metroTIme1.setPrice(value);
                metroTIme1.setQuantity(quan);
                metroTIme1.setAmount(amount + "");
                metroTIme.add(metroTIme1);

            }
            metroTimeCard.setTotal("Total : " + sum + " (" + Constants.symbol(preference.getString(Constants.key_country)) + ")");
            metroTimeCard.setMetroTime(metroTIme);
            metroTimeCards.add(metroTimeCard);
        }
        List<String> productNames = new ArrayList<>();
        List<String> productValues = new ArrayList<>();
        List<String> productQuantities = new ArrayList<>();
        // With a single retailer the combined card would repeat that retailer's products, so it is
        // built only for two or more.
        if (ret.size() > 1) {
            for (int i = 0; i < name.size(); i++) {
                boolean flag2 = false;
                String s1[] = name.get(i).split("-", 2);
                String product = s1[1];

                String s2[] = mrp.get(i).split("-");
                String value = s2[1];

                String s3[] = quantity.get(i).split("-");
                String quan = s3[1];

                int flag = -1;
                // Merges by product name ignoring case and retailer. The kept price is the first
                // occurrence in list order, and quantities are summed as integers.
                for (int j = 0; j < productNames.size(); j++) {
                    if (product.equalsIgnoreCase(productNames.get(j))) {
                        flag = j;
                        flag2 = true;
                        break;
                    }
                }

                if (flag2) {
                    productQuantities.set(flag, ((Integer.parseInt(productQuantities.get(flag))) + Integer.parseInt(quan) + ""));
                } else {
                    productNames.add(product);
                    productValues.add(value);
                    productQuantities.add(quan);
                }
            }

            MetroTimeCard metroTimeCard = new MetroTimeCard();
            double sum = 0;
            List<MetroTIme> metroTIme = new ArrayList<>();
            metroTimeCard.setTitle("Today's total Sale");

            for (int j = 0; j < productNames.size(); j++) {
                double amount = Double.parseDouble(productQuantities.get(j));
                amount = amount * Double.parseDouble(productValues.get(j));
                amount = Math.round((amount) * 100);
                amount = (amount / 100);
                sum = (sum + amount);
                sum = Math.round((sum) * 100);
                sum = (sum / 100);

                MetroTIme metroTIme1 = new MetroTIme();
                metroTIme1.setProduct(productNames.get(j));
                metroTIme1.setPrice(productValues.get(j));
                metroTIme1.setQuantity(productQuantities.get(j));
                metroTIme1.setAmount(amount + "");
                metroTIme.add(metroTIme1);
            }
            metroTimeCard.setTotal("Total : " + sum + " (" + Constants.symbol(preference.getString(Constants.key_country)) + ")");
            metroTimeCard.setMetroTime(metroTIme);
            metroTimeCards.add(metroTimeCard);
        }
        // Appends rather than replaces, relying on getdata having cleared the list before
        // grouping.
        metroTimeCardArrayList.addAll(metroTimeCards);
        metroTimeCardAdapter.notifyDataSetChanged();

    }

    /**
     * Only reloads the spinner from the stored response; onCreateView calls it once while building
     * the view.
     */
    public void fragmentBecameVisible() {
        getdist();
    }
}
