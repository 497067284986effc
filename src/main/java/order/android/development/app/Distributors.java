/*
 * Lets the user pick a distributor, or a divisional post office when the country key is
 * "IndiaPost", from entries parsed out of the JSON response cached in Preference. It then shows
 * that entry's contact, address and stock. onStart calls getdata, which rebuilds two parallel
 * lists from the "dist" array behind a prompt entry at spinner position 0. Choosing an entry
 * stores its id in preference, and showStock filters the "stock" array by that id. It pairs each
 * product with its average from "month_dist_sales_AVG". The next button opens RetailerActivity.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Distributor;
import order.android.development.app.model.dist_avg;

import org.json.JSONArray;
import org.json.JSONObject;

public class Distributors extends AppCompatActivity {
    @InjectView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.order)
    Spinner distributor;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.result_card)
    CardView result_card;
    @InjectView(R.id.ltime)
    TextView ltime;
    @InjectView(R.id.next1)
    Button next1;
    @InjectView(R.id.contact)
    TextView contact;

    @InjectView(R.id.address)
    TextView address;
    List<dist_avg> stockList;
    dist_avg_Adapter stockAdapter;
    /**
     * dist_Id_list holds one Distributor per "dist" entry. dist_Name_list holds the prompt plus
     * the same names in the same order, so it is always one longer.
     */
    public ArrayList<Distributor> dist_Id_list=new ArrayList<>();
    public ArrayList<String> dist_Name_list=new ArrayList<>();
    /**
     * Backed by dist_Name_list, which getdata clears and refills rather than replaces, so the
     * adapter keeps reading the same list object.
     */
    ArrayAdapter<String> spinnerAdapter;
    Preference preference;
    LinearLayout layout;
    boolean flg=true;
    String resp;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributors);
        mContext = this;
        ButterKnife.inject(this);
        preference=new Preference(mContext);
        layout = (LinearLayout)findViewById(R.id.ll2);
        layout.setVisibility(View.GONE);

        // The cost header carries the currency symbol Constants.symbol gives for the stored
        // country key.
        ltime.setText("Cost ("+Constants.symbol(preference.getString(Constants.key_country))+")");

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dist_Name_list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRecyclerView=(RecyclerView)findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager =new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, so spinner position p maps to dist_Id_list index p-1.
                // For example, position 3 reads index 2, the third distributor.
                if (position>0)
                {
                    layout.setVisibility(View.VISIBLE);
                    result_card.setVisibility(View.GONE);
                    next1.setVisibility(View.GONE);

                    contact.setText(dist_Id_list.get(distributor.getSelectedItemPosition()-1).getMobno());
                    address.setText(dist_Id_list.get(distributor.getSelectedItemPosition()-1).getAddress());

                    // Must be stored before showStock, which reads key_dist_id back from preference
                    // to filter the stock rows.
                    preference.putString(Constants.key_dist_id, dist_Id_list.get(distributor.getSelectedItemPosition()-1).getId());
                    showStock();
                }
                else
                {
                    // Choosing the prompt hides the details, the stock card and the next button,
                    // and leaves the stored distributor id unchanged.
                    layout.setVisibility(View.GONE);
                    result_card.setVisibility(View.GONE);
                    next1.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same country test decides both the toolbar title and the next button label, matching
        // the prompt text getdata uses.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost"))
        {
            initialiseToolbar("Divisional POs");
            next1.setText("Sub/Branch PO >>");
        }
        else
        {
            initialiseToolbar("Distributor");
            next1.setText("Retailer >>");
        }

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is taken from whatever the contact view currently shows, which is the
                // mobile number of the last selected entry.
                Uri u = Uri.parse("tel:"+contact.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, u);

                // The dialer needs no right of its own: the user places the call there.
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running getdata here re-parses the cached response each time the activity comes to the
        // front, so the list reflects the latest stored response.
        getdata();
    }

    public void initialiseToolbar(String title)
    {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }
    /**
     * Shows the stock card and fills the recycler view with the rows of the "stock" array whose
     * d_id matches the id stored under key_dist_id. Any parse failure shows a toast instead.
     */
    public void showStock()
    {
        try {
            layout.setVisibility(View.VISIBLE);
            result_card.setVisibility(View.VISIBLE);
            next1.setVisibility(View.VISIBLE);
            // A fresh list for each call keeps the new adapter from sharing rows with the one it
            // replaces.
            stockList=new ArrayList<>();
            stockList.clear();
            String response=preference.getString(Constants.key_resp);
            JSONObject mJsonObj = new JSONObject(response);

            JSONArray jsonArray = mJsonObj.getJSONArray("stock");


            JSONArray jsonArray3 = mJsonObj.getJSONArray("month_dist_sales_AVG");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Rows are matched to the selected entry by d_id, compared without regard to case.
                if (jsonObject.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id)))
                {
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    // The price column is read from the field named by the country key, so each
                    // country reads its own price from the same row.
                    String value = jsonObject.getString(preference.getString(Constants.key_country));
                    String quantity = jsonObject.getString("quantity");

                    dist_avg obj = new dist_avg();

                    obj.setId(id);
                    obj.setName(name);
                    obj.setValue(value);
                    obj.setQuantity(quantity);

                    boolean flag=false;

                    // Linear scan where the first entry matching both distributor id and product
                    // name gives the average. When none matches, the average shows as "-".
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        JSONObject jsonObject3 = jsonArray3.getJSONObject(k);
                        if (jsonObject3.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id)) && jsonObject3.getString("p_name").equalsIgnoreCase(name))
                        {
                            flag=true;
                            obj.setAvg(jsonObject3.getString("quantity"));
                            break;
                        }
                    }
                    if (!flag)
                        obj.setAvg("-");

                    stockList.add(obj);

                }

            }

            // Setting a new adapter replaces whatever list the previous selection showed.
            stockAdapter=new dist_avg_Adapter(stockList);
            mRecyclerView.setAdapter(stockAdapter);

        }
        catch (Exception e)
        {
            // A missing key or unparsable response lands here after the layout was already made
            // visible, and the list keeps its previous adapter.
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Also wired to next1 by the view injector.
     */
    @OnClick(R.id.next1)
    public void data()
    {
        Intent intent = new Intent(this, RetailerActivity.class);
        startActivity(intent);
    }
    /**
     * Rebuilds the spinner data from the "dist" array of the cached response, putting the prompt
     * first so the index offset of one holds.
     */
    public void getdata()
    {
        try {
            dist_Id_list.clear();
            dist_Name_list.clear();

            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost"))
                dist_Name_list.add("Select Divisional POs");
            else
                dist_Name_list.add("Select Distributor");

            layout.setVisibility(View.VISIBLE);
            String response=preference.getString(Constants.key_resp);
            JSONObject mJsonObj = new JSONObject(response);

            JSONArray jsonArray2 = mJsonObj.getJSONArray("dist");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);

                String id = jsonObject2.getString("id");
                String name = jsonObject2.getString("name");
                String mobno = jsonObject2.getString("mobno");
                String address = jsonObject2.getString("address");

                Distributor view_obj = new Distributor();

                view_obj.setId(id);
                view_obj.setName(name);
                view_obj.setAddress(address);
                view_obj.setMobno(mobno);
                dist_Id_list.add(view_obj);
                dist_Name_list.add(name);

            }
            // The adapter is attached only after both lists are filled, so the spinner reads the
            // complete name list.
            distributor.setAdapter(spinnerAdapter);

        }
        catch (Exception e)
        {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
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
