/*
 * Records a contact person offline by reading a form, checking each field and stamping the entry
 * with the last known device location. The entry is appended to a JSON list kept in preferences.
 * onCreate wires the views and loads the stored list into leads_list. It shows the contact-type
 * row only when the saved country is IndiaPost. The add handler validates the form, builds a
 * People record, rewrites the whole list and moves to PeopleOffline, while the saved button opens
 * that list without saving. The logo opens PeopleOnline when a connection exists.
 */
package order.android.development.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.People;

public class AddPeople extends AppCompatActivity {
    Context mContext;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    ImageView logo;
    EditText name, designation, mobile, info;
    Button add, saved;
    Gson gson;
    Preference preference;

    @InjectView(R.id.retailer)
    Spinner contactType;
    @InjectView(R.id.rel2)
    RelativeLayout rel2;
    /**
     * Holds every person saved so far plus those added here; the whole list is written back, so
     * the stored list grows by one entry per successful add.
     */
    List<People> leads_list = new ArrayList<>();
    String t_id, type;
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;
    /**
     * Coordinates as text; they stay empty strings until getLocation finds a last known fix, and
     * an empty pair is saved as is.
     */
    String lattitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_people);
        mContext = this;
        gson = new Gson();
        preference = new Preference(mContext);
        // Fills mToolbar, contactType and rel2 from their annotated ids, which needs
        // setContentView to have run first.
        ButterKnife.inject(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        logo = (ImageView) findViewById(R.id.logo);
        name = (EditText) findViewById(R.id.name);
        type = getIntent().getStringExtra("type");
        t_id = getIntent().getStringExtra("t_id");

        mobile = (EditText) findViewById(R.id.mobile);
        designation = (EditText) findViewById(R.id.designation);
        info = (EditText) findViewById(R.id.info);

        add = (Button) findViewById(R.id.add);
        saved = (Button) findViewById(R.id.saved);
        initialiseToolbar("Add People");

        String leads = preference.getString(Constants.key_list_people);
        // A non-empty stored string is parsed as a JSON array of People; otherwise the list stays
        // empty and the first save starts a new one.
        if (leads.length() > 0) {
            // The TypeToken keeps the List<People> element type so Gson builds People objects
            // rather than generic maps.
            Type type = new TypeToken<List<People>>() {
            }.getType();
            leads_list = gson.fromJson(leads, type);
        } else {
            leads_list.clear();
        }

        // The IndiaPost test ignores case, and the same test below decides whether the spinner's
        // value is saved.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            rel2.setVisibility(View.VISIBLE);
        } else {
            rel2.setVisibility(View.GONE);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before validation, so even a rejected click may ask for permission or show
                // the settings alert. While permission is being requested, this click saves the
                // coordinates from an earlier call, or empty strings.
                getLocation();
                if (name.getText().toString().length() < 1) {
                    Toast.makeText(mContext, "Enter name", Toast.LENGTH_LONG).show();
                } else if (mobile.getText().toString().length() < 1) {
                    Toast.makeText(mContext, "Enter mobile no", Toast.LENGTH_LONG).show();
                } else if (designation.getText().toString().length() < 1) {
                    Toast.makeText(mContext, "Enter designation", Toast.LENGTH_LONG).show();
                } else if (info.getText().toString().length() < 1) {
                    Toast.makeText(mContext, "Enter info", Toast.LENGTH_LONG).show();
                } else if (rel2.getVisibility() == View.VISIBLE && contactType.getSelectedItemPosition() < 1) {
                    Toast.makeText(mContext, "Select type of contact", Toast.LENGTH_LONG).show();
                } else {
                    People people = new People();
                    // The retailer id is whatever the static r_id on RetailerListAdapter holds
                    // when the button is pressed.
                    people.setR_id(RetailerListAdapter.r_id);
                    people.setName(name.getText().toString());
                    people.setDesignation(designation.getText().toString());
                    people.setInfo(info.getText().toString());
                    people.setMob(mobile.getText().toString());
                    people.setLat(lattitude);
                    people.setLng(longitude);

                    if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                        people.setType(contactType.getSelectedItem().toString());
                    } else {
                        // Other countries store an empty type instead of the hidden spinner's
                        // value.
                        people.setType("");
                    }

                    leads_list.add(people);

                    // The full list is serialised and replaces the value under key_list_people.
                    String leadsToJson = gson.toJson(leads_list);
                    preference.putString(Constants.key_list_people, leadsToJson);

                    Toast.makeText(mContext, "Leads Saved", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(AddPeople.this, PeopleOffline.class);
                    // Finishing removes this form from the back stack, so Back from PeopleOffline
                    // does not return to it.
                    finish();
                    startActivity(i);
                }
            }
        });
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AddPeople.this, PeopleOffline.class);
                startActivity(i);
            }
        });

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only the dismissible no-internet dialog appears.
                if (Connectivity.isConnected(mContext)) {
                    Intent i = new Intent(AddPeople.this, PeopleOnline.class);
                    startActivity(i);
                } else {
                    Constants.noInternetDialog(mContext);
                }
            }
        });
    }

    /**
     * Makes mToolbar the action bar with an up arrow and the given title; mToolbar must be set
     * before this runs.
     */
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the Back key and closes this screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Tries the network, then GPS, then passive last known locations and keeps the first that is
     * not null. Without fine or coarse permission nothing is read: fine access is requested and
     * the current values stay. If GPSTracker reports no location available, its settings alert is
     * shown instead.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // To request for permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            } else {
                Location location_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location location_GPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location location_passive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                // If all three are null, lattitude and longitude keep their previous values.
                if (location_network != null) {
                    double latitude = location_network.getLatitude();
                    double longitude2 = location_network.getLongitude();
                    lattitude = String.valueOf(latitude);
                    longitude = String.valueOf(longitude2);
                } else if (location_GPS != null) {
                    double latitude = location_GPS.getLatitude();
                    double longitude2 = location_GPS.getLongitude();
                    lattitude = String.valueOf(latitude);
                    longitude = String.valueOf(longitude2);

                } else if (location_passive != null) {
                    double latitude = location_passive.getLatitude();
                    double longitude2 = location_passive.getLongitude();
                    lattitude = String.valueOf(latitude);
                    longitude = String.valueOf(longitude2);
                }
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
    }
}
