/*
 * Shows two contact lists for the retailer whose id is held in the static
 * RetailerListAdapter.r_id: people saved on the device as one JSON array under
 * Constants.key_list_people, and people fetched from the server into leads. onCreate binds views,
 * starts the server fetch, then loads and filters the saved list. setData, the Communicate_people
 * method, deletes one saved entry and rewrites the stored JSON. The saved array holds entries for
 * every retailer, so each read filters it and each write must store the full list.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.People;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeopleOffline extends AppCompatActivity implements Communicate_people {

    /**
     * Saved entries filtered to the current retailer; the whole list is replaced each time the
     * stored JSON is parsed.
     */
    ArrayList<People> people = new ArrayList<>();
    RecyclerView listItem,listItem1;
    Gson gson;
    ImageView logo;
    Toolbar mToolbar;
    Preference preference;
    Context mContext;
    String t_id,type;
@InjectView(R.id.a1)   TextView a1;
    Button btn_add;
    /**
     * Server rows for the current retailer, cleared before each fetch so a refresh does not append
     * duplicates.
     */
    ArrayList<People> leads = new ArrayList<>();
@InjectView(R.id.toolbar)   Toolbar toolbar;
/**
 * Hidden once the server returns an empty array; nothing in this class makes it visible again.
 */
@InjectView(R.id.ll1)   LinearLayout ll1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_offline);
        mContext = this;
        gson = new Gson();
        btn_add = (Button) findViewById(R.id.btn_add);

        preference =new Preference(mContext);
        // Must run after setContentView, since the injector looks the bound views up in the
        // inflated layout; a1 is read further down, so this also has to come before the
        // stored-list code.
        ButterKnife.inject(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView) findViewById(R.id.logo);

        initialiseToolbar("View People");

        listItem = (RecyclerView) findViewById(R.id.list_item);
        listItem.setHasFixedSize(true);
        listItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listItem1 = (RecyclerView) findViewById(R.id.list_item1);
        listItem1.setHasFixedSize(true);
        listItem1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The fetch starts before the saved list is loaded; its result goes only to listItem1, so
        // the two lists never share data.
        getdata();

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Intent i = new Intent(PeopleOffline.this, AddPeople.class);
                i.putExtra("type","b");
                // Finishing first removes this screen from the back stack, so leaving AddPeople
                // does not come back to this list.
                PeopleOffline.this.finish();
                PeopleOffline.this.startActivity(i);
            }
        });


        String json = preference.getString(Constants.key_list_people);
        // Preference.getString returns an empty string for a missing key, which is treated as
        // having no saved list.
        if (json.length() > 0) {
            a1.setVisibility(View.VISIBLE);
            Type type = new TypeToken<List<People>>() {
            }.getType();
            people = gson.fromJson(json, type);
        } else {
            people.clear();
            a1.setVisibility(View.GONE);
        }
        // keep only the people of the selected retailer
        for (int i = 0; i < people.size(); i++) {
            // Removing shifts later items left, so i is stepped back to recheck the same index.
            // Example with r_id r1 and [A r2, B r1]: A is removed at i=0, i drops to -1 and then
            // returns to 0, and B is checked and kept.
            if (!people.get(i).getR_id().equalsIgnoreCase(RetailerListAdapter.r_id)){
                people.remove(i);
                i--;
            }
        }
        PeopleAdapter adapter = new PeopleAdapter(PeopleOffline.this, people,"0");
        listItem.setAdapter(adapter);

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server-backed screen opens only when a connection is reported; otherwise a
                // dialog is shown instead.
                if (Connectivity.isConnected(mContext)) {


                    Intent i = new Intent(PeopleOffline.this, PeopleOnline.class);
                    PeopleOffline.this.startActivity(i);
                }
                else {
                    Constants.noInternetDialog(mContext);
                }
            }
        });

    }

    public void initialiseToolbar(String name) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The position counts only the current retailer's entries, so this rereads the full stored
     * list rather than using the filtered people field, whose indexes do not match the stored
     * array.
     */
    @Override
    public void setData(int position) {
        people.clear();
        String json = preference.getString(Constants.key_list_people);
        if (json.length() > 0) {
            a1.setVisibility(View.VISIBLE);
            Type type = new TypeToken<List<People>>() {
            }.getType();
            people = gson.fromJson(json, type);
        } else {
            a1.setVisibility(View.GONE);
            people.clear();
        }

        // position counts only the entries of the selected retailer
        int k1 = 0;
        // Example: stored [X r2, Y r1, Z r1], r_id r1, position 1: Y gives k1 0, Z gives k1 1 and
        // is removed, leaving [X, Y]. k1 still advances after a removal, so at most one entry
        // matches.
        for (int i = 0; i < people.size(); i++) {
            if (people.get(i).getR_id().equalsIgnoreCase(RetailerListAdapter.r_id)){
                if (k1==position){
                    people.remove(i);
                    i--;
                }
                k1++;
            }
        }

        // The full list, including other retailers' entries, is saved before the display filter
        // below; swapping the two steps would erase every other retailer's saved people.
        String json1 = gson.toJson(people);
        preference.putString(Constants.key_list_people, json1);

        for (int i = 0; i < people.size(); i++) {
            if (!people.get(i).getR_id().equalsIgnoreCase(RetailerListAdapter.r_id)){
                people.remove(i);
                i--;
            }
        }
        PeopleAdapter adapter = new PeopleAdapter(this, people,"0");
        listItem.setAdapter(adapter);




        Toast.makeText(mContext, "Person Deleted", Toast.LENGTH_LONG).show();
    }


    public void getdata() {
        // Without a connection nothing is requested, and listItem1 keeps whatever it showed
        // before.
        if (Connectivity.isConnected(mContext)) {

            leads.clear();

            LoadingDialog1.showLoadingDialog(PeopleOffline.this, "Loading....");


            // Relative request path carrying the retailer id as the r_id query parameter.
            String params ="order/new/people.php/?r_id="+RetailerListAdapter.r_id;

            Call<String> call = RetrofitClient.getApi().getdata(params);
            LoadingDialog1.getcall(call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {




                    try {
                        // The dialog is dismissed before parsing, so it closes whatever the
                        // outcome; the catch block dismisses it again.
                        LoadingDialog1.cancelLoading();

                        if (response.body() != null) {
                            String resp = response.body();
                            // A body that is not a JSON array, or a row missing any of the five
                            // keys read below, throws and ends in the error toast. Rows parsed
                            // before that stay in leads, but no new adapter is set.
                            JSONArray array = new JSONArray(resp);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                People item = new People();
                                item.setName(object.getString("name"));
                                item.setMob(object.getString("mob"));
                                item.setDesignation(object.getString("designation"));
                                item.setType(object.getString("type_contact"));
                                item.setInfo(object.getString("comment"));


                                leads.add(item);

                            }
                            PeopleAdapter adapter = new PeopleAdapter(getApplicationContext(), leads,"1");

                            listItem1.setAdapter(adapter);
                            // Hides the soft keyboard if some view still holds focus when the list
                            // arrives.
                            View view = PeopleOffline.this.getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            if (array.length()==0)
                                ll1.setVisibility(View.GONE);


                        } else {
                            Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                         Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        LoadingDialog1.cancelLoading();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Timeouts and other failures are reported the same way, and both dismiss the
                    // dialog.
                    if (t instanceof SocketTimeoutException) {
                        LoadingDialog1.cancelLoading();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else {
                        LoadingDialog1.cancelLoading();
                        Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(mContext, "To retrive saved contact, Please connect to internet and click on refresh", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bound to the a3 view, so a tap reruns the whole fetch, including its connectivity check.
     */
    @OnClick(R.id.a3) public void onViewClicked() {
        getdata();
    }
}
