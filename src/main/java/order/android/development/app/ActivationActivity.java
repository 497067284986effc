/*
 * Records one activation: a chosen retailer, quantities for this distributor's stock, counts,
 * comments, leads, a rating and up to ten photos, all saved by next() as JSON in Preference.
 * onCreate binds the views, lets getdata build the stock rows and retailer spinner from the cached
 * response, and reads a location fix. If a saved activation exists, onCreate then rebuilds the
 * rows with its quantities and restores the other fields and photos. Photos fill img1..img10 left
 * to right, and Visible() picks the next free slot. cameraIntent and bitmapchange must derive the
 * same file name from that slot. The leads list always ends in a blank row that setData turns into
 * a real lead on "add".
 */
package order.android.development.app;

import android.Manifest;
import android.content.Context;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import order.android.development.app.model.Activation;
import order.android.development.app.model.Images;
import order.android.development.app.model.Leads;
import order.android.development.app.model.Product;
import order.android.development.app.model.Retailer;
import order.android.development.app.model.Stock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Communicate is met through setData, which edits the leads list and rebuilds the lead list's
 * adapter.
 */
public class ActivationActivity extends AppCompatActivity implements Communicate {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.retailer)
    Spinner retailer;
    @InjectView(R.id.my_recycler_view_ret)
    RecyclerView mRecyclerView;

    @InjectView(R.id.list_item)
    RecyclerView listItem;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.img3)
    ImageView img3;
    @InjectView(R.id.img4)
    ImageView img4;
    @InjectView(R.id.img5)
    ImageView img5;
    @InjectView(R.id.img6)
    ImageView img6;
    @InjectView(R.id.img7)
    ImageView img7;
    @InjectView(R.id.img8)
    ImageView img8;
    @InjectView(R.id.img9)
    ImageView img9;
    @InjectView(R.id.img10)
    ImageView img10;
    @InjectView(R.id.add_photo)
    ImageView add_photo;
    @InjectView(R.id.ed_people)
    EditText ed_people;
    @InjectView(R.id.ed_leaf)
    EditText ed_leaf;
    @InjectView(R.id.ed_spend)
    EditText ed_spend;
    @InjectView(R.id.ed_comment)
    EditText ed_comment;
    @InjectView(R.id.ed_name)
    EditText ed_name;
    @InjectView(R.id.rateBar)
    RatingBar rateBar;
    @InjectView(R.id.next1)
    Button next1;

    Context mContext;
    Preference preference;
    Gson gson;
    /**
     * Holds only this distributor's retailers. Spinner item k+1 is ret_Id_list[k], because
     * ret_Name_list starts with a placeholder at index 0.
     */
    public ArrayList<Retailer> ret_Id_list = new ArrayList<>();
    public ArrayList<String> ret_Name_list = new ArrayList<>();

    /**
     * quantities (as entered), productNames and productIds (stock ids) are parallel lists indexed
     * like stockList rows. next() pairs quantities[i] with productIds[i].
     */
    ArrayList<String> quantities = new ArrayList<>();
    ArrayList<String> productNames = new ArrayList<>();
    ArrayList<String> productIds = new ArrayList<>();
    List<Stock> stockList;
    RetailerAdapter retailerAdapter;

    /**
     * Photo files in the order they are shown. next() records each one as an Images entry and
     * joins their names with ';' for the saved photo field.
     */
    public ArrayList<File> file_list = new ArrayList<>();
    private Uri fileUri;
    /**
     * REQUEST_CAMERA is the request code that onActivityResult checks for a finished capture.
     */
    private int REQUEST_CAMERA=0,SELECT_FILE=1;
    /**
     * Entered leads, followed by one blank row with type "0" that serves as the entry row.
     */
    ArrayList<Leads> leads = new ArrayList<>();


    LocationManager locationManager;
    /**
     * Request code passed with the location permission prompt in getLocation.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Both stay empty until getLocation finds a last known fix. next() treats both being empty as
     * having no location.
     */
    String lattitude = "";
    String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        mContext = ActivationActivity.this;
        // Must follow setContentView so the views exist. Every step below reads the injected
        // fields.
        ButterKnife.inject(this);
        initialiseToolbar("Activation Details");
        preference = new Preference(mContext);
        gson = new Gson();
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // getdata has to run before the restore below, which looks the saved retailer up in the
        // ret_Id_list it fills.
        getdata();

        getLocation();

        listItem.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        listItem.setLayoutManager(lm);

        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraIntent();
            }
        });

        // key_activation holds the last saved Activation as JSON, and a length above 1 counts as a
        // saved draft. Without one, only the blank lead row is set up in the else branch.
        if(preference.getString(Constants.key_activation).length()>1){
        try {
            // The draft's quantities and leads replace the blank ones getdata made. productIds and
            // productNames keep getdata's entries, which come first in the same stock order. Since
            // next() reads productIds only for indices below quantities.size(), those first ids
            // line up with the rebuilt quantities.
            quantities.clear();
            leads.clear();
            stockList.clear();
            Activation activation = gson.fromJson(preference.getString(Constants.key_activation),Activation.class);


                // Linear search for the saved retailer id, ignoring case. Example: the ids are
                // [R7, R9] and the saved id is R9, so the loop stops at j=1 and the spinner
                // selects item 2.
                if (activation.getR_id().length() > 0) {
                    int j=0;

                    for (j = 0; j < ret_Id_list.size(); j++) {
                        if (ret_Id_list.get(j).getId().equalsIgnoreCase(activation.getR_id())){
                            break;
                        }
                    }
                    // +1 skips the placeholder at spinner index 0. A retailer no longer listed
                    // leaves the placeholder selected.
                    if (j < ret_Id_list.size()) {
                        retailer.setSelection(j+1);
                    }
                }

            ed_name.setText(activation.getName());
            ArrayList<Product> products = activation.getProducts();
            stockList = new ArrayList<>();
            String resp = preference.getString(Constants.key_resp);
            // Re-parses the cached response rather than reusing getdata's rows, so each row can be
            // rebuilt with the draft's quantity.
            JSONObject jsonObjectRet = new JSONObject(resp);
            JSONArray jsonArray = jsonObjectRet.getJSONArray("stock");

            // saved products are stored in the order of this distributor's stock only
            int pos = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =  jsonArray.getJSONObject(i);
                // Only stock whose d_id matches the current distributor (ignoring case) becomes a
                // row, and that is the order in which next() saved the products. Example: 3 saved
                // products and 5 matching rows give the quantities q0, q1, q2, "", "".
                if (jsonObject.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))){
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    // The price is read from the field named by the key_country preference, so
                    // each country keeps its own value column in the stock entry.
                    String value = jsonObject.getString(preference.getString(Constants.key_country));
                    String quantity = jsonObject.getString("quantity");
                    Stock stock = new Stock();
                    stock.setId(id);
                    stock.setName(name);
                    stock.setValue(value);
                    stock.setQuantity(quantity);
                    // pos counts only rows for this distributor. Rows past the saved products,
                    // e.g. stock added since the draft was saved, start empty as in getdata.
                    productNames.add(name);
                    quantities.add(pos < products.size() ? products.get(pos).getQuant() : "");

                    productIds.add(id);
                    stockList.add(stock);
                    pos++;
                }
            }

            // Quantity edits come back through updateQuantityValue, which writes into quantities by
            // row position.
            retailerAdapter = new RetailerAdapter(stockList, quantities, quantities,"0", new OnEditTextChanged() {
                @Override
                public void onQuantityTextChanged(int pos, String string) {
                    updateQuantityValue(pos, string);
                }

                @Override
                public void onInHandTextChanged(int pos, String string) {

                }
            });
            mRecyclerView.setAdapter(retailerAdapter);

            ed_people.setText(activation.getPeople());
            ed_leaf.setText(activation.getLeaf());
            ed_spend.setText(activation.getSpend());
            ed_comment.setText(activation.getComment());

            // getLeads is null when the draft was saved with only the blank row, because next()
            // sets leads only when there is more than that one row.
            if (activation.getLeads()!=null) {
                for(int i =0; i<activation.getLeads().size();i++){
                    leads.add(activation.getLeads().get(i));
                }
            }

            // The blank entry row goes back at the end, matching next(), which removes the last
            // row before saving.
            Leads lead = new Leads();
            lead.setName("");
            lead.setMob("");
            lead.setComment("");
            lead.setType("0");
            leads.add(lead);
            listItem.setAdapter(new RecyclerAdapter(ActivationActivity.this,leads));
            // The rating was stored with Float.toString. A value that does not parse throws into
            // the catch below, so the photo restore after it is skipped.
            rateBar.setRating(Float.parseFloat(activation.getRating()));


            // photo is the ';'-joined list of file names written by next(). All ten slots are
            // hidden first, then each file that still exists is shown at its own index. Example:
            // "a.jpg;b.jpg" shows img1 and img2. If a.jpg is gone, img1 stays hidden while img2
            // shows b.jpg.
            String photo = activation.getPhoto();
            if(photo.length()>1){
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                img10.setVisibility(View.GONE);

                if (photo.contains(";")){
                    String[] bd = photo.split(";");
                    for (int i = 0; i < bd.length; i++) {
                        String ImgPath = Environment.getExternalStorageDirectory() + "/Acme_Outlet" + "/Activation";
                        File file1 = new File(ImgPath + "/" + bd[i]);
                        // Only files still on disk go into file_list, so a re-save drops names
                        // whose files have disappeared.
                        if (file1.exists()) {
                            file_list.add(file1);
                            Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());
                            showimage(i, myBitmap);
                        }
                    }
                } else {
                    img1.setVisibility(View.VISIBLE);
                    String ImgPath = Environment.getExternalStorageDirectory() + "/Acme_Outlet" + "/Activation";
                    File file = new File(ImgPath + "/" + activation.getPhoto());
                    if (file.exists()) {
                        file_list.add(file);
                        Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        img1.setImageBitmap(myBitmap);
                    }
                }
            }

        } catch (Exception ex) {
            // Any parse or lookup failure ends the restore at that step, so the screen can be left
            // partly filled.
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
        }else{
            // No saved draft, so only the blank entry row is shown in the lead list.
            Leads lead = new Leads();
            lead.setName("");
            lead.setMob("");
            lead.setComment("");
            lead.setType("0");
            leads.add(lead);
            listItem.setAdapter(new RecyclerAdapter(ActivationActivity.this,leads));
        }
    }

    /**
     * The file name is built from today's date, the distributor id, the user name and the free
     * slot number from Visible(). Example: distributor D1, user u1, img1 and img2 shown gives
     * "<yyyyMMdd>_D1_u1_3.jpg". The camera app is asked to write the full-size picture to that
     * path.
     */
    private void cameraIntent() {
        String ImgPath = Environment.getExternalStorageDirectory() + "/Acme_Outlet" + "/Activation";
        File Folder = new File(ImgPath);
        if (!Folder.exists()) {
            // The camera writes straight into this folder, so it is created first if it is
            // missing.
            Folder.mkdirs();
        }
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd", Locale.getDefault()).format(new Date());
        final String filename = timeStamp + "_" + preference.getString(Constants.key_dist_id) + "_" + preference.getString(Constants.key_user_name) + "_" + Visible();
        File imagesFolder = new File(ImgPath);
        File image = new File(imagesFolder, filename + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uriSavedImage = Uri.fromFile(image);
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        startActivityForResult(imageIntent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful captures are handled. A cancelled capture leaves the slot free and
        // file_list unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            bitmapchange();
        }

    }

    /**
     * Rebuilds the name that cameraIntent used instead of receiving it, so the file is found only
     * if the date, the preferences and Visible() are all unchanged since the capture. v is read
     * before anything changes visibility, so it matches the slot number in the name.
     */
    public void bitmapchange() {
        int v = Visible();
        File fl = null;
        try {
            String ImgPath = Environment.getExternalStorageDirectory() + "/Acme_Outlet" + "/Activation";
            String timeStamp = new SimpleDateFormat(
                    "yyyyMMdd", Locale.getDefault()).format(new Date());
            final String filename = timeStamp + "_" + preference.getString(Constants.key_dist_id) + "_" + preference.getString(Constants.key_user_name) + "_" + Visible();

            File imagesFolder = new File(ImgPath);
            File image = new File(imagesFolder, filename + ".jpg");
            // The file returned by PhotoCompress.scal for the captured picture is the one shown
            // and recorded. It is added to file_list only if it exists.
            fl = PhotoCompress.scal(Uri.fromFile(image));
            if (fl.exists()){
                file_list.add(fl);
            }
        } catch (Exception ex){
            ex.printStackTrace();
            // no photo to show, so the slot stays free
            return;
        }

        // v is a slot number from 1 to 10. A v of 0, meaning every slot is already shown, matches
        // no case.
        switch (Integer.toString(v)){
            case "1" :
                img1.setImageURI(Uri.fromFile(fl));
                img1.setVisibility(View.VISIBLE);
                break;
            case "2" :
                img2.setImageURI(Uri.fromFile(fl));
                img2.setVisibility(View.VISIBLE);
                break;
            case "3" :
                img3.setImageURI(Uri.fromFile(fl));
                img3.setVisibility(View.VISIBLE);
                break;
            case "4" :
                img4.setImageURI(Uri.fromFile(fl));
                img4.setVisibility(View.VISIBLE);
                break;
            case "5" :
                img5.setImageURI(Uri.fromFile(fl));
                img5.setVisibility(View.VISIBLE);
                break;
            case "6" :
                img6.setImageURI(Uri.fromFile(fl));
                img6.setVisibility(View.VISIBLE);
                break;
            case "7" :
                img7.setImageURI(Uri.fromFile(fl));
                img7.setVisibility(View.VISIBLE);
                break;
            case "8" :
                img8.setImageURI(Uri.fromFile(fl));
                img8.setVisibility(View.VISIBLE);
                break;
            case "9" :
                img9.setImageURI(Uri.fromFile(fl));
                img9.setVisibility(View.VISIBLE);
                break;
            case "10" :
                img10.setImageURI(Uri.fromFile(fl));
                img10.setVisibility(View.VISIBLE);
                // Filling the last slot hides add_photo, so the camera cannot be started again
                // with no free slot.
                add_photo.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Returns the number (1 to 10) of the first hidden image, or 0 if all ten are shown. Example:
     * img1 and img2 visible with img3 GONE returns 3. This assumes the images hidden at start are
     * the free slots.
     */
    public int Visible() {
        if (img1.getVisibility() == View.GONE) {
            return 1;
        } else if (img2.getVisibility() == View.GONE) {
            return 2;
        } else if (img3.getVisibility() == View.GONE) {
            return 3;
        } else if (img4.getVisibility() == View.GONE) {
            return 4;
        } else if (img5.getVisibility() == View.GONE) {
            return 5;
        } else if (img6.getVisibility() == View.GONE) {
            return 6;
        }else if (img7.getVisibility() == View.GONE) {
            return 7;
        }else if (img8.getVisibility() == View.GONE) {
            return 8;
        }else if (img9.getVisibility() == View.GONE) {
            return 9;
        }else if (img10.getVisibility() == View.GONE) {
            return 10;
        }
        return (0);
    }


    /*for toolbar*/
    public void initialiseToolbar(String title) {
        // mToolbar must already be injected. After setSupportActionBar, getSupportActionBar refers
        // to that toolbar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's Up arrow behaves like Back, closing the screen without saving.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs two separate try blocks, so a failure building the stock rows still lets the retailer
     * spinner load. Both blocks parse key_resp and keep only entries whose d_id matches
     * key_dist_id, ignoring case.
     */
    private void getdata() {
        try {
            quantities.clear();
            productNames.clear();
            productIds.clear();
            stockList = new ArrayList<>();
            String resp = preference.getString(Constants.key_resp);
            JSONObject jsonObjectRet = new JSONObject(resp);
            JSONArray jsonArray = jsonObjectRet.getJSONArray("stock");
            for (int i = 0, j = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =  jsonArray.getJSONObject(i);
                if (jsonObject.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))){
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    String value = jsonObject.getString(preference.getString(Constants.key_country));
                    String quantity = jsonObject.getString("quantity");
                    Stock stock = new Stock();
                    stock.setId(id);
                    stock.setName(name);
                    stock.setValue(value);
                    stock.setQuantity(quantity);
                    productNames.add(name);
                    // j always equals quantities.size() here, so this appends an empty quantity for
                    // the row.
                    quantities.add(j, "");
                    productIds.add(id);
                    stockList.add(stock);
                    j++;
                }
            }
            // quantities is passed as both list arguments. Only quantity edits are acted on,
            // written back through updateQuantityValue, while in-hand edits are ignored.
            retailerAdapter = new RetailerAdapter(stockList, quantities, quantities,"0", new OnEditTextChanged() {
                @Override
                public void onQuantityTextChanged(int pos, String string) {
                    updateQuantityValue(pos, string);
                }

                @Override
                public void onInHandTextChanged(int pos, String string) {

                }
            });
            mRecyclerView.setAdapter(retailerAdapter);
        } catch (Exception ex) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }

        try {
            ret_Id_list.clear();
            ret_Name_list.clear();
            // The placeholder text depends on key_country. Because it sits at index 0, every
            // retailer's spinner position is one more than its index in ret_Id_list.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                ret_Name_list.add("Select Sub/Branch PO");
            } else {
                ret_Name_list.add("Select Retailer");
            }

            String resp = preference.getString(Constants.key_resp);
            JSONObject jsonObjectRet = new JSONObject(resp);
            JSONArray jsonArray = jsonObjectRet.getJSONArray("ret");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =  jsonArray.getJSONObject(i);
                if (jsonObject.getString("d_id").equalsIgnoreCase(preference.getString(Constants.key_dist_id))){
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    String mob_no = jsonObject.getString("mobno");
                    String fullAddress = jsonObject.getString("address");
                    Retailer retailer = new Retailer();
                    retailer.setId(id);
                    retailer.setName(name);
                    retailer.setAddress(fullAddress);
                    retailer.setMobno(mob_no);
                    ret_Id_list.add(retailer);
                    // Spinner labels read "id - name". Example: id R7 with name Shop gives "R7 -
                    // Shop".
                    ret_Name_list.add(id + " - " + name);
                }
            }
            retailer.setAdapter(new SpinnerAdapter(ActivationActivity.this, ret_Name_list, ret_Id_list));
        } catch (Exception ex) {
            Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * pos is the adapter row, which is the same index in quantities.
     */
    private void updateQuantityValue(int pos, String string) {
            // pos must be a valid index in quantities. set replaces that entry, so the list length
            // and the row order stay the same.
            quantities.set(pos, string);
    }

    /**
     * "add" puts the filled lead at row pos and appends a new blank row, so the entry row stays
     * last. Example: [L1, blank] with add at 1 becomes [L1, L2, blank]. "remove" deletes row pos,
     * and any other action only redraws. A new adapter is built each time rather than notifying
     * the old one.
     */
    @Override
    public void setData(String action, int pos, Leads lead) {
        if(action.equalsIgnoreCase("add")){
            leads.set(pos,lead);
            Leads lead1 = new Leads();
            lead1.setName("");
            lead1.setMob("");
            lead1.setComment("");
            lead1.setType("0");
            leads.add(lead1);
        } else if(action.equalsIgnoreCase("remove")){
            leads.remove(pos);
        }
        listItem.setAdapter(new RecyclerAdapter(ActivationActivity.this,leads));
    }

    /**
     * Checks run in order. The name is checked first, then the location, and only then is anything
     * saved.
     */
    @OnClick(R.id.next1)
    public void next(){
        if(ed_name.getText().toString().length()<1){
            Toast.makeText(mContext,"Please enter activation name", Toast.LENGTH_LONG).show();
        }else if(lattitude.length()==0 &&( longitude.length()==0)){
            LoadingDialog1.showLoadingDialog(ActivationActivity.this,"Detecting Location");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog1.cancelLoading();
                    getLocation();
                    Toast.makeText(mContext,"Please try again...", Toast.LENGTH_LONG).show();
                }
            },5000);
        }else {
            // One Product per quantity row, taking the id at the same index in productIds. Rows
            // left untouched are saved with an empty quantity.
            ArrayList<Product> products = new ArrayList<>();
            for(int i=0;i<quantities.size();i++){
                Product prod = new Product();
                prod.setId(productIds.get(i));
                prod.setQuant(quantities.get(i));
                products.add(prod);
            }

            ArrayList<Images> images = new ArrayList<>();
            for (int i=0; i < file_list.size(); i++){
                Images image = new Images();
                image.setPath(file_list.get(i).getPath());
                image.setName(file_list.get(i).getName());
                image.setType("Activation");
                image.setUpload("No");
                images.add(image);
            }

            // key_images holds pending images of every type. Its "Activation" entries are replaced
            // by the current file_list, so retaking or removing photos does not leave stale
            // entries behind.
            ArrayList<Images> imagesArray = new ArrayList<>();
            String pref = preference.getString(Constants.key_images);
            if (pref.length() > 0) {
                Type type = new TypeToken<List<Images>>() {
                }.getType();
                imagesArray = gson.fromJson(pref, type);
            } else {
                imagesArray.clear();
            }

            // i-- after remove keeps the loop from skipping the element that shifts into position
            // i.
            for (int i = 0; i<imagesArray.size(); i++){
                if (imagesArray.get(i).getType().equalsIgnoreCase("Activation")){
                    imagesArray.remove(i);
                    i--;
                }
            }
            imagesArray.addAll(images);
            preference.putString(Constants.key_images, gson.toJson(imagesArray));

            Activation activation = new Activation();
            activation.setName(ed_name.getText().toString());
            activation.setD_id(preference.getString(Constants.key_dist_id));
            activation.setU_id(preference.getString(Constants.key_user_id));
            activation.setLat(lattitude);
            activation.setLng(longitude);
            // Spinner position p above 0 maps to ret_Id_list[p-1]. The placeholder at 0 saves an
            // empty retailer id.
            if(retailer.getSelectedItemPosition()>0) {
                activation.setR_id(ret_Id_list.get(retailer.getSelectedItemPosition() - 1).getId());
            }else{
                activation.setR_id("");
            }
            activation.setProducts(products);
            if(ed_people.getText().toString().length()>0){
                activation.setPeople(ed_people.getText().toString());
            }else{
                activation.setPeople("");
            }
            if(ed_leaf.getText().toString().length()>0){
                activation.setLeaf(ed_leaf.getText().toString());
            }else{
                activation.setLeaf("");
            }
            if(ed_spend.getText().toString().length()>0){
                activation.setSpend(ed_spend.getText().toString());
            }else{
                activation.setSpend("");
            }
            if(ed_comment.getText().toString().length()>0){
                activation.setComment(ed_comment.getText().toString());
            }else{
                activation.setComment("");
            }
            // The trailing blank row is dropped before saving. With only that row, leads are not
            // set at all, which onCreate reads as null.
            if(leads.size()>1) {
                leads.remove(leads.size() - 1);
                activation.setLeads(leads);
            }
            // Example: files a.jpg and b.jpg give "a.jpg;b.jpg". A single file has no ';', which
            // onCreate handles in its single-photo branch.
            String fname = "";
            for (int i=0; i < file_list.size(); i++){
                if (i == 0){
                    fname = file_list.get(i).getName();
                } else {
                    fname = fname + ";" + file_list.get(i).getName();
                }
            }
            activation.setPhoto(fname);
            activation.setRating(Float.toString(rateBar.getRating()));

            // Stored under key_activation, which onCreate reads back as a draft the next time this
            // screen opens.
            preference.putString(Constants.key_activation,gson.toJson(activation));

            Toast.makeText(mContext,"Activation details saved", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * i is the zero-based position in the saved photo list, so 0 maps to img1 and 9 to img10,
     * which also hides add_photo. Positions of 10 or more match no case and show nothing.
     */
    public void showimage(int i, Bitmap myBitmap) {
        switch (Integer.toString(i)){
            case "0" :
                img1.setVisibility(View.VISIBLE);
                img1.setImageBitmap(myBitmap);
                break;
            case "1" :
                img2.setVisibility(View.VISIBLE);
                img2.setImageBitmap(myBitmap);
                break;
            case "2" :
                img3.setVisibility(View.VISIBLE);
                img3.setImageBitmap(myBitmap);
                break;
            case "3" :
                img4.setVisibility(View.VISIBLE);
                img4.setImageBitmap(myBitmap);
                break;
            case "4" :
                img5.setVisibility(View.VISIBLE);
                img5.setImageBitmap(myBitmap);
                break;
            case "5" :
                img6.setVisibility(View.VISIBLE);
                img6.setImageBitmap(myBitmap);
                break;
            case "6" :
                img7.setVisibility(View.VISIBLE);
                img7.setImageBitmap(myBitmap);
                break;
            case "7" :
                img8.setVisibility(View.VISIBLE);
                img8.setImageBitmap(myBitmap);
                break;
            case "8" :
                img9.setVisibility(View.VISIBLE);
                img9.setImageBitmap(myBitmap);
                break;
            case "9" :
                img10.setVisibility(View.VISIBLE);
                img10.setImageBitmap(myBitmap);
                add_photo.setVisibility(View.GONE);
                break;

        }

    }


    /**
     * Needs GPSTracker to report that a location can be obtained, otherwise it shows the settings
     * alert. Without either location permission, it only prompts and returns, leaving lattitude
     * and longitude as they were. With permission, it takes the first non-null last known fix,
     * trying the network, GPS and passive providers in that order. If none has a fix, the fields
     * stay unchanged.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        GPSTracker gpsTracker =new GPSTracker(ActivationActivity.this);
        if (gpsTracker.canGetLocation()){
            // The prompt is shown only when both fine and coarse permission are missing, so coarse
            // permission alone is enough to read a fix.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActivationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

            } else {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location location2 = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    double latti = location.getLatitude();
                    double longi = location.getLongitude();
                    lattitude = String.valueOf(latti);
                    this.longitude = String.valueOf(longi);

                } else if (location1 != null) {
                    double latti = location1.getLatitude();
                    double longi = location1.getLongitude();
                    lattitude = String.valueOf(latti);
                    this.longitude = String.valueOf(longi);
                } else if (location2 != null) {
                    double latti = location2.getLatitude();
                    double longi = location2.getLongitude();
                    lattitude = String.valueOf(latti);
                    this.longitude = String.valueOf(longi);
                }
            }
        }else {
            gpsTracker.showSettingsAlert();
        }
    }
}
