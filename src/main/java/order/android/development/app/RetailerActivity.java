/*
 * Runs the screen where a field user picks a retailer, enters order and in-hand quantities per
 * product, adds leads and saves the order offline. All data comes from two preference strings.
 * key_resp holds the JSON of retailers and stock, and key_save_order2 holds a Gson list of saved
 * orders matched by distributor and retailer id. getdata fills the spinner, and picking a retailer
 * runs showStock to build parallel per-product lists. next2 runs data2, which validates,
 * summarises and confirms before placeorder or placeorder1 writes the order and adjusts stock
 * counts inside key_resp. When key_type is "1", a dialog also requires a location and at least one
 * camera photo before saving.
 */
package order.android.development.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.Images;
import order.android.development.app.model.Leads;
import order.android.development.app.model.Order;
import order.android.development.app.model.Product_hand;
import order.android.development.app.model.Retailer;
import order.android.development.app.model.Stock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class implements Communicate through setData, which adds or removes leads and rebuilds the
 * lead list adapter.
 */
public class RetailerActivity extends AppCompatActivity implements Communicate {

    static String in_lat = "";
    static String in_lng = "";
    static String photo = "";
    static String r_id = "";
    static String timein = "";
    @InjectView(R.id.list_item)
    RecyclerView listItem;
    /**
     * showStock replaces this adapter on every retailer selection. data2 calls
     * notifyDataSetChanged on it after deleting a saved order, so it must already exist by then.
     */
    RetailerAdapter retailerAdapter;
    @InjectView(R.id.retailer)
    NDSpinner retailer;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.logo_add)
    ImageView logo_add;
    @InjectView(R.id.result_card)
    CardView result_card;
    @InjectView(R.id.ltime)
    TextView ltime;
    @InjectView(R.id.next1)
    Button next1;
    @InjectView(R.id.next2)
    Button next2;
    @InjectView(R.id.rel_txt2)
    RelativeLayout rel_txt2;
    @InjectView(R.id.contact)
    TextView contact;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.my_recycler_view_ret)
    RecyclerView mRecyclerView;
    @InjectView(R.id.sales)
    ImageView sales;
    @InjectView(R.id.people)
    ImageView people;
    Preference preference;
    Gson gson;
    LinearLayout layout, layout3;
    Context mContext;
    String type = "";
    /**
     * Retailers are kept in spinner order, but the spinner starts with three fixed entries.
     * Spinner position p therefore maps to index p - 3; position 4, for example, is ret_Id_list
     * index 1.
     */
    public ArrayList<Retailer> ret_Id_list = new ArrayList<>();
    /**
     * Spinner labels: the three fixed entries, then one "id - name" string per retailer, built
     * together with ret_Id_list in getdata.
     */
    public ArrayList<String> ret_Name_list = new ArrayList<>();
    boolean flg = true;
    /**
     * Holds the photo file names of the selected retailer's saved order, separated by semicolons.
     * showStock sets it when key_type is "1", and the save dialogs read it to show those photos
     * again. A new retailer selection clears it.
     */
    String cur_order_photo = "";
    String resp;
    /**
     * Ends with a blank Leads row of type "0" that acts as the input row. setData fills that row
     * and appends a new blank one. The save methods drop the last row before storing the leads.
     */
    ArrayList<Leads> leads = new ArrayList<>();
    ArrayList<Order> list_order = new ArrayList<>();
    /**
     * Products of the current distributor in key_resp order, each with its price for the stored
     * country and its current stock quantity.
     */
    List<Stock> stockList;
    TextView location;
    ImageView img1, img2, img3, img4, img5, add_photo;
    /**
     * Request code that matches the camera result in onActivityResult to bitmapchange.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * quantities, inhand, productNames, productIds and stockList are parallel lists: index i in
     * each refers to the same product. An empty string means the user entered nothing.
     */
    ArrayList<String> quantities = new ArrayList<>();
    ArrayList<String> productNames = new ArrayList<>();
    /**
     * The quantity this retailer's saved order already took for each product, with empty stored as
     * "0". data2 adds it to current stock, so editing an order can reuse units that order already
     * reserved.
     */
    ArrayList<String> old = new ArrayList<>();
    ArrayList<String> productIds = new ArrayList<>();
    /**
     * data2 fills these three lists and both summary adapters read them. After data2 runs, the
     * last row is the total.
     */
    ArrayList<String> summaryQuantities = new ArrayList<>();
    ArrayList<String> summaryNames = new ArrayList<>();
    ArrayList<String> summaryPrices = new ArrayList<>();
    ArrayList<String> inhand = new ArrayList<>();
    String prev_order, new_order;
    Order p_o, n_o;
    /**
     * Index of this retailer's order in the saved-order list. A new selection sets it to -1, and
     * showStock sets it when a match exists.
     */
    int cur_order_id;
    /**
     * Photo files attached to the order being saved. The save dialogs clear it, then refill it
     * from saved names or new camera shots.
     */
    public ArrayList<File> file_list = new ArrayList<>();

    private String userChoosenTask;
    /**
     * Coordinates as strings from getLocation. They stay empty until a provider returns a last
     * known location.
     */
    String lattitude = "", longitude = "";
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView so the ids resolve, and must precede every
        // use of the injected fields below.
        setContentView(R.layout.activity_retailer);
        mContext = this;
        ButterKnife.inject(this);
        preference = new Preference(mContext);
        gson = new Gson();
        layout = (LinearLayout) findViewById(R.id.ll2);
        layout3 = (LinearLayout) findViewById(R.id.btm);
        layout.setVisibility(View.GONE);
        // The cost column header shows the currency symbol that Constants.symbol returns for the
        // stored country.
        ltime.setText("Cost (" + Constants.symbol(preference.getString(Constants.key_country)) + ")");


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // type feeds the toolbar title and the menu and dialog labels, so both spellings stay
        // consistent across the screen.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            type = "Sub/Branch PO";
            initialiseToolbar("Sub/Branch PO");
        } else {
            initialiseToolbar("Retailer");
            type = "Retailer";
        }

        // Opens RetailerSales with the spinner's current label as the name extra, which is "id -
        // name" for a retailer.
        sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RetailerSales.class);
                intent.putExtra("name", retailer.getSelectedItem().toString());
                startActivity(intent);
            }
        });

        // The options menu matches the tapped item by its label text, so the label built here and
        // the comparisons below must use the same type string.
        people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Update " + type, "Delete " + type, "Contact Persons", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Update " + type)) {
                            userChoosenTask = "Update " + type;
                            if (Connectivity.isConnected(mContext)) {
                                updateRetailer();
                            } else {
                                Constants.noInternetDialog(mContext);
                            }
                        } else if (items[item].equals("Delete " + type)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("Delete!!!");
                            // The selected position minus three finds the retailer; position 3 is
                            // the first retailer, at index 0.
                            builder.setMessage("Are you sure to delete " + type + ": " +
                                    ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getName());
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    if (Connectivity.isConnected(mContext)) {
                                        deleteRetailer();
                                    } else {
                                        Constants.noInternetDialog(mContext);
                                    }
                                }
                            });
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            userChoosenTask = "Delete " + type;
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        } else if (items[item].equals("Contact Persons")) {
                            Intent intent1 = new Intent(mContext.getApplicationContext(), PeopleOffline.class);
                            // The retailer id is handed to PeopleOffline through a static field
                            // rather than an intent extra.
                            RetailerListAdapter.r_id = ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getId();
                            mContext.startActivity(intent1);
                        }
                    }
                });
                builder.show();
            }
        });

        // Selecting an entry either loads a retailer's products or hides the order panel and opens
        // the screen for the fixed entry.
        retailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // positions 0-2 are the fixed entries, retailers start at 3
                if (position > 2) {
                    // Per-retailer state is reset before showStock, so leads and photos from the
                    // previous retailer do not carry over.
                    cur_order_photo = "";
                    cur_order_id = -1;
                    leads.clear();
                    layout.setVisibility(View.VISIBLE);
                    result_card.setVisibility(View.GONE);
                    rel_txt2.setVisibility(View.GONE);
                    next2.setVisibility(View.GONE);
                    // Contact and address come from the same p - 3 index that the spinner labels
                    // were built with.
                    contact.setText(ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getMobno());
                    address.setText(ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getAddress());
                    // The retailer id has to be stored before showStock, because showStock, the
                    // save methods and the photo naming all read it from the preference rather
                    // than from the spinner.
                    preference.putString(Constants.key_ret_id, ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getId());
                    showStock();
                } else {
                    // Position 2 is Activation Details and position 1 adds a new retailer; each
                    // hides the order panel before leaving.
                    if (position == 2) {
                        layout.setVisibility(View.GONE);
                        next2.setVisibility(View.GONE);
                        result_card.setVisibility(View.GONE);
                        rel_txt2.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, ActivationActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        layout.setVisibility(View.GONE);
                        next2.setVisibility(View.GONE);
                        result_card.setVisibility(View.GONE);
                        rel_txt2.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, NewRetailerActivity.class);
                        startActivity(intent);
                    } else {
                        layout.setVisibility(View.GONE);
                        next2.setVisibility(View.GONE);
                        result_card.setVisibility(View.GONE);
                        rel_txt2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Users with key_type "1" must record location with orders, so GPS availability is checked
        // up front and the settings prompt is shown if it is off.
        if (preference.getString(Constants.key_type).equalsIgnoreCase("1")) {
            GPSTracker gps = new GPSTracker(this);
            if (!gps.canGetLocation()) {
                gps.showSettingsAlert();
            }
        }
        listItem.setHasFixedSize(true);
        listItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping the shown number opens the dialer with it filled in. ACTION_DIAL does not place
        // the call itself.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("tel:" + contact.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        // getdata runs last, once the spinner listener is in place, because it sets the spinner
        // adapter.
        getdata();
    }

    /**
     * setSupportActionBar must run first; otherwise getSupportActionBar would not return this
     * toolbar's action bar.
     */
    public void initialiseToolbar(String title) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Bound through the view injector's click listener on next1.
     */
    @OnClick(R.id.next1)
    public void data() {
        mContext.startActivity(new Intent(mContext, DaySummary.class));
    }


    /**
     * Bound to the logo_add image and opens the retailer list screen.
     */
    @OnClick(R.id.logo_add)
    public void add() {
        startActivity(new Intent(this, RetailerList.class));
    }

    /**
     * Validates the entered quantities, builds the summary rows and opens a save dialog when at
     * least one product was accepted. Otherwise it may delete this retailer's saved order or offer
     * a blank order carrying only leads or in-hand counts.
     */
    @OnClick(R.id.next2)
    public void data2() {
        summaryQuantities.clear();
        summaryNames.clear();
        summaryPrices.clear();
        // flg1 ends as 1 only if the loop finishes with at least one accepted product. An invalid
        // cost or quantity sets it to 0 and stops the loop, so no save dialog opens even if
        // earlier products passed.
        int flg1 = 0;
        for (int i = 0; i < quantities.size(); i++) {
            // Empty and "0" entries are skipped here; the flg1 == 0 branch below handles them.
            if (quantities.get(i).equalsIgnoreCase("0") || quantities.get(i).equalsIgnoreCase("")) {
            } else {
                // A product priced "0" for this country cannot be ordered.
                if (stockList.get(i).getValue().equalsIgnoreCase("0")) {
                    flg1 = 0;
                    Toast.makeText(mContext, "Cost of Product- " + productNames.get(i) + " is invalid", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The limit is current stock plus what this retailer's saved order already
                    // took. With stock 5 and a saved 3, up to 8 is allowed and 9 is rejected.
                    if ((Integer.parseInt(stockList.get(i).getQuantity()) + Integer.parseInt(old.get(i))) < Integer.parseInt(quantities.get(i))) {
                        flg1 = 0;
                        Toast.makeText(mContext, "Quantity for Product- " + productNames.get(i) + " is invalid", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        flg1 = 1;
                        // Each entry is "quantity * price", for example "4 * 12.5". The total loop
                        // reads the quantity back by splitting on the first space.
                        summaryQuantities.add(quantities.get(i) + " * " + stockList.get(i).getValue());
                        summaryNames.add(productNames.get(i));
                        summaryPrices.add(stockList.get(i).getValue());
                    }
                }
            }
        }
        double total = 0;
        // The running total is rounded to two decimals at every step. With prices 12.5 and 3.333
        // and quantities 4 and 3, it goes 50.0, then 59.999, which rounds to 60.0.
        for (int i = 0; i < summaryPrices.size(); i++) {
            total = Math.round((total + Double.parseDouble(summaryPrices.get(i)) * Double.parseDouble(summaryQuantities.get(i).split(" ")[0])) * 100) / 100.0;
        }
        // The total row is appended whether or not validation passed, so both adapters show it as
        // the last line.
        summaryNames.add("Total Amount");
        summaryQuantities.add(total + " (" + Constants.symbol(preference.getString(Constants.key_country)) + ")");
        summaryPrices.add("");
        // key_type "0" users get a plain confirmation; key_type "1" users get the dialog that also
        // needs location and photos.
        if (flg1 == 1) {
            if (preference.getString(Constants.key_type).equalsIgnoreCase("0")) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                // A null listener makes the rows display-only; only the Save and Cancel buttons
                // act.
                builder.setAdapter(new MyAdapter(), null);
                builder.setTitle("Save Order");
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        placeorder();
                    }

                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
                builder.show();
            } else if (preference.getString(Constants.key_type).equalsIgnoreCase("1")) {
                // file_list is cleared so only photos reloaded below or taken in this dialog are
                // attached.
                file_list.clear();
                final Dialog dialog1 = new Dialog(mContext);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_type);
                DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;
                // The dialog is 80 pixels narrower than the screen, and its height follows its
                // content.
                dialog1.getWindow().setLayout(width - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
                RecyclerView mRecyclerView;
                RecyclerView.LayoutManager mLayoutManager;
                MyAdapter2 mAdapter;
                Button bttnsave, bttncancel, bttnrefresh;
                mRecyclerView = (RecyclerView) dialog1.findViewById(R.id.my_recycler_view);
                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                bttnsave = (Button) dialog1.findViewById(R.id.bttnsave);
                bttncancel = (Button) dialog1.findViewById(R.id.bttncancel);
                bttnrefresh = (Button) dialog1.findViewById(R.id.bttnrefresh);
                // These assignments replace the activity's view fields, so locate, showimage,
                // Visible and bitmapchange act on the views of the most recently opened dialog.
                location = (TextView) dialog1.findViewById(R.id.location);
                img1 = (ImageView) dialog1.findViewById(R.id.img1);
                img2 = (ImageView) dialog1.findViewById(R.id.img2);
                img3 = (ImageView) dialog1.findViewById(R.id.img3);
                img4 = (ImageView) dialog1.findViewById(R.id.img4);
                img5 = (ImageView) dialog1.findViewById(R.id.img5);
                add_photo = (ImageView) dialog1.findViewById(R.id.add_photo);
                // locate fills lattitude and longitude before the user can press Save.
                locate();
                mAdapter = new MyAdapter2();
                mRecyclerView.setAdapter(mAdapter);
                bttncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });

                // Saving needs a location and at least one photo. The dialog closes before
                // placeorder so its views are gone when the panel resets.
                bttnsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Save is blocked only when both coordinates are empty. getLocation leaves
                        // them unchanged when no provider has a last known fix, so an earlier
                        // value can still pass.
                        if (lattitude.length() == 0 && longitude.length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please Refresh location", Toast.LENGTH_LONG).show();
                        } else {
                            // Photos are added to file_list by bitmapchange or by the reload
                            // below.
                            if (file_list.size() == 0) {
                                Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog1.dismiss();
                                placeorder();
                            }
                        }
                    }
                });

                add_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cameraIntent();
                    }
                });

                // Refresh shows zeros and a loading dialog, then calls locate after 5000 ms to
                // give the providers time to update their last known fix.
                bttnrefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        location.setText("Latitude    : 0.0\n" + "Longitude : 0.0");
                        LoadingDialog1.showLoadingDialog(RetailerActivity.this, "Detecting Location");
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog1.cancelLoading();
                                locate();
                            }
                        }, 5000);
                    }
                });
                // Photos of a saved order are reloaded when the dialog opens. All five slots are
                // hidden first, then each stored file that still exists is added to file_list and
                // shown in its slot.
                if (cur_order_photo != null && cur_order_photo.length() > 0) {
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    // For "a.jpg;b.jpg", showimage(0) fills img1 and showimage(1) fills img2. A
                    // missing file leaves its slot hidden, so Visible will offer that slot for a
                    // new photo.
                    if (cur_order_photo.contains(";")) {
                        String parts[] = cur_order_photo.split(";");
                        for (int i = 0; i < parts.length; i++) {
                            String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
                            File imagePath = new File(imageFolder + "/" + parts[i]);
                            if (imagePath.exists()) {
                                file_list.add(imagePath);
                                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                                showimage(i, myBitmap);
                            }
                        }
                    } else {
                        // With a single stored name, img1 is made visible even if the file is
                        // gone; then it stays visible without a picture.
                        img1.setVisibility(View.VISIBLE);
                        String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
                        File imagePath = new File(imageFolder + "/" + cur_order_photo);
                        if (imagePath.exists()) {
                            file_list.add(imagePath);
                            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                            img1.setImageBitmap(myBitmap);
                        }
                    }
                }
                dialog1.show();
            }
        }
        // Reached when nothing was accepted: either a validation error stopped the loop or no
        // positive quantity was entered.
        if (flg1 == 0) {
            int d_flg = 0;
            int d_flg2 = 0;
            // d_flg2 ends as 1 only when at least one entry is "0" and none is positive, because a
            // positive entry sets it to 0 and ends the loop.
            for (int i = 0; i < quantities.size(); i++) {
                if (quantities.get(i).equalsIgnoreCase("0")) {
                    d_flg2 = 1;
                } else if (quantities.get(i).equalsIgnoreCase("")) {
                } else {
                    if (Integer.parseInt(quantities.get(i)) > 0) {
                        d_flg2 = 0;
                        break;
                    }
                }
            }
            // Entering 0 with no positive quantity deletes this retailer's saved order. Each
            // product's stock gets back what that order took minus what is now entered: stock 5
            // with a saved 3 and an entered 0 becomes 8. Products missing from the saved order
            // lose only the entered amount.
            if (d_flg2 != 0) {
                ArrayList<Order> list = new ArrayList<>();
                String resp = preference.getString(Constants.key_save_order2);
                if (resp.length() > 0) {
                    Type type3 = new TypeToken<List<Order>>() {
                    }.getType();
                    list = gson.fromJson(resp, type3);
                }
                else list.clear();
                // Only the first saved order matching both the distributor and the retailer is
                // removed.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDid().equalsIgnoreCase(preference.getString(Constants.key_dist_id)) &&
                            list.get(i).getRid().equalsIgnoreCase(preference.getString(Constants.key_ret_id))) {
                        Order cur_order = list.get(i);
                        String json = preference.getString(Constants.key_resp);
                        try {
                            // itr walks productIds in step with this distributor's stock entries,
                            // which showStock built in the same order. Each matching JSON entry is
                            // therefore paired with the same index in quantities.
                            int itr = 0;
                            JSONObject jo1 = new JSONObject(json);
                            JSONArray temp = jo1.getJSONArray("stock");
                            for (int j = 0; j < temp.length(); j++) {
                                JSONObject temp_obj = temp.getJSONObject(j);
                                if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                                    String str = productIds.get(itr);
                                    if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                                        int judge = 0;
                                        for (int k = 0; k < cur_order.getProduct_hands().size(); k++) {
                                            if (cur_order.getProduct_hands().get(k).getId().equalsIgnoreCase(str)) {
                                                judge = 1;
                                                // An empty entry is written back as "0" so parseInt
                                                // can read it; this changes the quantities list
                                                // itself.
                                                if (quantities.get(itr).equalsIgnoreCase("")) {
                                                    quantities.set(itr, "0");
                                                }
                                                int qu_old = 0, qu_new = 0;
                                                // An empty saved quantity counts as 0 units taken.
                                                if (!cur_order.getProduct_hands().get(k).getQuant().equalsIgnoreCase(""))
                                                    qu_old = Integer.parseInt(cur_order.getProduct_hands().get(k).getQuant());
                                                qu_new = Integer.parseInt(quantities.get(itr));
                                                // Saved 3, entered 0 and stock 5 give 5 + 3 - 0 = 8.
                                                temp_obj.put("quantity", "" + ((Integer.parseInt(temp_obj.getString("quantity")) + qu_old) - qu_new));
                                                preference.putString(Constants.key_resp, jo1.toString());
                                                itr++;
                                                break;
                                            }
                                        }
                                        // judge stays 0 when the product was not in the saved
                                        // order, and then only the entered amount is subtracted.
                                        if (judge == 0) {
                                            String old = temp_obj.getString("quantity");
                                            if (quantities.get(itr).equalsIgnoreCase("")) {
                                                quantities.set(itr, "0");
                                            }
                                            temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                                            preference.putString(Constants.key_resp, jo1.toString());
                                            itr++;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The order is removed after the stock loop and the shortened list is
                        // stored, so later reads see neither the order nor its reserved units.
                        list.remove(i);
                        preference.putString(Constants.key_save_order2, gson.toJson(list));
                        retailerAdapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), "Order Deleted...", Toast.LENGTH_LONG).show();
                        // Moving the spinner to the placeholder entry and hiding the panels
                        // returns the screen to its initial state.
                        retailer.setSelection(0);
                        layout.setVisibility(View.GONE);
                        result_card.setVisibility(View.GONE);
                        rel_txt2.setVisibility(View.GONE);
                        next2.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            // d_flg1 ends as 1 only when no entry is "0" or positive and at least one is empty,
            // meaning no quantities were entered at all.
            int d_flg1 = 0;
            for (int i = 0; i < quantities.size(); i++) {
                if (quantities.get(i).equalsIgnoreCase("0")) {
                    d_flg1 = 0;
                    break;
                } else if (quantities.get(i).equalsIgnoreCase("")) {
                    d_flg1 = 1;
                } else {
                    if (Integer.parseInt(quantities.get(i)) > 0) {
                        d_flg1 = 0;
                        break;
                    }
                }
            }
            // d_flg becomes 1 when any in-hand value is positive; zero, empty and negative values
            // do not set it.
            for (int i = 0; i < inhand.size(); i++) {
                if (inhand.get(i).equalsIgnoreCase("0")) {
                } else if (inhand.get(i).equalsIgnoreCase("")) {
                } else {
                    if (Integer.parseInt(inhand.get(i)) > 0) {
                        d_flg = 1;
                        break;
                    } else d_flg = 0;
                }
            }
            // With no quantities entered, a blank order is still offered if there is a real lead
            // (more than the trailing blank row) or a positive in-hand count. It is saved through
            // blank_order and placeorder1.
            if (d_flg1 == 1) {
                if (leads.size() > 1) {
                    blank_order();
                } else if (d_flg == 1) {
                    blank_order();
                }
            }
        }
    }

    /**
     * Rebuilds the per-product lists for the selected retailer from key_resp. If the retailer has
     * a saved order, its quantities, in-hand values, leads and photo names fill the lists first.
     * Fresh adapters are then attached for leads and products. Any exception, such as a stock
     * entry without a price for the stored country, shows an error toast.
     */
    public void showStock() {
        try {
            quantities.clear();
            inhand.clear();
            productNames.clear();
            productIds.clear();
            summaryQuantities.clear();
            summaryNames.clear();
            summaryPrices.clear();
            layout.setVisibility(View.VISIBLE);
            result_card.setVisibility(View.VISIBLE);
            rel_txt2.setVisibility(View.VISIBLE);
            next2.setVisibility(View.VISIBLE);
            // key_resp must hold a "stock" array; each entry needs d_id, id, name, quantity and a
            // price key named after the country.
            String json = preference.getString(Constants.key_resp);
            JSONObject jo1 = new JSONObject(json);
            JSONArray temp = jo1.getJSONArray("stock");
            stockList = new ArrayList<>();
            ArrayList<Order> list = new ArrayList<>();
            String resp = preference.getString(Constants.key_save_order2);
            if (resp.length() > 0) {
                Type type3 = new TypeToken<List<Order>>() {
                }.getType();
                list = gson.fromJson(resp, type3);
            } else
                list.clear();
            // h_flg and cur_order_id record the first saved order for the stored distributor and
            // retailer ids.
            int h_flg = 0;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDid().equalsIgnoreCase(preference.getString(Constants.key_dist_id))
                        && list.get(j).getRid().equalsIgnoreCase(preference.getString(Constants.key_ret_id))) {
                    h_flg = 1;
                    cur_order_id = j;
                    break;
                }
            }
            int itr = 0;
            // Only stock of the current distributor is listed. Its JSON order sets the index used
            // across every parallel list and the itr walks in the save methods.
            for (int i = 0; i < temp.length(); i++) {
                JSONObject c = temp.getJSONObject(i);
                if (c.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                    String id = c.getString("id");
                    String name = c.getString("name");
                    // The price key is the stored country string itself, so each stock entry
                    // carries one price field per country.
                    String value = c.getString(preference.getString(Constants.key_country));
                    String quantity = c.getString("quantity");
                    if (h_flg == 1) {
                        int flg = 0;
                        Stock stock2 = null;
                        int j;
                        for (j = 0; j < list.get(cur_order_id).getProduct_hands().size(); j++) {
                            if (list.get(cur_order_id).getProduct_hands().get(j).getId().equalsIgnoreCase(id)) {
                                flg = 1;
                                break;
                            }
                        }
                        if (flg == 1) {
                            stock2 = new Stock();
                            stock2.setId(id);
                            stock2.setName(name);
                            stock2.setValue(value);
                            stock2.setQuantity(quantity);
                            productNames.add(name);
                            // itr always equals the list size here, so these indexed adds simply
                            // append.
                            quantities.add(itr, list.get(cur_order_id).getProduct_hands().get(j).getQuant());
                            inhand.add(itr, list.get(cur_order_id).getProduct_hands().get(j).getHand());
                            productIds.add(id);
                            stockList.add(stock2);
                            stock2 = null;
                            itr++;
                        } else {
                            stock2 = new Stock();
                            stock2.setId(id);
                            stock2.setName(name);
                            stock2.setValue(value);
                            stock2.setQuantity(quantity);
                            productNames.add(name);
                            quantities.add(itr, "");
                            inhand.add(itr, "");
                            productIds.add(id);
                            stockList.add(stock2);
                            stock2 = null;
                            itr++;
                        }
                    } else {
                        Stock stock2 = new Stock();
                        stock2.setId(id);
                        stock2.setName(name);
                        stock2.setValue(value);
                        stock2.setQuantity(quantity);
                        productNames.add(name);
                        quantities.add(itr, "");
                        inhand.add(itr, "");
                        productIds.add(id);
                        stockList.add(stock2);
                        stock2 = null;
                        itr++;
                    }
                }
            }
            // cur_order_id is -1 after a new selection with no saved order, and then no leads or
            // photos are copied.
            if (cur_order_id >= 0) {
                if (list.size() > 0) {
                    if (list.get(cur_order_id).getLeads() != null) {
                        for (int a = 0; a < list.get(cur_order_id).getLeads().size(); a++) {
                            leads.add(list.get(cur_order_id).getLeads().get(a));
                        }
                    }
                    // Photo names are kept only for key_type "1", the users whose save dialog
                    // shows photos.
                    if (preference.getString(Constants.key_type).equalsIgnoreCase("1")) {
                        cur_order_photo = list.get(cur_order_id).getPhoto();
                    }
                }
            }

            // The trailing blank row is appended after any saved leads, so the entry row sits at
            // the end of the list.
            Leads lead_f = new Leads();
            lead_f.setName("");
            lead_f.setMob("");
            lead_f.setComment("");
            lead_f.setType("0");
            leads.add(lead_f);
            listItem.setAdapter(new RecyclerAdapter(this, leads));

            // The adapter gets the same quantities and inhand list objects, and its callbacks
            // write each edit back by position. data2 and the save methods therefore read what the
            // user typed.
            retailerAdapter = new RetailerAdapter(stockList, quantities, inhand, "1", new OnEditTextChanged() {
                @Override
                public void onQuantityTextChanged(int position, String value) {
                    updateQuantityValue(position, value);
                }

                @Override
                public void onInHandTextChanged(int position, String value) {
                    updateInHandValue(position, value);
                }
            });
            mRecyclerView.setAdapter(retailerAdapter);
            // old is captured after prefilling from the saved order, so it holds what that order
            // already took, with empty as "0".
            old.clear();
            for (int i = 0; i < quantities.size(); i++) {
                if (quantities.get(i).equalsIgnoreCase("")) old.add("0");
                else old.add(quantities.get(i));

            }
        } catch (Exception e) {
            // The message is shown whatever failed; the lists stay as far as they were built.
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Fills the spinner with three fixed entries followed by one "id - name" entry per retailer of
     * the current distributor, keeping ret_Id_list aligned so position p is index p - 3. Any JSON
     * error shows a toast and leaves the spinner unchanged.
     */
    public void getdata() {
        try {
            ret_Id_list.clear();
            ret_Name_list.clear();
            // The first two labels depend on the country; "Activation Details" is always the third
            // entry, at position 2.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                ret_Name_list.add("Select Sub/Branch PO");
                ret_Name_list.add("Add new Sub/Branch PO");
            } else {
                ret_Name_list.add("Select Retailer");
                ret_Name_list.add("Add new Retailer");
            }
            ret_Name_list.add("Activation Details");
            // Shown here and then hidden again when the spinner reports position 0.
            layout.setVisibility(View.VISIBLE);
            String json = preference.getString(Constants.key_resp);
            JSONObject jo1 = new JSONObject(json);
            JSONArray temp = jo1.getJSONArray("ret");
            for (int i = 0; i < temp.length(); i++) {
                JSONObject c = temp.getJSONObject(i);
                if (c.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                    Retailer rr = new Retailer();
                    rr.setId(c.getString("id"));
                    rr.setName(c.getString("name"));
                    rr.setMobno(c.getString("mobno"));
                    rr.setAddress(c.getString("address"));
                    rr.setSba(c.getString("sba"));
                    rr.setD_id(c.getString("d_id"));
                    rr.setEmail(c.getString("email"));
                    // Bank and identity fields are read only when sba is "1"; otherwise those keys
                    // are not required in the JSON.
                    if (c.getString("sba").equalsIgnoreCase("1")) {
                        rr.setAccno(c.getString("accno"));
                        rr.setBankname(c.getString("bankname"));
                        rr.setIfsc(c.getString("ifsc"));
                        rr.setAadhar(c.getString("aadhar"));
                        // A photo value of one character or less is treated as no photo.
                        if (c.getString("photo").length() > 1)
                            rr.setPhoto(c.getString("photo"));
                    }
                    // City, district, state and pincode are required only for these two country
                    // settings.
                    if (preference.getString(Constants.key_country).equalsIgnoreCase("India")||
                            preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                        rr.setCity(c.getString("city"));
                        rr.setDistrict(c.getString("district"));
                        rr.setState(c.getString("state"));
                        rr.setPincode(c.getString("pincode"));
                    }
                    ret_Id_list.add(rr);
                    ret_Name_list.add(c.getString("id") + " - " + c.getString("name"));
                }
            }
            // SpinnerAdapter receives both lists, so they must already be aligned when it is
            // created.
            retailer.setAdapter(new SpinnerAdapter(this, ret_Name_list, ret_Id_list));
        } catch (Exception e) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The position comes from RetailerAdapter and must lie within the list that showStock built.
     */
    private void updateQuantityValue(int position, String value) {
        quantities.set(position, value); // Modify the data item here
    }

    /**
     * Same rule for in-hand values.
     */
    private void updateInHandValue(int position, String value) {
        inhand.set(position, value); // Modify the data item here
    }

    /**
     * Builds an Order from the parallel lists, leads, photos and location, then replaces or
     * appends it in key_save_order2. Stock in key_resp is reduced by the entered quantities, and
     * when an order is replaced, what the old order took is credited back first.
     */
    public void placeorder() {
        ArrayList<Product_hand> products_h = new ArrayList<>();
        // One Product_hand is stored per product, including products left empty.
        for (int i = 0; i < quantities.size(); i++) {
            Product_hand p_h = new Product_hand();
            p_h.setId(productIds.get(i));
            p_h.setQuant(quantities.get(i));
            p_h.setHand(inhand.get(i));
            products_h.add(p_h);
        }
        Order order = new Order();
        // Without photos the order carries empty photo and coordinates, which is the case for
        // key_type "0" saves.
        if (file_list.size() == 0) {
            order.setDid(preference.getString(Constants.key_dist_id));
            order.setRid(preference.getString(Constants.key_ret_id));
            order.setUid(preference.getString(Constants.key_user_id));
            order.setProduct_hands(products_h);
            order.setPhoto("");
            order.setLat("");
            order.setLng("");
            // Dropping the last entry removes the blank input row. With only that row, leads stay
            // unset on the order. This also changes the activity's leads list.
            if (leads.size() > 1) {
                leads.remove(leads.size() - 1);
                order.setLeads(leads);
            }
        } else {
            order.setDid(preference.getString(Constants.key_dist_id));
            order.setRid(preference.getString(Constants.key_ret_id));
            order.setUid(preference.getString(Constants.key_user_id));
            order.setProduct_hands(products_h);
            if (leads.size() > 1) {
                leads.remove(leads.size() - 1);
                order.setLeads(leads);
            }
            // Names are joined with ";", so files a.jpg and b.jpg give "a.jpg;b.jpg", the form the
            // save dialogs split back into slots.
            String ph = "";
            for (int i = 0; i < file_list.size(); i++) {
                if (i == 0) ph = file_list.get(i).getName();
                else ph = ph + ";" + file_list.get(i).getName();
            }
            order.setPhoto(ph);
            order.setLat(lattitude);
            order.setLng(longitude);
            ArrayList<Images> images_list = new ArrayList<>();
            ArrayList<Images> images_list_new = new ArrayList<>();
            // key_images holds a Gson list of images with their upload state; new order photos
            // join it as not uploaded.
            String out = preference.getString(Constants.key_images);
            if (out.length() > 0) {
                Type type3 = new TypeToken<List<Images>>() {
                }.getType();
                images_list = gson.fromJson(out, type3);
            } else images_list.clear();
            ArrayList<Images> im_l = new ArrayList<>();
            for (int i = 0; i < file_list.size(); i++) {
                Images x = new Images();
                x.setPath(file_list.get(i).getPath());
                x.setName(file_list.get(i).getName());
                x.setType("Order");
                x.setUpload("No");
                im_l.add(x);
            }
            // The first new file name minus its last six characters is the shared prefix, for
            // example "d_7_3_u_2.jpg" gives "d_7_3_u". Stored Order images containing that prefix
            // are dropped, so photos from the same date, retailer, distributor and user are
            // replaced rather than duplicated. file_list is non-empty here, so im_l has a first
            // entry.
            for (int i = 0; i < images_list.size(); i++) {
                if (images_list.get(i).getType().equalsIgnoreCase("Order")) {
                    String xx = im_l.get(0).getName().substring(0, im_l.get(0).getName().length() - 6);
                    if (images_list.get(i).getName().contains(xx)) {

                    } else images_list_new.add(images_list.get(i));
                } else images_list_new.add(images_list.get(i));
            }
            // The new entries are added after the filtered old ones and the result is stored back.
            images_list_new.addAll(im_l);
            preference.putString(Constants.key_images, gson.toJson(images_list_new));
        }
        ArrayList<Order> list = new ArrayList<>();
        String resp = preference.getString(Constants.key_save_order2);
        if (resp.length() > 0) {
            Type type3 = new TypeToken<List<Order>>() {
            }.getType();
            list = gson.fromJson(resp, type3);
        } else
            list.clear();
        // flg becomes 1 when the first saved order for this distributor and retailer is replaced
        // in place. p_o keeps the replaced order so its quantities can be credited back, and n_o
        // gets the new one.
        int flg = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDid().equalsIgnoreCase(preference.getString(Constants.key_dist_id))
                    && list.get(i).getRid().equalsIgnoreCase(preference.getString(Constants.key_ret_id))) {
                flg = 1;
                p_o = list.get(i);
                n_o = order;
                list.set(i, order);
                break;
            }
        }
        // A stored value longer than one character is treated as an existing list, so an empty
        // preference takes the else branch.
        if (preference.getString(Constants.key_save_order2).length() > 1) {
            // For a new order, each product loses the entered amount: stock 10 with 4 entered
            // becomes 6.
            if (flg == 0) {
                list.add(order);
                String json = preference.getString(Constants.key_resp);
                try {
                    int itr = 0;
                    JSONObject jo1 = new JSONObject(json);
                    JSONArray temp = jo1.getJSONArray("stock");
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject temp_obj = temp.getJSONObject(i);
                        if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                            String str = productIds.get(itr);
                            if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                                String old = temp_obj.getString("quantity");
                                if (quantities.get(itr).equalsIgnoreCase("")) {
                                    quantities.set(itr, "0");
                                }
                                temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                                preference.putString(Constants.key_resp, jo1.toString());
                                itr++;
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // For a replaced order, stock becomes stock plus the old quantity minus the new:
                // stock 6, old 4 and new 7 give 3.
                String json = preference.getString(Constants.key_resp);
                try {
                    int itr = 0;
                    JSONObject jo1 = new JSONObject(json);
                    JSONArray temp = jo1.getJSONArray("stock");
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject temp_obj = temp.getJSONObject(i);
                        if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                            String str = productIds.get(itr);
                            if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                                int judge = 0;
                                for (int k = 0; k < p_o.getProduct_hands().size(); k++) {
                                    if (p_o.getProduct_hands().get(k).getId().equalsIgnoreCase(str)) {
                                        judge = 1;
                                        if (quantities.get(itr).equalsIgnoreCase("")) {
                                            quantities.set(itr, "0");
                                        }
                                        int qu_old = 0, qu_new = 0;
                                        if (!p_o.getProduct_hands().get(k).getQuant().equalsIgnoreCase(""))
                                            qu_old = Integer.parseInt(p_o.getProduct_hands().get(k).getQuant());
                                        qu_new = Integer.parseInt(quantities.get(itr));
                                        temp_obj.put("quantity", "" + ((Integer.parseInt(temp_obj.getString("quantity")) + qu_old) - qu_new));
                                        preference.putString(Constants.key_resp, jo1.toString());
                                        itr++;
                                        break;
                                    }
                                }
                                if (judge == 0) {
                                    String old = temp_obj.getString("quantity");
                                    if (quantities.get(itr).equalsIgnoreCase("")) {
                                        quantities.set(itr, "0");
                                    }
                                    temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                                    preference.putString(Constants.key_resp, jo1.toString());
                                    itr++;
                                }
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // The list is stored after the stock loop, in both cases.
            preference.putString(Constants.key_save_order2, gson.toJson(list));
        } else {
            // First order of all: the list is stored before the stock loop, and the same full
            // subtraction then applies.
            list.add(order);
            preference.putString(Constants.key_save_order2, gson.toJson(list));
            String json = preference.getString(Constants.key_resp);
            try {
                int itr = 0;
                JSONObject jo1 = new JSONObject(json);
                JSONArray temp = jo1.getJSONArray("stock");
                for (int i = 0; i < temp.length(); i++) {
                    JSONObject temp_obj = temp.getJSONObject(i);
                    if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                        String str = productIds.get(itr);
                        if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                            String old = temp_obj.getString("quantity");
                            if (quantities.get(itr).equalsIgnoreCase("")) {
                                quantities.set(itr, "0");
                            }
                            temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                            preference.putString(Constants.key_resp, jo1.toString());
                            itr++;
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Returning the spinner to position 0 hides the order panel through the selection listener
        // as well.
        try {
            Toast.makeText(getApplicationContext(), "Order Saved Successfully", Toast.LENGTH_LONG).show();
            retailer.setSelection(0);
            layout.setVisibility(View.GONE);
            result_card.setVisibility(View.GONE);
            rel_txt2.setVisibility(View.GONE);
            next2.setVisibility(View.GONE);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does the same save as placeorder. blank_order's dialogs call this method, while data2's
     * dialogs call placeorder.
     */
    public void placeorder1() {
        ArrayList<Product_hand> products_h = new ArrayList<>();
        for (int i = 0; i < quantities.size(); i++) {
            Product_hand p_h = new Product_hand();
            p_h.setId(productIds.get(i));
            p_h.setQuant(quantities.get(i));
            p_h.setHand(inhand.get(i));
            products_h.add(p_h);
        }
        Order order = new Order();
        if (file_list.size() == 0) {
            order.setDid(preference.getString(Constants.key_dist_id));
            order.setRid(preference.getString(Constants.key_ret_id));
            order.setUid(preference.getString(Constants.key_user_id));
            order.setProduct_hands(products_h);
            order.setPhoto("");
            order.setLat("");
            order.setLng("");
            // As in placeorder, the trailing blank lead is dropped, and leads are set only when a
            // real one exists.
            if (leads.size() > 1) {
                leads.remove(leads.size() - 1);
                order.setLeads(leads);
            }
        } else {
            order.setDid(preference.getString(Constants.key_dist_id));
            order.setRid(preference.getString(Constants.key_ret_id));
            order.setUid(preference.getString(Constants.key_user_id));
            order.setProduct_hands(products_h);
            if (leads.size() > 1) {
                leads.remove(leads.size() - 1);
                order.setLeads(leads);
            }
            String ph = "";
            for (int i = 0; i < file_list.size(); i++) {
                if (i == 0) ph = file_list.get(i).getName();
                else ph = ph + ";" + file_list.get(i).getName();
            }
            order.setPhoto(ph);
            order.setLat(lattitude);
            order.setLng(longitude);
            ArrayList<Images> images_list = new ArrayList<>();
            ArrayList<Images> images_list_new = new ArrayList<>();
            String out = preference.getString(Constants.key_images);
            if (out.length() > 0) {
                Type type3 = new TypeToken<List<Images>>() {
                }.getType();
                images_list = gson.fromJson(out, type3);
            } else images_list.clear();
            ArrayList<Images> im_l = new ArrayList<>();
            for (int i = 0; i < file_list.size(); i++) {
                Images x = new Images();
                x.setPath(file_list.get(i).getPath());
                x.setName(file_list.get(i).getName());
                x.setType("Order");
                x.setUpload("No");
                im_l.add(x);
            }
            // The same prefix rule applies, replacing earlier Order images from the same date,
            // retailer, distributor and user.
            for (int i = 0; i < images_list.size(); i++) {
                if (images_list.get(i).getType().equalsIgnoreCase("Order")) {
                    String xx = im_l.get(0).getName().substring(0, im_l.get(0).getName().length() - 6);
                    if (images_list.get(i).getName().contains(xx)) {

                    } else images_list_new.add(images_list.get(i));
                } else images_list_new.add(images_list.get(i));
            }
            images_list_new.addAll(im_l);
            preference.putString(Constants.key_images, gson.toJson(images_list_new));
        }
        ArrayList<Order> list = new ArrayList<>();
        String resp = preference.getString(Constants.key_save_order2);
        if (resp.length() > 0) {
            Type type3 = new TypeToken<List<Order>>() {
            }.getType();
            list = gson.fromJson(resp, type3);
        } else
            list.clear();
        int flg = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDid().equalsIgnoreCase(preference.getString(Constants.key_dist_id))
                    && list.get(i).getRid().equalsIgnoreCase(preference.getString(Constants.key_ret_id))) {
                flg = 1;
                p_o = list.get(i);
                n_o = order;
                list.set(i, order);
                break;
            }
        }
        // Same branches as in placeorder: append with full subtraction, or replace with credit of
        // the old quantities, then store.
        if (preference.getString(Constants.key_save_order2).length() > 1) {
            if (flg == 0) {
                list.add(order);
                String json = preference.getString(Constants.key_resp);
                try {
                    int itr = 0;
                    JSONObject jo1 = new JSONObject(json);
                    JSONArray temp = jo1.getJSONArray("stock");
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject temp_obj = temp.getJSONObject(i);
                        if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                            String str = productIds.get(itr);
                            if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                                String old = temp_obj.getString("quantity");
                                if (quantities.get(itr).equalsIgnoreCase("")) {
                                    quantities.set(itr, "0");
                                }
                                temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                                preference.putString(Constants.key_resp, jo1.toString());
                                itr++;
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                String json = preference.getString(Constants.key_resp);
                try {
                    int itr = 0;
                    JSONObject jo1 = new JSONObject(json);
                    JSONArray temp = jo1.getJSONArray("stock");
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject temp_obj = temp.getJSONObject(i);
                        if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                            String str = productIds.get(itr);
                            if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                                int judge = 0;
                                for (int k = 0; k < p_o.getProduct_hands().size(); k++) {
                                    if (p_o.getProduct_hands().get(k).getId().equalsIgnoreCase(str)) {
                                        judge = 1;
                                        if (quantities.get(itr).equalsIgnoreCase("")) {
                                            quantities.set(itr, "0");
                                        }
                                        int qu_old = 0, qu_new = 0;
                                        if (!p_o.getProduct_hands().get(k).getQuant().equalsIgnoreCase(""))
                                            qu_old = Integer.parseInt(p_o.getProduct_hands().get(k).getQuant());
                                        qu_new = Integer.parseInt(quantities.get(itr));
                                        temp_obj.put("quantity", "" + ((Integer.parseInt(temp_obj.getString("quantity")) + qu_old) - qu_new));
                                        preference.putString(Constants.key_resp, jo1.toString());
                                        itr++;
                                        break;
                                    }
                                }
                                if (judge == 0) {
                                    String old = temp_obj.getString("quantity");
                                    if (quantities.get(itr).equalsIgnoreCase("")) {
                                        quantities.set(itr, "0");
                                    }
                                    temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                                    preference.putString(Constants.key_resp, jo1.toString());
                                    itr++;
                                }
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            preference.putString(Constants.key_save_order2, gson.toJson(list));
        } else {
            list.add(order);
            preference.putString(Constants.key_save_order2, gson.toJson(list));
            String json = preference.getString(Constants.key_resp);
            try {
                int itr = 0;
                JSONObject jo1 = new JSONObject(json);
                JSONArray temp = jo1.getJSONArray("stock");
                for (int i = 0; i < temp.length(); i++) {
                    JSONObject temp_obj = temp.getJSONObject(i);
                    if (temp_obj.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))) {
                        String str = productIds.get(itr);
                        if (str.equalsIgnoreCase(temp_obj.getString("id"))) {
                            String old = temp_obj.getString("quantity");
                            if (quantities.get(itr).equalsIgnoreCase("")) {
                                quantities.set(itr, "0");
                            }
                            temp_obj.put("quantity", "" + (Integer.parseInt(old) - (Integer.parseInt(quantities.get(itr)))));
                            preference.putString(Constants.key_resp, jo1.toString());
                            itr++;
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        try {
            Toast.makeText(getApplicationContext(), "Order Saved Successfully", Toast.LENGTH_LONG).show();
            retailer.setSelection(0);
            layout.setVisibility(View.GONE);
            result_card.setVisibility(View.GONE);
            rel_txt2.setVisibility(View.GONE);
            next2.setVisibility(View.GONE);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the coordinates through getLocation and shows them in the dialog's location view. It
     * must only run after a save dialog has assigned that view.
     */
    public void locate() {
        GPSTracker gps = new GPSTracker(RetailerActivity.this);
        if (gps.canGetLocation()) {
            getLocation();
            location.setText("Latitude    : " + lattitude + "\n" + "Longitude : " + longitude);
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Starts the camera with an output file named after the slot that Visible picks.
     */
    private void cameraIntent() {
        // The order photo folder on external storage is created on first use.
        String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
        File imageFile = new File(imageFolder);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        String dat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The name is date_retailer_distributor_user_slot.jpg, for example "<date>_7_3_u_2.jpg".
        // bitmapchange rebuilds the same name, so the date and the slot must not change between
        // the two calls.
        String mImageName = dat + "_" + preference.getString(Constants.key_ret_id)
                + "_" + preference.getString(Constants.key_dist_id) + "_"
                + preference.getString(Constants.key_user_name) + "_" + Visible() + ".jpg";
        File image = new File(imageFolder, mImageName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera writes the full-size image to this file; the returned intent data is not
        // used.
        Uri uriSavedImage = Uri.fromFile(image);
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Only a successful camera result is handled; a cancelled shot leaves file_list and the slots
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            bitmapchange();
        }
    }

    /**
     * Rebuilds the file name the camera wrote to, passes it through PhotoCompress.scal, records
     * the returned file, and shows it in the slot chosen by Visible.
     */
    public void bitmapchange() {
        // The slot is read before any view changes, so it matches the slot used in the file name.
        final int i = Visible();
        File file = null;
        try {
            String dat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            String mImageName = dat + "_" + preference.getString(Constants.key_ret_id)
                    + "_" + preference.getString(Constants.key_dist_id) + "_"
                    + preference.getString(Constants.key_user_name) + "_" + Visible() + ".jpg";
            String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
            file = new File(imageFolder, mImageName);
            Uri uri = Uri.fromFile(file);
            // From here on the file returned by scal is the one attached and displayed.
            file = PhotoCompress.scal(uri);
            if (file.exists()) file_list.add(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slot values 1 to 5 select img1 to img5; slot 0, meaning all five are visible,
        // matches no case.
        switch (String.valueOf(i)) {
            case "1":
                img1.setImageURI(Uri.fromFile(file));
                img1.setVisibility(View.VISIBLE);
                break;
            case "2":
                img2.setImageURI(Uri.fromFile(file));
                img2.setVisibility(View.VISIBLE);
                break;
            case "3":
                img3.setImageURI(Uri.fromFile(file));
                img3.setVisibility(View.VISIBLE);
                break;
            case "4":
                img4.setImageURI(Uri.fromFile(file));
                img4.setVisibility(View.VISIBLE);
                break;
            // Filling the fifth slot hides the add button, since no free slot remains.
            case "5":
                img5.setImageURI(Uri.fromFile(file));
                img5.setVisibility(View.VISIBLE);
                add_photo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On "add", row pos is replaced with the filled lead and a new blank row is appended, keeping
     * the input row last. On "remove", row pos is deleted. In both cases the adapter is recreated
     * over the list.
     */
    @Override
    public void setData(String type, int pos, Leads cur) {
        if (type.equalsIgnoreCase("add")) {
            leads.set(pos, cur);
            Leads last = new Leads();
            last.setName("");
            last.setMob("");
            last.setComment("");
            last.setType("0");
            leads.add(last);
        } else if (type.equalsIgnoreCase("remove")) {
            leads.remove(pos);
        }
        listItem.setAdapter(new RecyclerAdapter(this, leads));
    }

    /**
     * Returns the first hidden slot from 1 to 5, or 0 when all five are visible. With img1 and
     * img2 visible and img3 hidden, the result is 3.
     */
    public int Visible() {
        int flag;
        if (img1.getVisibility() == View.GONE) {
            flag = 1;
        } else if (img2.getVisibility() == View.GONE) {
            flag = 2;
        } else if (img3.getVisibility() == View.GONE) {
            flag = 3;
        } else if (img4.getVisibility() == View.GONE) {
            flag = 4;
        } else if (img5.getVisibility() == View.GONE) {
            flag = 5;
        } else flag = 0;
        return flag;
    }

    /**
     * Row list for the key_type "0" confirmation, one row per summary name with its quantity text;
     * prices are not shown.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return summaryNames.size();
        }

        @Override
        public Object getItem(int position) {
            return summaryNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its two texts are replaced.
            View row = convertView;
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.dialog, null);
            }
            TextView title = (TextView) row.findViewById(R.id.text1);
            title.setText(summaryNames.get(position));
            TextView title2 = (TextView) row.findViewById(R.id.text2);
            title2.setText(summaryQuantities.get(position));
            return row;
        }
    }

    /**
     * Maps a zero-based index to img1 through img5; other values show nothing. Index 4 also hides
     * the add button.
     */
    public void showimage(int i, Bitmap bitmap) {
        switch (i) {
            case 0:
                img1.setVisibility(View.VISIBLE);
                img1.setImageBitmap(bitmap);
                break;
            case 1:
                img2.setVisibility(View.VISIBLE);
                img2.setImageBitmap(bitmap);
                break;
            case 2:
                img3.setVisibility(View.VISIBLE);
                img3.setImageBitmap(bitmap);
                break;
            case 3:
                img4.setVisibility(View.VISIBLE);
                img4.setImageBitmap(bitmap);
                break;
            case 4:
                img5.setVisibility(View.VISIBLE);
                img5.setImageBitmap(bitmap);
                add_photo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * RecyclerView version of the summary list, used inside the key_type "1" save dialog.
     */
    public class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView text1;
            public TextView text2;

            public MyViewHolder(View view) {
                super(view);
                text1 = (TextView) view.findViewById(R.id.text1);
                text2 = (TextView) view.findViewById(R.id.text2);
            }
        }

        @Override
        public MyAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_new, parent, false);
            return new MyAdapter2.MyViewHolder(itemView);
        }

        /**
         * Binds by index into summaryNames and summaryQuantities, which data2 keeps the same
         * length.
         */
        @Override
        public void onBindViewHolder(MyAdapter2.MyViewHolder holder, int i) {
            holder.text1.setText(summaryNames.get(i));
            holder.text2.setText(summaryQuantities.get(i));
        }

        @Override
        public int getItemCount() {
            return summaryNames.size();
        }
    }

    /**
     * Sets lattitude and longitude from the last known location of a provider, without requesting
     * a new fix.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        GPSTracker gps = new GPSTracker(RetailerActivity.this);
        if (gps.canGetLocation()) {
            // If neither location permission is granted, it only requests fine location and
            // returns, so the coordinates stay as they were until a later refresh.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            } else {
                // The network provider is tried first, then GPS, then passive. If all three return
                // null, the previous values remain.
                Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location location2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location location3 = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location1 != null) {
                    double latti = location1.getLatitude();
                    double longi = location1.getLongitude();
                    lattitude = String.valueOf(latti);
                    longitude = String.valueOf(longi);
                } else if (location2 != null) {
                    double latti = location2.getLatitude();
                    double longi = location2.getLongitude();
                    lattitude = String.valueOf(latti);
                    longitude = String.valueOf(longi);
                } else if (location3 != null) {
                    double latti = location3.getLatitude();
                    double longi = location3.getLongitude();
                    lattitude = String.valueOf(latti);
                    longitude = String.valueOf(longi);
                }
            }
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Opens the same save dialogs as data2 for an order without quantities, but both Save paths
     * call placeorder1.
     */
    public void blank_order() {
        if (preference.getString(Constants.key_type).equalsIgnoreCase("0")) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setAdapter(new MyAdapter(), null);
            builder.setTitle("Save Order");
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    placeorder1();
                }

            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }

            });
            builder.show();
        } else if (preference.getString(Constants.key_type).equalsIgnoreCase("1")) {
            // As in data2, file_list starts empty and the activity's view fields are pointed at
            // this dialog.
            file_list.clear();
            final Dialog dialog1 = new Dialog(mContext);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.dialog_type);
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            dialog1.getWindow().setLayout(width - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
            RecyclerView mRecyclerView;
            RecyclerView.LayoutManager mLayoutManager;
            MyAdapter2 mAdapter;
            Button bttnsave, bttncancel, bttnrefresh;
            mRecyclerView = (RecyclerView) dialog1.findViewById(R.id.my_recycler_view);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            bttnsave = (Button) dialog1.findViewById(R.id.bttnsave);
            bttncancel = (Button) dialog1.findViewById(R.id.bttncancel);
            bttnrefresh = (Button) dialog1.findViewById(R.id.bttnrefresh);
            location = (TextView) dialog1.findViewById(R.id.location);
            // After these assignments, Visible and bitmapchange work on this dialog's slots.
            img1 = (ImageView) dialog1.findViewById(R.id.img1);
            img2 = (ImageView) dialog1.findViewById(R.id.img2);
            img3 = (ImageView) dialog1.findViewById(R.id.img3);
            img4 = (ImageView) dialog1.findViewById(R.id.img4);
            img5 = (ImageView) dialog1.findViewById(R.id.img5);
            add_photo = (ImageView) dialog1.findViewById(R.id.add_photo);
            locate();
            mAdapter = new RetailerActivity.MyAdapter2();
            mRecyclerView.setAdapter(mAdapter);
            bttncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });

            bttnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lattitude.length() == 0 && longitude.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Refresh location", Toast.LENGTH_LONG).show();
                    } else {
                        if (file_list.size() == 0) {
                            Toast.makeText(getApplicationContext(), "Click on image to attach photo", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog1.dismiss();
                            placeorder1();
                        }
                    }
                }
            });

            add_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cameraIntent();
                }
            });

            bttnrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    location.setText("Latitude    : 0.0\n" + "Longitude : 0.0");
                    LoadingDialog1.showLoadingDialog(RetailerActivity.this, "Detecting Location");
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog1.cancelLoading();
                            locate();
                        }
                    }, 5000);
                }
            });
            // Saved photos of this retailer's order are reloaded into the slots the same way as in
            // data2.
            if (cur_order_photo != null && cur_order_photo.length() > 0) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                if (cur_order_photo.contains(";")) {
                    String parts[] = cur_order_photo.split(";");
                    for (int i = 0; i < parts.length; i++) {
                        String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
                        File imagePath = new File(imageFolder + "/" + parts[i]);
                        if (imagePath.exists()) {
                            file_list.add(imagePath);
                            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                            showimage(i, myBitmap);
                        }
                    }
                } else {
                    img1.setVisibility(View.VISIBLE);
                    String imageFolder = Environment.getExternalStorageDirectory() + "/Sunking_Retail/Order";
                    File imagePath = new File(imageFolder + "/" + cur_order_photo);
                    if (imagePath.exists()) {
                        file_list.add(imagePath);
                        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                        img1.setImageBitmap(myBitmap);
                    }
                }
            }
            dialog1.show();
        }
    }

    /**
     * Asks the server to delete the selected retailer. A reply containing "Success" triggers
     * refresh, which reloads all data and restarts the screen.
     */
    public void deleteRetailer() {
        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // The retailer id comes from the spinner selection at call time, with the same p - 3
        // offset.
        Call<String> call = RetrofitClient.getApi().getdata("order/delete_retailer.php?id=" +
                ret_Id_list.get(retailer.getSelectedItemPosition() - 3).getId());
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    // A null body throws inside the try and ends in the same retry toast.
                    if (response.body().contains("Success")) {
                        Toast.makeText(mContext, "Retailer deleted successfully", Toast.LENGTH_SHORT).show();
                        refresh();
                    } else {
                        Toast.makeText(mContext, "Please try again!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(mContext, "Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Timeouts and other failures are handled the same way.
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();

                } else {
                    LoadingDialog1.cancelLoading();
                }
                Toast.makeText(mContext, "Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passing the Retailer as an extra requires it to be Serializable or Parcelable, since
     * putExtra accepts only those object types.
     */
    public void updateRetailer() {
        Retailer rat = ret_Id_list.get(retailer.getSelectedItemPosition() - 3);
        Intent intent = new Intent(mContext.getApplicationContext(), UpdateRetailerActivity.class);
        intent.putExtra("retailer", rat);
        mContext.startActivity(intent);
    }

    /**
     * Uses the login id and password kept in preferences to fetch the data again.
     */
    public void refresh() {
        String id = preference.getString(Constants.key_login_id);
        String password = preference.getString(Constants.key_login_pwd);
        refresh_data(id, password);
    }

    /**
     * Downloads the full offline data set, replaces key_resp with it, updates the user preferences
     * and restarts this activity so the spinner and stock are rebuilt from the new data.
     */
    public void refresh_data(String username, final String password) {
        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // Both values are passed through RetailerListAdapter.encode before being placed in the
        // query string.
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + RetailerListAdapter.encode(username) + "&password=" + RetailerListAdapter.encode(password));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // key_resp is overwritten before the reply is parsed, so even a reply
                        // without exactly one login entry replaces the cached data.
                        preference.putString(Constants.key_resp, response.body());
                        JSONObject jo1 = new JSONObject(response.body());
                        JSONArray temp = jo1.getJSONArray("login");
                        // Exactly one login entry counts as success; zero or several show the
                        // retrieve error.
                        if (temp.length() == 1) {
                            JSONObject c = temp.getJSONObject(0);
                            preference.putString(Constants.key_user_id, c.getString("id"));
                            preference.putString(Constants.key_user_name, c.getString("name"));
                            preference.putString(Constants.key_country, c.getString("country"));
                            // The returned username is added to the stored "click" set, and the
                            // set is written back.
                            Set<String> set = preference.getset("click");
                            set.add(c.getString("username"));
                            preference.putset("click", set);
                            // A new RetailerActivity is started and this one finished, so getdata
                            // runs again on the fresh key_resp.
                            Intent intent1 = new Intent(mContext.getApplicationContext(), RetailerActivity.class);
                            mContext.startActivity(intent1);
                            finish();
                        } else {
                            Toast.makeText(mContext, "Unable to retrive data", Toast.LENGTH_LONG).show();
                        }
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
