/*
 * Shows the retailers of the current distributor, read from the JSON response cached in Preference
 * rather than fetched here. onCreate binds the views, sets a linear list layout, loads the cached
 * data once, and picks the toolbar title and search hint from the stored country. Search text is
 * forwarded to RetailerListAdapter.filter, and the add icon opens NewRetailerActivity.
 */
package order.android.development.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Retailer;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailerList extends AppCompatActivity implements SearchView.OnQueryTextListener{
    /**
     * Looked up by hand in onCreate; it is not one of the injected fields.
     */
    RecyclerView mRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.logo_add)
    ImageView logo_add;
    @InjectView(R.id.simpleSearchView)
    SearchView simpleSearchView;
    List<Retailer> retailerList;
    RetailerListAdapter customerAdapter;
    Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Must run after setContentView and before simpleSearchView or logo_add is used, because
        // those fields stay null until it runs.
        ButterKnife.inject(this);
        preference = new Preference(RetailerList.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        retailerList = new ArrayList<>();
        simpleSearchView.setOnQueryTextListener(this);
        loaddata();
        logo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RetailerList.this, NewRetailerActivity.class);
                startActivity(intent);
            }
        });

        // This branch only chooses labels; loaddata reads the same country value to decide whether
        // address fields are parsed.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            initialiseToolbar("List of Sub/Branch PO");
            simpleSearchView.setQueryHint("Sub/Branch PO");
        } else {
            initialiseToolbar("List of Retailer");
            simpleSearchView.setQueryHint("Search Retailer");
        }

    }

    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Makes the toolbar's up arrow behave like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void loaddata() {
        try {
            // Cleared first so that calling this again does not duplicate entries.
            retailerList.clear();
            String resp = preference.getString(Constants.key_resp);
            final JSONObject jsonObject = new JSONObject(resp);
            // Unparsable text or a missing "ret" key throws JSONException, which the catch below
            // turns into an error toast.
            JSONArray jsonArray = jsonObject.getJSONArray("ret");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Retailer retailer = new Retailer();
                    // Only entries whose d_id equals the stored distributor id are kept; the
                    // compare ignores case.
                    if (object.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                        retailer.setId(object.getString("id"));
                        retailer.setName(object.getString("name"));
                        retailer.setMobno(object.getString("mobno"));
                        retailer.setAddress(object.getString("address"));
                        retailer.setEmail(object.getString("email"));
                        retailer.setSba(object.getString("sba"));
                        retailer.setD_id(object.getString("d_id"));
                        // Bank fields are read only when sba is "1", and the photo only when its
                        // string is longer than one character. Each getString throws if its key is
                        // absent, so one incomplete entry stops the whole load before an adapter
                        // is set.
                        if (object.getString("sba").equalsIgnoreCase("1")) {
                            retailer.setAccno(object.getString("accno"));
                            retailer.setBankname(object.getString("bankname"));
                            retailer.setIfsc(object.getString("ifsc"));
                            retailer.setAadhar(object.getString("aadhar"));
                            if (object.getString("photo").length() > 1) {
                                String url = object.getString("photo");
                                retailer.setPhoto(url);
                            }
                        }
                        // Address details are read only for the countries India and IndiaPost.
                        if (preference.getString(Constants.key_country).equalsIgnoreCase("India") || preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                            retailer.setCity(object.getString("city"));
                            retailer.setDistrict(object.getString("district"));
                            retailer.setState(object.getString("state"));
                            retailer.setPincode(object.getString("pincode"));
                        }
                        retailerList.add(retailer);
                    }
                }
                // An adapter is created whenever the array is non-empty, even if the d_id filter
                // kept nothing; with an empty array none is set, and onQueryTextChange skips
                // filtering.
                customerAdapter = new RetailerListAdapter(RetailerList.this, retailerList);
                mRecyclerView.setAdapter(customerAdapter);
                customerAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getApplicationContext(), "No Customers found.\nPlease click on + to add new customer", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            LoadingDialog1.cancelLoading();
            Toast.makeText(getApplicationContext(), "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is only created when retailers were loaded
        if (customerAdapter != null) {
            customerAdapter.filter(newText);
        }
        return false;
    }
}
