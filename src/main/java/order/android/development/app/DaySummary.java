/*
 * Builds one card per saved order from the stored login answer, and sends the day's work. onCreate
 * gives the adapter metroTimeCardArrayList, which getdata clears and refills in place before
 * notifying. A successful send calls upload, removes the three saved keys and calls refresh.
 * refresh logs in again and then calls getdata, so the emptied day is shown. All shared state
 * lives in Preference: the saved orders, the activation draft, the contacts, the images list and
 * the login answer.
 */
package order.android.development.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.Images;
import order.android.development.app.model.MetroTIme;
import order.android.development.app.model.MetroTimeCard;
import order.android.development.app.model.Order;
import order.android.development.app.model.Product_hand;
import order.android.development.app.model.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The day's saved orders as cards, and Send, which posts them with the activation draft and the
 * saved contacts, then uploads the photos not sent yet.
 */
public class DaySummary extends AppCompatActivity {
    Context mContext;
    Preference preference;
    Gson gson;
    Toolbar mToolbar;
    TextView header;
    RecyclerView mRecyclerView;
    Button send;
    /**
     * The adapter holds this same list object, so getdata must clear and refill it rather than
     * assign a new list, which the adapter would never see.
     */
    List<MetroTimeCard> metroTimeCardArrayList = new ArrayList<>();
    MetroTimeCardAdapter metroTimeCardAdapter;
    /**
     * Gson type for the stored images list, shared by upload and its callback so both read
     * key_images the same way.
     */
    static final Type IMAGES = new TypeToken<List<Images>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_summary);
        mContext = this;
        preference = new Preference(mContext);
        gson = new Gson();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Day Summary");
        header = (TextView) findViewById(R.id.header);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        metroTimeCardAdapter = new MetroTimeCardAdapter(mContext, metroTimeCardArrayList);
        mRecyclerView.setAdapter(metroTimeCardAdapter);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send starts only when a network is connected; otherwise a dialog is shown and
                // nothing is queued.
                if (Connectivity.isConnected(mContext)) {
                    send();
                } else {
                    Constants.noInternetDialog(mContext);
                }
            }
        });
        // Cards are built once at start; refresh rebuilds them after a successful send.
        getdata();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One card per saved order: "id - name" of its retailer, a row per product with a quantity,
     * and the total.
     */
    public void getdata() {
        // Cleared first so that a rebuild after refresh does not append to the old cards.
        metroTimeCardArrayList.clear();
        try {
            String country = preference.getString(Constants.key_country);
            // key_resp holds the whole login answer stored by LoginActivity.saveLogin: "ret"
            // supplies retailer names and "stock" supplies product names and per-country prices.
            JSONObject jo1 = new JSONObject(preference.getString(Constants.key_resp));
            JSONArray ret = jo1.getJSONArray("ret");
            JSONArray stock = jo1.getJSONArray("stock");
            // When nothing is saved under the orders key, saved returns an empty list, no cards
            // are built and the header reads "No orders saved".
            for (Order order : this.<Order>saved(Constants.key_save_order2, new TypeToken<List<Order>>() {
            }.getType())) {
                MetroTimeCard metroTimeCard = new MetroTimeCard();
                // The title defaults to the bare retailer id. Each matching "ret" entry overwrites
                // it, so if several entries share the id, the last one wins.
                metroTimeCard.setTitle(order.getRid());
                for (int i = 0; i < ret.length(); i++) {
                    if (ret.getJSONObject(i).getString("id").equalsIgnoreCase(order.getRid())) {
                        metroTimeCard.setTitle(order.getRid() + " - " + ret.getJSONObject(i).getString("name"));
                    }
                }
                List<MetroTIme> metroTimes = new ArrayList<>();
                double total = 0;
                for (Product_hand p : order.getProduct_hands()) {
                    // Blank or zero quantities are skipped. A non-numeric quantity throws here and
                    // lands in the catch below, and the cards already built stay.
                    if (p.getQuant().length() == 0 || Integer.parseInt(p.getQuant()) == 0) {
                        continue;
                    }
                    // Every stock entry with a matching id adds a row, so a product id listed
                    // twice in stock adds two rows.
                    for (int i = 0; i < stock.length(); i++) {
                        JSONObject s = stock.getJSONObject(i);
                        if (s.getString("id").equalsIgnoreCase(p.getId())) {
                            // The price is read under the user's country key, e.g. "2.35" times
                            // quantity 3 gives 7.05.
                            double amount = Double.parseDouble(s.getString(country)) * Integer.parseInt(p.getQuant());
                            // Rounded to two places: 7.049999 times 100 gives 704.9999, which
                            // rounds to 705, and dividing by 100 gives 7.05.
                            amount = (double) Math.round(amount * 100) / 100;
                            // The running total is re-rounded on each addition so floating drift
                            // does not accumulate: 0.1 + 0.2 would give 0.30000000000000004, but
                            // rounding its hundredfold value to 30 keeps it at 0.3.
                            total = (double) Math.round((total + amount) * 100) / 100;
                            MetroTIme metroTIme = new MetroTIme();
                            metroTIme.setProduct(s.getString("name"));
                            metroTIme.setPrice(s.getString(country));
                            metroTIme.setQuantity(p.getQuant());
                            metroTIme.setAmount("" + amount);
                            metroTimes.add(metroTIme);
                        }
                    }
                }
                metroTimeCard.setMetroTime(metroTimes);
                // The total line is "Total : 7.05 (", then the symbol Constants gives for the
                // country, then ")".
                metroTimeCard.setTotal("Total : " + total + " (" + Constants.symbol(country) + ")");
                metroTimeCardArrayList.add(metroTimeCard);
            }
        } catch (Exception e) {
            // Any JSON or number failure stops the build here, yet the header and adapter below
            // still update with the cards added so far.
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
        header.setText(metroTimeCardArrayList.isEmpty() ? "No orders saved" : "Orders saved today");
        metroTimeCardAdapter.notifyDataSetChanged();
    }

    /**
     * The list Gson stored under key, or an empty one.
     */
    <T> ArrayList<T> saved(String key, Type type) {
        String json = preference.getString(key);
        // A stored value of length 0 counts as no list.
        if (json.length() == 0) {
            return new ArrayList<>();
        }
        // Gson builds the list using the given type, so the caller's T must match the element type
        // inside it.
        return gson.fromJson(json, type);
    }

    public void send() {
        LoadingDialog1.showLoadingDialog(mContext, "Sending....");
        // The raw stored JSON strings for the orders, the activation draft and the contacts are
        // posted together in one call.
        Call<String> call = RetrofitClient.getApi().savePost(preference.getString(Constants.key_save_order2),
                preference.getString(Constants.key_activation), preference.getString(Constants.key_list_people));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LoadingDialog1.cancelLoading();
                // Only a body equal to "Success", ignoring case, counts as sent. A null body or
                // any other text leaves everything saved for another try.
                if ("Success".equalsIgnoreCase(response.body())) {
                    // upload reads key_images, which is not among the keys removed below, so
                    // pending photos stay listed and are marked one by one as each succeeds.
                    upload();
                    // These keys are removed only after success, so a failed send keeps the day
                    // intact to send again.
                    preference.remove(Constants.key_save_order2);
                    preference.remove(Constants.key_activation);
                    preference.remove(Constants.key_list_people);
                    Toast.makeText(mContext, "Day's work sent", Toast.LENGTH_LONG).show();
                    refresh();
                } else {
                    Toast.makeText(mContext, "Please try again!!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoadingDialog1.cancelLoading();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uploads each photo whose upload is "No"; a photo the server took is marked "Yes".
     */
    public void upload() {
        // Each pending photo gets its own queued request; the loop does not wait, so responses may
        // arrive in any order.
        for (Images image : this.<Images>saved(Constants.key_images, IMAGES)) {
            if (image.getUpload().equalsIgnoreCase("No")) {
                // Captured as final so the callback can find this photo's entry again by name.
                final String name = image.getName();
                File file = new File(image.getPath());
                // The file goes as form part "file" with type image/jpeg, and the name and path
                // follow as text/plain parts.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                RetrofitClient.getApi().uploadFile(part, RequestBody.create(MediaType.parse("text/plain"), name),
                        RequestBody.create(MediaType.parse("text/plain"), image.getPath())).enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // Any non-null body counts as accepted; the Result's content is not
                        // checked.
                        if (response.body() != null) {
                            // Re-read from preference instead of reusing the loop's list, so marks
                            // already written by other finished uploads are kept.
                            ArrayList<Images> images = saved(Constants.key_images, IMAGES);
                            for (Images entry : images) {
                                // Every entry with this name is marked, so photos sharing a name
                                // are marked together.
                                if (entry.getName().equals(name)) {
                                    entry.setUpload("Yes");
                                }
                            }
                            preference.putString(Constants.key_images, gson.toJson(images));
                        }
                    }

                    // A failed upload leaves the entry at "No", so it is tried again on the next
                    // successful send.
                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Fetches the login data again, now holding what was sent, and shows the (emptied) day.
     */
    public void refresh() {
        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // Repeats the login request with the stored id and password, each passed through
        // RetailerListAdapter.encode.
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + RetailerListAdapter.encode(preference.getString(Constants.key_login_id))
                + "&password=" + RetailerListAdapter.encode(preference.getString(Constants.key_login_pwd)));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LoadingDialog1.cancelLoading();
                try {
                    // On success saveLogin overwrites key_resp with the fresh answer; it returns
                    // false when "login" does not hold exactly one entry.
                    if (!LoginActivity.saveLogin(preference, response.body())) {
                        Toast.makeText(mContext, "Unable to retrive data", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
                // getdata runs after success and after errors alike; because the orders key was
                // removed, no cards are built.
                getdata();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoadingDialog1.cancelLoading();
                Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
