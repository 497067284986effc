/*
 * Fetches the current retailer's people from the server and lists them, without touching local
 * storage. The retailer comes from the static RetailerListAdapter.r_id, and the request path
 * matches the one PeopleOffline uses. Each JSON row becomes a People item shown through
 * PeopleAdapter with the "1" flag. onCreate sets up the toolbar and list, then starts the fetch,
 * and the results arrive later on the Retrofit callback.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import order.android.development.app.model.People;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeopleOnline extends AppCompatActivity {

    RecyclerView listItem;
    Gson gson;
    ImageView logo;
    Toolbar mToolbar;
    Preference preference;
    Context mContext;
    String t_id,type;
    /**
     * Rows from the latest fetch; cleared at the start of getdata so a repeated call does not
     * duplicate them.
     */
    ArrayList<People> leads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_online);
        mContext = this;
        gson = new Gson();

        preference =new Preference(mContext);
        ButterKnife.inject(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView) findViewById(R.id.logo);

        initialiseToolbar("Saved People");

        listItem = (RecyclerView) findViewById(R.id.list_item);
        listItem.setHasFixedSize(true);
        listItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Unlike PeopleOffline.getdata, this makes no connectivity check; PeopleOffline opens this
        // screen only after its own check passes.
        getdata();



        // Runs right after the request is queued, not after the response, so it only affects focus
        // at creation time.
        View view = PeopleOnline.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    public void initialiseToolbar(String name) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar behaves like the system back button.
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



    public void getdata() {


        leads.clear();

        LoadingDialog1.showLoadingDialog(PeopleOnline.this, "Loading....");


        String params ="order/new/people.php/?r_id="+RetailerListAdapter.r_id;

        Call<String> call = RetrofitClient.getApi().getdata(params);
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {




                try {
                    // Dismissed before parsing so the dialog closes even when parsing fails; the
                    // catch block dismisses it again.
                    LoadingDialog1.cancelLoading();

                    if (response.body() != null) {
                        String resp = response.body();
                        // A body that is not an array, or a row lacking name, mob, designation or
                        // comment, throws and reaches the error toast, and no adapter is set then.
                        // Unlike the offline screen, type_contact is not read.
                        JSONArray array = new JSONArray(resp);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            People item = new People();
                            item.setName(object.getString("name"));
                            item.setMob(object.getString("mob"));
                            item.setDesignation(object.getString("designation"));

                            item.setInfo(object.getString("comment"));


                            leads.add(item);

                        }
                        // A new adapter replaces the previous one on each successful fetch.
                        PeopleAdapter adapter = new PeopleAdapter(getApplicationContext(), leads,"1");

                        listItem.setAdapter(adapter);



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
                // Both branches do the same thing, so timeouts get no separate message.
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

}
