/*
 * Login screen. It checks the two fields and connectivity, then requests the offline login answer
 * with the name and password encoded into the query. When saveLogin accepts the answer, the
 * credentials are stored and SummaryActivity replaces this screen. saveLogin is static and
 * package-visible so that DaySummary.refresh can reuse it to store a fresh answer after sending.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import order.android.development.app.model.Connectivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with user name and password. Opening this screen logs out: everything stored goes but
 * the login id, which fills the user name field.
 */
public class LoginActivity extends AppCompatActivity {
    Context mContext;
    Preference preference;
    Toolbar mToolbar;
    EditText username, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        preference = new Preference(mContext);
        // Runs on every creation of this screen, so coming back here from Summary_tab's power logo
        // logs the user out.
        preference.clear();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Login");
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        username.setText(preference.getString(Constants.key_login_id));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data();
            }
        });
    }

    public void data() {
        // Checked in order (empty user name, empty password, then connectivity), and only the
        // first failing check is reported.
        if (username.getText().toString().length() < 1) {
            Toast.makeText(mContext, "Enter user name", Toast.LENGTH_LONG).show();
        } else if (password.getText().toString().length() < 1) {
            Toast.makeText(mContext, "Enter password", Toast.LENGTH_LONG).show();
        } else if (Connectivity.isConnected(mContext)) {
            getdata(username.getText().toString(), password.getText().toString());
        } else {
            Constants.noInternetDialog(mContext);
        }
    }

    public void getdata(final String name, final String pwd) {
        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // The credentials travel as query parameters of the relative path, each passed through
        // RetailerListAdapter.encode.
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + RetailerListAdapter.encode(name) + "&password=" + RetailerListAdapter.encode(pwd));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    // A null body is reported separately from a rejected login.
                    if (response.body() == null) {
                        Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    } else if (saveLogin(preference, response.body())) {
                        // Credentials are stored only after the answer is accepted, so
                        // DaySummary.refresh can later log in again with them.
                        preference.putString(Constants.key_login_id, name);
                        preference.putString(Constants.key_login_pwd, pwd);
                        startActivity(new Intent(mContext, SummaryActivity.class));
                        // finish removes the login screen, so Back from SummaryActivity does not
                        // return here.
                        finish();
                    } else {
                        Toast.makeText(mContext, "Login failed. Check user name and password", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON or saveLogin finds a field missing;
                    // the dialog is cancelled here as well.
                    Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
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
     * Stores the login answer and its user when "login" holds exactly one entry; false otherwise,
     * and nothing is stored.
     */
    static boolean saveLogin(Preference preference, String body) throws JSONException {
        // Throws JSONException when the body is not a JSON object or has no "login" array; both
        // callers catch it.
        JSONArray temp = new JSONObject(body).getJSONArray("login");
        // An empty array (a rejected login) and an array with several entries both count as
        // failure.
        if (temp.length() != 1) {
            return false;
        }
        JSONObject c = temp.getJSONObject(0);
        // The whole body is kept, because DaySummary.getdata later reads its "ret" and "stock"
        // arrays.
        preference.putString(Constants.key_resp, body);
        preference.putString(Constants.key_user_id, c.getString("id"));
        preference.putString(Constants.key_user_name, c.getString("name"));
        // The country value is the key used for prices in each stock entry and for
        // Constants.symbol.
        preference.putString(Constants.key_country, c.getString("country"));
        preference.putString(Constants.key_type, c.getString("type"));
        // A new set is built from the stored one and the username added; a name already present is
        // not duplicated.
        Set<String> set = new HashSet<>(preference.getset("click"));
        set.add(c.getString("username"));
        preference.putset("click", set);
        return true;
    }
}
