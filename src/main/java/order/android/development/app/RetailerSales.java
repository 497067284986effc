/*
 * Shows three lists of sales rows for one retailer, under a toolbar titled from the launching
 * intent. The data is the JSON string stored in Preference under Constants.key_resp. onCreate
 * parses it once per list, reading the arrays "month_retailer_sales", "month_retailer_sales_3" and
 * "month_retailer_sales_current". It keeps only the rows whose r_id matches the retailer id stored
 * under Constants.key_ret_id. Each filtered list goes to its own RetailerSalesAdapter on its own
 * RecyclerView. The views come from the ButterKnife injector, so setContentView and
 * ButterKnife.inject must run before any field is touched.
 */
package order.android.development.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import order.android.development.app.model.RetailerSale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerSales extends AppCompatActivity{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pname1)
    TextView pname1;
    @InjectView(R.id.pname)
    TextView pname;
    @InjectView(R.id.cost)
    TextView cost;
    @InjectView(R.id.quant)
    TextView quant;
    @InjectView(R.id.amt)
    TextView amt;
    @InjectView(R.id.title_bar)
    LinearLayout titleBar;
    @InjectView(R.id.my_recycler_view_one)
    RecyclerView myRecyclerViewOne;
    @InjectView(R.id.text_container)
    RelativeLayout textContainer;
    @InjectView(R.id.result_card_one)
    CardView resultCardOne;
    /**
     * Adapter for the first list. It keeps a reference to list_order_one, which onCreate fills
     * before creating the adapter.
     */
    RetailerSalesAdapter retailerAdapter_one;

    @InjectView(R.id.pname2)
    TextView pname2;
    @InjectView(R.id.pname_m)
    TextView pnameM;
    @InjectView(R.id.cost_m)
    TextView costM;
    @InjectView(R.id.quant_m)
    TextView quantM;
    @InjectView(R.id.amt_m)
    TextView amtM;
    @InjectView(R.id.title_bar_m)
    LinearLayout titleBarM;
    @InjectView(R.id.my_recycler_view_m)
    RecyclerView myRecyclerViewM;
    @InjectView(R.id.text_container_m)
    RelativeLayout textContainerM;
    @InjectView(R.id.result_card_m)
    CardView resultCardM;
    RetailerSalesAdapter retailerAdapter_month;

    @InjectView(R.id.pname1f)
    TextView pname1f;
    @InjectView(R.id.pnamef)
    TextView pnamef;
    @InjectView(R.id.costf)
    TextView costf;
    @InjectView(R.id.quantf)
    TextView quantf;
    @InjectView(R.id.amtf)
    TextView amtf;
    @InjectView(R.id.title_barf)
    LinearLayout titleBarf;
    @InjectView(R.id.my_recycler_view_onef)
    RecyclerView myRecyclerViewOnef;
    @InjectView(R.id.text_containerf)
    RelativeLayout textContainerf;
    @InjectView(R.id.result_card_f)
    CardView resultCardF;
    RetailerSalesAdapter retailerAdapter_f;
    Context mContext;
    Preference preference;
    /**
     * The three row lists, one per JSON array. Each is filled in onCreate before its adapter is
     * built and is not changed anywhere else in this class.
     */
    ArrayList<RetailerSale> list_order_one = new ArrayList<>();
    ArrayList<RetailerSale> list_order_month = new ArrayList<>();
    ArrayList<RetailerSale> list_order_f = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_sales);
        // Binds the annotated fields from the layout just set. Before this line every view field
        // is null, so initialiseToolbar and the RecyclerView setup must come after it.
        ButterKnife.inject(this);
        mContext = this;
        preference = new Preference(mContext);
        // The title comes from the intent extra "name". When the caller sets none, getStringExtra
        // returns null and that null is passed on to setTitle.
        String s = getIntent().getStringExtra("name");
        initialiseToolbar(s);
        LinearLayoutManager linearLayoutManagerOne = new LinearLayoutManager(getApplicationContext());
        myRecyclerViewOne.setLayoutManager(linearLayoutManagerOne);
        myRecyclerViewOne.setItemAnimator(new DefaultItemAnimator());
        // Read once and parsed again in each of the three blocks below. A string that is not a
        // JSON object makes all three blocks fail and leaves every list empty.
        String response = preference.getString(Constants.key_resp);
        try {
            JSONObject j_o = new JSONObject(response);
            JSONArray j_a = j_o.getJSONArray("month_retailer_sales");
            // Emptied before the loop so the list holds only rows from this one array.
            list_order_one.clear();
            for (int j = 0; j < j_a.length(); j++) {
                JSONObject j_o1 = j_a.getJSONObject(j);
                RetailerSale rs = new RetailerSale();
                // Every field is read with getString, which throws on a missing key. That ends the
                // loop, keeping the rows already added and dropping the rest of the array.
                rs.setId(j_o1.getString("r_id"));
                rs.setCost(j_o1.getString("price"));
                rs.setAmt( j_o1.getString("total"));
                rs.setQuant(j_o1.getString("quantity"));
                rs.setName(j_o1.getString("p_name"));
                // The row's r_id is compared with the stored retailer id ignoring case, so "R7"
                // and "r7" match. Rows for other retailers are built and then discarded. The
                // stored id is read again on every iteration.
                if(j_o1.getString("r_id").equalsIgnoreCase(preference.getString(Constants.key_ret_id)))
                    list_order_one.add(rs);
            }
        } catch (JSONException je) {
            // Parse errors are only logged. The adapter below is still built, with whatever rows
            // were added before the failure.
            je.printStackTrace();
        }
        retailerAdapter_one = new RetailerSalesAdapter(list_order_one);
        myRecyclerViewOne.setAdapter(retailerAdapter_one);

        LinearLayoutManager linearLayoutManagerm = new LinearLayoutManager(getApplicationContext());
        myRecyclerViewM.setLayoutManager(linearLayoutManagerm);
        myRecyclerViewM.setItemAnimator(new DefaultItemAnimator());
        try {
            JSONObject j_o = new JSONObject(response);
            // Same parsing and filter as the first block, applied to the second list.
            JSONArray j_a = j_o.getJSONArray("month_retailer_sales_3");
            list_order_month.clear();
            for (int j = 0; j < j_a.length(); j++) {
                JSONObject j_o1 = j_a.getJSONObject(j);
                RetailerSale rs = new RetailerSale();
                rs.setId(j_o1.getString("r_id"));
                rs.setCost(j_o1.getString("price"));
                rs.setAmt( j_o1.getString("total"));
                rs.setQuant(j_o1.getString("quantity"));
                rs.setName(j_o1.getString("p_name"));
                if(j_o1.getString("r_id").equalsIgnoreCase(preference.getString(Constants.key_ret_id)))
                    list_order_month.add(rs);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        retailerAdapter_month = new RetailerSalesAdapter(list_order_month);
        myRecyclerViewM.setAdapter(retailerAdapter_month);

        LinearLayoutManager linearLayoutManagerf = new LinearLayoutManager(getApplicationContext());
        myRecyclerViewOnef.setLayoutManager(linearLayoutManagerf);
        myRecyclerViewOnef.setItemAnimator(new DefaultItemAnimator());
        try {
            JSONObject j_o = new JSONObject(response);
            // Same parsing and filter again, applied to the third list.
            JSONArray j_a = j_o.getJSONArray("month_retailer_sales_current");
            list_order_f.clear();
            for (int j = 0; j < j_a.length(); j++) {
                JSONObject j_o1 = j_a.getJSONObject(j);
                RetailerSale rs = new RetailerSale();
                rs.setId(j_o1.getString("r_id"));
                rs.setCost(j_o1.getString("price"));
                rs.setAmt( j_o1.getString("total"));
                rs.setQuant(j_o1.getString("quantity"));
                rs.setName(j_o1.getString("p_name"));
                if(j_o1.getString("r_id").equalsIgnoreCase(preference.getString(Constants.key_ret_id)))
                    list_order_f.add(rs);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        retailerAdapter_f = new RetailerSalesAdapter(list_order_f);
        myRecyclerViewOnef.setAdapter(retailerAdapter_f);
    }

    /**
     * Installs the injected toolbar as the action bar, enables the up arrow and sets s as the
     * title. This needs ButterKnife.inject to have run, because toolbar is null before that.
     */
    public void initialiseToolbar(String s) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and is handled as a back press. super is still
        // called afterward and its result returned, for this item and for every other.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
