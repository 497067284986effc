/*
 * Shows an edit form filled from the Retailer passed in the intent and sends the edited values
 * back to the server. onCreate fills the fields, loads the state, district and city suggestion
 * lists, and shows or hides the address and bank sections according to the stored country and
 * type. A tap on Add runs data, then getdata to validate, then dop, which either posts a multipart
 * form with a photo on a background thread when the SBA option is selected or sends a Retrofit GET
 * with query parameters otherwise. After the server answers "Success", refresh logs in again to
 * renew stored preferences and opens RetailerActivity. The fields r and fileUri are shared by
 * these steps: r is set once in onCreate and read by every send path, and fileUri is set by the
 * camera result or taken from the retailer's saved photo.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.Retailer;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateRetailerActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.mobno)
    EditText mobno;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.Add)
    Button Add;
    @InjectView(R.id.us)
    TextInputLayout us;
    @InjectView(R.id.sba_details)
    LinearLayout sba_details;
    @InjectView(R.id.accno)
    EditText accno;
    @InjectView(R.id.accname)
    EditText accname;
    @InjectView(R.id.aadhar)
    EditText aadhar;
    @InjectView(R.id.ifsc)
    EditText ifsc;
    @InjectView(R.id.city)
    AutoCompleteTextView city;
    @InjectView(R.id.district)
    AutoCompleteTextView district;
    @InjectView(R.id.state)
    AutoCompleteTextView state;
    @InjectView(R.id.pincode)
    AutoCompleteTextView pincode;
    @InjectView(R.id.email)
    EditText email;
    /**
     * Suggestion adapters for the three AutoCompleteTextViews; they are built in onCreate from
     * ip_state, ip_district and ip_city.
     */
    ArrayAdapter<String> ad_state;
    ArrayAdapter<String> ad_district;
    ArrayAdapter<String> ad_city;
    /**
     * City names read from the content.txt asset at startup; it stays empty if that file cannot be
     * read or parsed.
     */
    ArrayList<String> ip_city = new ArrayList<String>();
    /**
     * Fixed list offered as suggestions in the state field; typed text is not limited to these
     * entries.
     */
    String ip_state[] = {
            "ANDAMAN & NICOBAR ISLANDS",
            "ANDHRA PRADESH",
            "ARUNACHAL PRADESH",
            "ASSAM",
            "BIHAR",
            "CHANDIGARH",
            "CHATTISGARH",
            "DADRA & NAGAR HAVELI",
            "DAMAN & DIU",
            "DELHI",
            "GOA",
            "GUJARAT",
            "HARYANA",
            "HIMACHAL PRADESH",
            "JAMMU & KASHMIR",
            "JHARKHAND",
            "KARNATAKA",
            "KERALA",
            "LAKSHADWEEP",
            "MADHYA PRADESH",
            "MAHARASHTRA",
            "MANIPUR",
            "MEGHALAYA",
            "MIZORAM",
            "NAGALAND",
            "ODISHA",
            "PONDICHERRY",
            "PUNJAB",
            "RAJASTHAN",
            "SIKKIM",
            "TAMIL NADU",
            "TELANGANA",
            "TRIPURA",
            "UTTAR PRADESH",
            "UTTARAKHAND",
            "WEST BENGAL",
    };
    /**
     * Fixed list offered as suggestions in the district field, grouped by state in the same order
     * as ip_state but not linked to the chosen state.
     */
    String ip_district[] = {
            "NICOBAR",
            "NORTH AND MIDDLE ANDAMAN",
            "SOUTH ANDAMAN",
            "ANANTHAPUR",
            "CHITTOOR",
            "CUDDAPAH",
            "EAST GODAVARI",
            "GUNTUR",
            "KRISHNA",
            "KURNOOL",
            "NELLORE",
            "PRAKASAM",
            "SRIKAKULAM",
            "VISAKHAPATNAM",
            "VIZIANAGARAM",
            "WEST GODAVARI",
            "CHANGLANG",
            "DIBANG VALLEY",
            "EAST KAMENG",
            "EAST SIANG",
            "KURUNG KUMEY",
            "LOHIT",
            "LOWER SUBANSIRI",
            "PAPUM PARE",
            "TAWANG",
            "TIRAP",
            "UPPER SIANG",
            "UPPER SUBANSIRI",
            "WEST KAMENG",
            "WEST SIANG",
            "BARPETA",
            "BONGAIGAON",
            "CACHAR",
            "DARRANG",
            "DHEMAJI",
            "DHUBRI",
            "DIBRUGARH",
            "GOALPARA",
            "GOLAGHAT",
            "HAILAKANDI",
            "JORHAT",
            "KAMRUP",
            "KARBI ANGLONG",
            "KARIMGANJ",
            "KOKRAJHAR",
            "LAKHIMPUR",
            "MARIGAON",
            "NAGAON",
            "NALBARI",
            "NORTH CACHAR HILLS",
            "SIBSAGAR",
            "SONITPUR",
            "TINSUKIA",
            "ARARIA",
            "ARWAL",
            "AURANGABAD(BH)",
            "BANKA",
            "BEGUSARAI",
            "BHAGALPUR",
            "BHOJPUR",
            "BUXAR",
            "DARBHANGA",
            "EAST CHAMPARAN",
            "GAYA",
            "GOPALGANJ",
            "JAMUI",
            "JEHANABAD",
            "KAIMUR (BHABUA)",
            "KATIHAR",
            "KHAGARIA",
            "KISHANGANJ",
            "LAKHISARAI",
            "MADHEPURA",
            "MADHUBANI",
            "MUNGER",
            "MUZAFFARPUR",
            "NALANDA",
            "NAWADA",
            "PATNA",
            "PURNIA",
            "ROHTAS",
            "SAHARSA",
            "SAMASTIPUR",
            "SARAN",
            "SHEIKHPURA",
            "SHEOHAR",
            "SITAMARHI",
            "SIWAN",
            "SUPAUL",
            "VAISHALI",
            "WEST CHAMPARAN",
            "CHANDIGARH",
            "BASTAR",
            "BIJAPUR",
            "BILASPUR",
            "DANTEWADA",
            "DHAMTARI",
            "DURG",
            "JANJGIR-CHAMPA",
            "JASHPUR",
            "KANKER",
            "KAWARDHA",
            "KORBA",
            "KORIYA",
            "MAHASAMUND",
            "RAIGARH",
            "RAIPUR",
            "RAJNANDGAON",
            "SURGUJA",
            "DADRA & NAGAR HAVELI",
            "DAMAN",
            "DIU",
            "CENTRAL DELHI",
            "EAST DELHI",
            "NEW DELHI",
            "NORTH DELHI",
            "NORTH EAST DELHI",
            "NORTH WEST DELHI",
            "SHAHDARA",
            "SOUTH DELHI",
            "SOUTH EAST DELHI",
            "SOUTH WEST DELHI",
            "WEST DELHI",
            "NORTH GOA",
            "SOUTH GOA",
            "AHMEDABAD",
            "AMRELI",
            "ANAND",
            "BANASKANTHA",
            "BHARUCH",
            "BHAVNAGAR",
            "DAHOD",
            "GANDHI NAGAR",
            "JAMNAGAR",
            "JUNAGADH",
            "KACHCHH",
            "KHEDA",
            "MAHESANA",
            "NARMADA",
            "NAVSARI",
            "PANCH MAHALS",
            "PATAN",
            "PORBANDAR",
            "RAJKOT",
            "SABARKANTHA",
            "SURAT",
            "SURENDRA NAGAR",
            "THE DANGS",
            "VADODARA",
            "VALSAD",
            "AMBALA",
            "BHIWANI",
            "FARIDABAD",
            "FATEHABAD",
            "GURGAON",
            "HISAR",
            "JHAJJAR",
            "JIND",
            "KAITHAL",
            "KARNAL",
            "KURUKSHETRA",
            "MAHENDRAGARH",
            "PANCHKULA",
            "PANIPAT",
            "REWARI",
            "ROHTAK",
            "SIRSA",
            "SONIPAT",
            "YAMUNA NAGAR",
            "BILASPUR (HP)",
            "CHAMBA",
            "HAMIRPUR(HP)",
            "KANGRA",
            "KINNAUR",
            "KULLU",
            "LAHUL & SPITI",
            "MANDI",
            "SHIMLA",
            "SIRMAUR",
            "SOLAN",
            "UNA",
            "ANANTHNAG",
            "BANDIPUR",
            "BARAMULLA",
            "BUDGAM",
            "DODA",
            "JAMMU",
            "KARGIL",
            "KATHUA",
            "KUPWARA",
            "LEH",
            "POONCH",
            "PULWAMA",
            "RAJAURI",
            "SRINAGAR",
            "UDHAMPUR",
            "BOKARO",
            "CHATRA",
            "DEOGHAR",
            "DHANBAD",
            "DUMKA",
            "EAST SINGHBHUM",
            "GARHWA",
            "GIRIDH",
            "GODDA",
            "GUMLA",
            "HAZARIBAG",
            "JAMTARA",
            "KHUNTI",
            "KODERMA",
            "LATEHAR",
            "LOHARDAGA",
            "PAKUR",
            "PALAMAU",
            "RAMGARH",
            "RANCHI",
            "SAHIBGANJ",
            "SERAIKELA-KHARSAWAN",
            "SIMDEGA",
            "WEST SINGHBHUM",
            "BAGALKOT",
            "BANGALORE",
            "BANGALORE RURAL",
            "BELGAUM",
            "BELLARY",
            "BIDAR",
            "CHAMRAJNAGAR",
            "CHICKMAGALUR",
            "CHIKKABALLAPUR",
            "CHITRADURGA",
            "DAKSHINA KANNADA",
            "DAVANGARE",
            "DHARWARD",
            "GADAG",
            "GULBARGA",
            "HASSAN",
            "HAVERI",
            "KODAGU",
            "KOLAR",
            "KOPPAL",
            "MANDYA",
            "Mysuru",
            "RAICHUR",
            "RAMANAGAR",
            "SHIMOGA",
            "TUMKUR",
            "UDUPI",
            "UTTARA KANNADA",
            "ALAPPUZHA",
            "ERNAKULAM",
            "IDUKKI",
            "KANNUR",
            "KASARGOD",
            "KOLLAM",
            "KOTTAYAM",
            "KOZHIKODE",
            "MALAPPURAM",
            "PALAKKAD",
            "PATHANAMTHITTA",
            "THIRUVANANTHAPURAM",
            "THRISSUR",
            "WAYANAD",
            "LAKSHADWEEP",
            "ANUPPUR",
            "BALAGHAT",
            "BARWANI",
            "BETUL",
            "BHIND",
            "BHOPAL",
            "CHHATARPUR",
            "CHHINDWARA",
            "DAMOH",
            "DATIA",
            "DEWAS",
            "DHAR",
            "DINDORI",
            "EAST NIMAR",
            "GUNA",
            "GWALIOR",
            "HARDA",
            "HOSHANGABAD",
            "INDORE",
            "JABALPUR",
            "JHABUA",
            "KATNI",
            "MANDLA",
            "MANDSAUR",
            "MORENA",
            "NARSINGHPUR",
            "NEEMUCH",
            "PANNA",
            "RAISEN",
            "RAJGARH",
            "RATLAM",
            "REWA",
            "SAGAR",
            "SATNA",
            "SEHORE",
            "SEONI",
            "SHAHDOL",
            "SHAJAPUR",
            "SHEOPUR",
            "SHIVPURI",
            "SIDHI",
            "TIKAMGARH",
            "UJJAIN",
            "UMARIA",
            "VIDISHA",
            "WEST NIMAR",
            "AHMED NAGAR",
            "AKOLA",
            "AMRAVATI",
            "AURANGABAD",
            "BEED",
            "BHANDARA",
            "BULDHANA",
            "CHANDRAPUR",
            "DHULE",
            "GADCHIROLI",
            "GONDIA",
            "HINGOLI",
            "JALGAON",
            "JALNA",
            "KOLHAPUR",
            "LATUR",
            "MUMBAI",
            "NAGPUR",
            "NANDED",
            "NANDURBAR",
            "NASHIK",
            "OSMANABAD",
            "PARBHANI",
            "PUNE",
            "RAIGARH(MH)",
            "RATNAGIRI",
            "SANGLI",
            "SATARA",
            "SINDHUDURG",
            "SOLAPUR",
            "THANE",
            "WARDHA",
            "WASHIM",
            "YAVATMAL",
            "BISHNUPUR",
            "CHANDEL",
            "CHURACHANDPUR",
            "IMPHAL EAST",
            "IMPHAL WEST",
            "SENAPATI",
            "TAMENGLONG",
            "THOUBAL",
            "UKHRUL",
            "EAST GARO HILLS",
            "EAST KHASI HILLS",
            "JAINTIA HILLS",
            "RI BHOI",
            "SOUTH GARO HILLS",
            "WEST GARO HILLS",
            "WEST KHASI HILLS",
            "AIZAWL",
            "CHAMPHAI",
            "KOLASIB",
            "LAWNGTLAI",
            "LUNGLEI",
            "MAMMIT",
            "SAIHA",
            "SERCHHIP",
            "DIMAPUR",
            "KIPHIRE",
            "KOHIMA",
            "LONGLENG",
            "MOKOKCHUNG",
            "MON",
            "PEREN",
            "PHEK",
            "TUENSANG",
            "WOKHA",
            "ZUNHEBOTTO",
            "ANGUL",
            "BALANGIR",
            "BALESWAR",
            "BARGARH",
            "BHADRAK",
            "BOUDH",
            "CUTTACK",
            "DEBAGARH",
            "DHENKANAL",
            "GAJAPATI",
            "GANJAM",
            "JAGATSINGHAPUR",
            "JAJAPUR",
            "JHARSUGUDA",
            "KALAHANDI",
            "KANDHAMAL",
            "KENDRAPARA",
            "KENDUJHAR",
            "KHORDA",
            "KORAPUT",
            "MALKANGIRI",
            "MAYURBHANJ",
            "NABARANGAPUR",
            "NAYAGARH",
            "NUAPADA",
            "PURI",
            "RAYAGADA",
            "SAMBALPUR",
            "SONAPUR",
            "SUNDERGARH",
            "KARAIKAL",
            "PONDICHERRY",
            "AMRITSAR",
            "BARNALA",
            "BATHINDA",
            "FARIDKOT",
            "FATEHGARH SAHIB",
            "Fazilka",
            "FIROZPUR",
            "GURDASPUR",
            "HOSHIARPUR",
            "JALANDHAR",
            "KAPURTHALA",
            "LUDHIANA",
            "MANSA",
            "MOGA",
            "MUKTSAR",
            "NAWANSHAHR",
            "Pathankot",
            "PATIALA",
            "RUPNAGAR",
            "SANGRUR",
            "TARN TARAN",
            "AJMER",
            "ALWAR",
            "BANSWARA",
            "BARAN",
            "BARMER",
            "BHARATPUR",
            "BHILWARA",
            "BIKANER",
            "BUNDI",
            "CHITTORGARH",
            "CHURU",
            "DAUSA",
            "DHOLPUR",
            "DUNGARPUR",
            "GANGANAGAR",
            "HANUMANGARH",
            "JAIPUR",
            "JAISALMER",
            "JALOR",
            "JHALAWAR",
            "JHUJHUNU",
            "JODHPUR",
            "KARAULI",
            "KOTA",
            "NAGAUR",
            "PALI",
            "RAJSAMAND",
            "SAWAI MADHOPUR",
            "SIKAR",
            "SIROHI",
            "TONK",
            "UDAIPUR",
            "EAST SIKKIM",
            "NORTH SIKKIM",
            "SOUTH SIKKIM",
            "WEST SIKKIM",
            "ARIYALUR",
            "CHENNAI",
            "COIMBATORE",
            "CUDDALORE",
            "DHARMAPURI",
            "DINDIGUL",
            "ERODE",
            "KANCHIPURAM",
            "KANYAKUMARI",
            "KARUR",
            "KRISHNAGIRI",
            "MADURAI",
            "NAGAPATTINAM",
            "NAMAKKAL",
            "NILGIRIS",
            "PERAMBALUR",
            "PUDUKKOTTAI",
            "RAMANATHAPURAM",
            "SALEM",
            "SIVAGANGA",
            "THANJAVUR",
            "THENI",
            "TIRUCHIRAPPALLI",
            "TIRUNELVELI",
            "TIRUPPUR",
            "TIRUVALLUR",
            "TIRUVANNAMALAI",
            "TIRUVARUR",
            "TUTICORIN",
            "VELLORE",
            "VILLUPURAM",
            "VIRUDHUNAGAR",
            "ADILABAD",
            "HYDERABAD",
            "K.V.RANGAREDDY",
            "KARIM NAGAR",
            "KHAMMAM",
            "MAHABUB NAGAR",
            "MEDAK",
            "NALGONDA",
            "NIZAMABAD",
            "WARANGAL",
            "DHALAI",
            "NORTH TRIPURA",
            "SOUTH TRIPURA",
            "WEST TRIPURA",
            "AGRA",
            "ALIGARH",
            "ALLAHABAD",
            "AMBEDKAR NAGAR",
            "AURAIYA",
            "AZAMGARH",
            "BAGPAT",
            "BAHRAICH",
            "BALLIA",
            "BALRAMPUR",
            "BANDA",
            "BARABANKI",
            "BAREILLY",
            "BASTI",
            "BIJNOR",
            "BUDAUN",
            "BULANDSHAHR",
            "CHANDAULI",
            "CHITRAKOOT",
            "DEORIA",
            "ETAH",
            "ETAWAH",
            "FAIZABAD",
            "FARRUKHABAD",
            "FATEHPUR",
            "FIROZABAD",
            "GAUTAM BUDDHA NAGAR",
            "GHAZIABAD",
            "GHAZIPUR",
            "GONDA",
            "GORAKHPUR",
            "HAMIRPUR",
            "HARDOI",
            "HATHRAS",
            "JALAUN",
            "JAUNPUR",
            "JHANSI",
            "JYOTIBA PHULE NAGAR",
            "KANNAUJ",
            "KANPUR DEHAT",
            "KANPUR NAGAR",
            "KAUSHAMBI",
            "KHERI",
            "KUSHINAGAR",
            "LALITPUR",
            "LUCKNOW",
            "MAHARAJGANJ",
            "MAHOBA",
            "MAINPURI",
            "MATHURA",
            "MAU",
            "MEERUT",
            "MIRZAPUR",
            "MORADABAD",
            "MUZAFFARNAGAR",
            "PILIBHIT",
            "PRATAPGARH",
            "RAEBARELI",
            "RAMPUR",
            "SAHARANPUR",
            "SANT KABIR NAGAR",
            "SANT RAVIDAS NAGAR",
            "SHAHJAHANPUR",
            "SHRAWASTI",
            "SIDDHARTHNAGAR",
            "SITAPUR",
            "SONBHADRA",
            "SULTANPUR",
            "UNNAO",
            "VARANASI",
            "ALMORA",
            "BAGESHWAR",
            "CHAMOLI",
            "CHAMPAWAT",
            "DEHRADUN",
            "HARIDWAR",
            "NAINITAL",
            "PAURI GARHWAL",
            "PITHORAGARH",
            "RUDRAPRAYAG",
            "TEHRI GARHWAL",
            "UDHAM SINGH NAGAR",
            "UTTARKASHI",
            "BANKURA",
            "BARDHAMAN",
            "BIRBHUM",
            "COOCH BEHAR",
            "DARJILING",
            "EAST MIDNAPORE",
            "HOOGHLY",
            "HOWRAH",
            "JALPAIGURI",
            "KOLKATA",
            "MALDA",
            "MURSHIDABAD",
            "NADIA",
            "NORTH 24 PARGANAS",
            "NORTH DINAJPUR",
            "Purulia",
            "SOUTH 24 PARGANAS",
            "SOUTH DINAJPUR",
            "WEST MIDNAPORE",

    };
    Context mContext;
    ImageView img1;
    Preference preference;
    /**
     * Local photo to upload on the SBA path; it stays null until a camera shot is saved or dop
     * takes the retailer's existing photo, and dop refuses to send an SBA update while it is null.
     */
    private Uri fileUri;
    /**
     * Holds the response body of the last multipart upload made by doFileUpload.
     */
    HttpEntity resEntity;
    private RadioGroup radioTypeGroup;
    private RadioButton radioTypeButton;
    private RadioButton radioButton1, radioButton2;
    /**
     * Retailer being edited, taken from the intent in onCreate; its id is what the server uses to
     * pick the record to update.
     */
    Retailer r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById or ButterKnife.inject call below, because
        // both search it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_retailer);
        // img1 has no @InjectView annotation, so it is looked up by hand.
        img1 = (ImageView) findViewById(R.id.img1);
        mContext = this;
        preference = new Preference(mContext);
        // Fills the @InjectView fields; mToolbar, username and the other injected views are null
        // until this runs, so it must come before initialiseToolbar and any setText below.
        ButterKnife.inject(this);
        radioTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // The title, like other labels further down, depends on the country value saved in
        // preferences; "IndiaPost" gets the post office wording and every other value the retailer
        // wording.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            initialiseToolbar("Update Sub/Branch PO");
        } else {
            initialiseToolbar("Update Retailer");
        }
        radioTypeGroup.getCheckedRadioButtonId();
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        // Every line below reads from r, so the caller must put a Retailer under the "retailer"
        // key of the intent.
        r = getIntent().getParcelableExtra("retailer");
        username.setText(r.getName());
        mobno.setText(r.getMobno());
        address.setText(r.getAddress());
        email.setText(r.getEmail());
        // Bank details and the photo are filled only when the stored type is "1"; for other types
        // those fields stay empty.
        if (preference.getString(Constants.key_type).equalsIgnoreCase("1")) {
            accno.setText(r.getAccno());
            accname.setText(r.getBankname());
            ifsc.setText(r.getIfsc());
            aadhar.setText(r.getAadhar());
            // A missing photo leaves img1 showing its layout image.
            if (r.getPhoto() != null) {
                // The saved photo path is split at "Retailer/" and the part after it is used as
                // the file name on the server; for example "a/Retailer/p.jpg" gives d[1] =
                // "p.jpg", loaded from BASE_URL + "order/new/sba/p.jpg".
                String d[] = r.getPhoto().split("Retailer\\/");
                Picasso.with(mContext)
                        .load(RetrofitClient.BASE_URL + "order/new/sba/" + d[1])
                        .placeholder(R.drawable.progress_animation)
                        .into(img1);
            }
        }
        // An sba value of "1" means the record was saved through the SBA path, so the SBA option
        // is checked and the bank panel is shown.
        if (r.getSba().equalsIgnoreCase("1")) {
            // doFileUpload adds "SBA_" in front of the name when sending, so the prefix is removed
            // here to keep it from doubling on each save; for example "SBA_Shop1" is shown as
            // "Shop1".
            if (username.getText().toString().contains("SBA_")) {
                username.setText(username.getText().toString().replaceAll("SBA_", ""));
            }
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
            sba_details.setVisibility(View.VISIBLE);
        } else {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
            sba_details.setVisibility(View.GONE);
        }
        // Keeps the bank panel in step with the selection: visible only while radioButton1 is
        // checked.
        radioTypeGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        if (checkedId == R.id.radioButton1) {
                            sba_details.setVisibility(View.VISIBLE);
                        } else {
                            sba_details.setVisibility(View.GONE);
                        }
                    }
                });
        // Tapping the photo opens the camera; the shot comes back through onActivityResult.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraIntent();
            }
        });
        // Each adapter shows its entries with the platform's single-line list item layout.
        ad_state = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_state);
        ad_district = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_district);
        // content.txt in the app assets is read as a JSON array of strings and each string becomes
        // a city suggestion.
        AssetManager xmlResourceParser = getAssets();

        try {
            // For example a file holding ["PUNE","NAGPUR"] gives ip_city = [PUNE, NAGPUR].
            String filename = "content.txt";
            System.out.println("filename : " + filename);
            InputStream open = null;
            try {
                open = xmlResourceParser.open(filename,
                        AssetManager.ACCESS_BUFFER);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // StreamToString returns an empty string for a null stream, which then fails JSON
            // parsing and leaves the city list empty.
            String text = StreamToString(open);
            open.close();
            // Cleared first so the list holds only entries from this read.
            ip_city.clear();
            try {
                // A parse error is only printed; the loop stops at the first bad entry and keeps
                // the cities added before it.
                JSONArray jsonArray = new JSONArray(text);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ip_city.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Built after ip_city has been filled, so the adapter shows the loaded cities.
        ad_city = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_city);
        // A threshold of 1 makes suggestions appear after the first typed character.
        state.setThreshold(1);//will start working from first character
        state.setAdapter(ad_state);//setting the adapter data into the AutoCompleteTextView
        district.setThreshold(1);//will start working from first character
        district.setAdapter(ad_district);
        city.setThreshold(1);//will start working from first character
        city.setAdapter(ad_city);
        // The address block is shown only for "India" and "IndiaPost"; for every other country the
        // four location fields are hidden, and getdata and the send paths skip them too.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("India") || preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            address.setVisibility(View.VISIBLE);
            city.setVisibility(View.VISIBLE);
            // A null value from the retailer is shown as an empty field, so the required-field
            // checks in getdata will ask for it.
            if (r.getCity() == null) {
                city.setText("");
            } else {
                city.setText(r.getCity());
            }
            district.setVisibility(View.VISIBLE);
            if (r.getDistrict() == null) {
                district.setText("");
            } else {
                district.setText(r.getDistrict());
            }
            state.setVisibility(View.VISIBLE);
            if (r.getState() == null) {
                state.setText("");
            } else {
                state.setText(r.getState());
            }
            pincode.setVisibility(View.VISIBLE);
            if (r.getPincode() == null) {
                pincode.setText("");
            } else {
                pincode.setText(r.getPincode());
            }
        } else {
            city.setVisibility(View.GONE);
            district.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            pincode.setVisibility(View.GONE);
        }
        // Picking a city suggestion only fills the text; nothing else reacts to it.
        city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
            }
        });
        // For "IndiaPost" the SBA option is hidden and the other option is forced on, so dop
        // always takes the GET path for that country.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            radioButton1.setVisibility(View.GONE);
            radioButton2.setChecked(true);
            us.setHint("Enter Sub/Branch PO Name");
            radioButton2.setText("Sub/Branch PO");
        } else {
            us.setHint("Enter Retailer Name");
            radioButton2.setText("Retailer");
        }
    }

    /**
     * Runs on every tap of Add through the binding in the injector; without a connection it shows
     * the no-internet dialog and sends nothing.
     */
    @OnClick(R.id.Add)
    public void data() {
        if (Connectivity.isConnected(mContext)) {
            getdata();
        } else {
            Constants.noInternetDialog(mContext);
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is treated as the back key.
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
     * Needs mToolbar, so it must run after ButterKnife.inject; the up arrow it enables is handled
     * in onOptionsItemSelected.
     */
    public void initialiseToolbar(String tit) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(tit);
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast; only a form
     * that passes every check reaches dop.
     */
    public void getdata() {
        // Email is optional: an empty value is only reset to an empty string, never rejected.
        if (email.getText().toString().length() < 1) {
            email.setText("");
        }
        // The checked button is stored in radioTypeButton because dop reads its text to choose how
        // to send.
        int selectedId = radioTypeGroup.getCheckedRadioButtonId();
        radioTypeButton = (RadioButton) findViewById(selectedId);
        // Name, mobile number and address are required for every country; for example an empty
        // mobile field shows "Enter mobile no" and nothing is sent.
        if (username.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter User name", Toast.LENGTH_LONG).show();
        } else if (mobno.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter mobile no", Toast.LENGTH_LONG).show();
        } else if (address.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter address", Toast.LENGTH_LONG).show();
        } else if (radioTypeButton == null) {
            Toast.makeText(mContext, "Plese select retailer type", Toast.LENGTH_SHORT).show();
        } else if (preference.getString(Constants.key_country).equalsIgnoreCase("India") || preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            if (address.getText().toString().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter address", Toast.LENGTH_LONG).show();
            } else if (city.getText().toString().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter city", Toast.LENGTH_LONG).show();
            } else if (district.getText().toString().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter district", Toast.LENGTH_LONG).show();
            } else if (state.getText().toString().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter state", Toast.LENGTH_LONG).show();
            } else if (pincode.getText().toString().length() < 1) {
                Toast.makeText(getApplicationContext(), "Enter pincode", Toast.LENGTH_LONG).show();
            } else {
                dop();
            }

        } else {
            dop();
        }
    }

    /**
     * Sends the update in one of two ways chosen by the text of the selected radio button, and
     * relies on getdata having set radioTypeButton first.
     */
    public void dop() {
        String customername = username.getText().toString();
        // radioButton2's text is replaced in onCreate, so only radioButton1, whose text comes from
        // the layout, can select the SBA path.
        if (radioTypeButton.getText().toString().equalsIgnoreCase("SBA")) {
            // The photo taken when the retailer was saved is sent again if it is on this phone.
            if (fileUri == null && r.getPhoto() != null && new File(Uri.parse(r.getPhoto()).getPath()).exists()) {
                fileUri = Uri.parse(r.getPhoto());
            }
            // The SBA update needs a photo, so without a new shot or a saved one on the phone the
            // user is asked to tap the image.
            if (fileUri == null) {
                Toast.makeText(mContext, "Click on image to attach photo", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is shown on the UI thread before the background work starts.
            LoadingDialog1.showLoadingDialog(mContext, "Loading....");
            // The multipart upload blocks until the server answers, so it runs on its own thread;
            // the dialog is closed afterwards whether the upload worked or not.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doFileUpload();
                    // Dialog changes have to happen on the UI thread, hence the hop back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LoadingDialog1.cancelLoading();
                        }
                    });
                }
            }).start();
        } else {
            // Non-SBA path: the update goes as a single GET with all values in the query string
            // and sba=0.
            LoadingDialog1.showLoadingDialog(this, "Loading....");
            Call<String> call = null;
            // Each typed value goes through RetailerListAdapter.encode so spaces and symbols do
            // not break the query string; the location values are sent only for India and
            // IndiaPost.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("India") || preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                call = RetrofitClient.getApi().getdata("order/new/update_retailer.php/?id=" + r.getId() + "&name=" + RetailerListAdapter.encode(customername) + "&email=" + RetailerListAdapter.encode(email.getText().toString()) + "&mob=" + RetailerListAdapter.encode(mobno.getText().toString()) + "&address=" + RetailerListAdapter.encode(address.getText().toString()) + "&sba=0&dist=" + preference.getString(Constants.key_dist_id) + "&city=" + RetailerListAdapter.encode(city.getText().toString()) + "&district=" + RetailerListAdapter.encode(district.getText().toString()) + "&pincode=" + RetailerListAdapter.encode(pincode.getText().toString()) + "&state=" + RetailerListAdapter.encode(state.getText().toString()));
            } else {
                // Other countries send the four location parameters with empty values.
                call = RetrofitClient.getApi().getdata("order/new/update_retailer.php/?id=" + r.getId() + "&name=" + RetailerListAdapter.encode(customername) + "&email=" + RetailerListAdapter.encode(email.getText().toString()) + "&mob=" + RetailerListAdapter.encode(mobno.getText().toString()) + "&address=" + RetailerListAdapter.encode(address.getText().toString()) + "&sba=0&dist=" + preference.getString(Constants.key_dist_id) + "&city=&district=&pincode=&state=");
            }
            // The pending call is handed to LoadingDialog1 together with the open dialog.
            LoadingDialog1.getcall(call);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        LoadingDialog1.cancelLoading();
                        // A null body is reported as no response; any body other than "Success"
                        // (case ignored) is reported as an error, and only "Success" goes on to
                        // refresh.
                        if (response.body() != null) {
                            if (response.body().equalsIgnoreCase("Success")) {
                                if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                                    Toast.makeText(getApplicationContext(), "New Sub/Branch PO Updated..", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "New Retailer Updated..", Toast.LENGTH_SHORT).show();
                                }
                                refresh();
                            } else {
                                Toast.makeText(mContext, "Error... Please try Again!!!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Anything thrown while handling the answer still closes the dialog and
                        // shows a generic error.
                        Toast.makeText(mContext, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                        LoadingDialog1.cancelLoading();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A timeout and any other failure are handled the same way: the dialog closes
                    // and the same message is shown.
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

    /**
     * After a successful update, logs in again with the stored login id and password so the data
     * saved in preferences matches the server.
     */
    public void refresh() {
        refresh_data(preference.getString(Constants.key_login_id), preference.getString(Constants.key_login_pwd));
    }

    /**
     * Sends the login request and, when it returns exactly one login entry, renews the stored user
     * data and moves to RetailerActivity.
     */
    public void refresh_data(String Cname, String pass) {
        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // Name and password are encoded into the query string the same way as the update
        // parameters.
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + RetailerListAdapter.encode(Cname) + "&password=" + RetailerListAdapter.encode(pass));
        LoadingDialog1.getcall(call);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // The whole response text is stored under key_resp before parsing, so it
                        // is kept even if the parsing below fails.
                        preference.putString(Constants.key_resp, response.body().toString());
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // The answer must be a JSON object with a "login" array; a missing key
                        // throws and falls into the catch below.
                        JSONArray jsonArray = jsonObject.getJSONArray("login");
                        // Exactly one entry counts as success; zero or several entries show
                        // "Unable to retrive data".
                        if (jsonArray.length() == 1) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            preference.putString(Constants.key_user_id, jsonObject1.getString("id"));
                            preference.putString(Constants.key_user_name, jsonObject1.getString("name"));
                            preference.putString(Constants.key_country, jsonObject1.getString("country"));
                            // The returned username is added to the stored "click" set; as a set
                            // it keeps one copy however often the same user logs in.
                            Set<String> set_user_id = preference.getset("click");
                            set_user_id.add(jsonObject1.getString("username"));
                            preference.putset("click", set_user_id);
                            // finish() removes this form from the back stack, so pressing back in
                            // RetailerActivity does not return to it.
                            Intent intent = new Intent(UpdateRetailerActivity.this, RetailerActivity.class);
                            startActivity(intent);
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

    /**
     * Request code matched in onActivityResult to recognise the camera's answer.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * No output file is passed to the camera, so the result holds only a small bitmap in the
     * "data" extra.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The result code is not checked; a cancelled capture usually arrives with no data and is then
     * ignored by onCaptureImageResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA)
            onCaptureImageResult(data);

    }

    /**
     * Leaves fileUri and img1 unchanged when the result has no intent or no extras.
     */
    private void onCaptureImageResult(Intent data) {
        if (data == null) {
        } else {
            if (data.getExtras() == null) {

            } else {
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                bitmapchange(thumbnail);
            }
        }
    }

    /**
     * Saves the thumbnail as a JPEG file, points fileUri at it and shows it in img1, so dop can
     * later upload the new photo.
     */
    public void bitmapchange(Bitmap thumbnail) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 90 on a 0 to 100 scale; the compressed bytes stay in memory until written
            // below.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File destination = null;
            String fotoname = "";
            // Photos go into a Retailer folder at the root of external storage, created here if it
            // does not exist yet.
            String destinationchange = Environment
                    .getExternalStorageDirectory() + "/Retailer";
            File file3 = new File(destinationchange);
            if (!file3.exists()) {
                file3.mkdirs();
            }
            // The file name is the current date and time as yyyyMMdd_HHmmss, then an underscore,
            // the stored user name and ".jpg", so shots taken in different seconds get different
            // names.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault());
            fotoname = sdf.format(new Date()) + "_" + preference.getString(Constants.key_user_name);
            destination = new File(destinationchange, fotoname + ".jpg");
            // createNewFile does nothing if the file already exists; the stream below then
            // overwrites its contents.
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
            // fileUri changes only after the write has finished; if saving fails it keeps its
            // earlier value.
            fileUri = Uri.fromFile(destination);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is shown even when saving failed, so the preview can differ from what will be
        // uploaded.
        img1.setImageBitmap(thumbnail);
    }

    public ArrayList<File> file_list = new ArrayList<File>();

    /**
     * Runs on the background thread started by dop; it builds a multipart form from the current
     * field values and the photo, posts it, and hands the result back to the UI thread.
     */
    private void doFileUpload() {
        try {
            // The call blocks, which is why it must not run on the UI thread.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(RetrofitClient.BASE_URL + "order/new/update_retailer_sba.php");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart(
                    "id",
                    new StringBody(r.getId()));
            // The name is stored with an "SBA_" prefix; onCreate removes it again when the record
            // is edited.
            reqEntity.addPart(
                    "name",
                    new StringBody("SBA_"
                            + username.getText().toString()));
            reqEntity.addPart(
                    "mob",
                    new StringBody(mobno.getText().toString()));
            reqEntity.addPart(
                    "address",
                    new StringBody(address.getText().toString()));
            reqEntity.addPart(
                    "email",
                    new StringBody(email.getText().toString()));
            // The location fields follow the same country rule as getdata: real values for India
            // and IndiaPost, empty strings otherwise.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("India") || preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
                reqEntity.addPart(
                        "city",
                        new StringBody(
                                city.getText().toString()));
                reqEntity.addPart(
                        "district",
                        new StringBody(district.getText().toString()));
                reqEntity.addPart(
                        "state",
                        new StringBody(
                                state.getText().toString()));
                reqEntity.addPart(
                        "pincode",
                        new StringBody(pincode.getText().toString()));
            } else {
                reqEntity.addPart(
                        "city",
                        new StringBody(
                                ""));
                reqEntity.addPart(
                        "district",
                        new StringBody(""));
                reqEntity.addPart(
                        "state",
                        new StringBody(
                                ""));
                reqEntity.addPart(
                        "pincode",
                        new StringBody(""));
            }

            // sba=1 marks the record as SBA, which onCreate reads back through r.getSba().
            reqEntity.addPart(
                    "sba",
                    new StringBody("1"));
            reqEntity.addPart(
                    "dist",
                    new StringBody(preference.getString(Constants.key_dist_id)));
            reqEntity.addPart(
                    "accno",
                    new StringBody(accno.getText().toString()));
            reqEntity.addPart(
                    "bankname",
                    new StringBody(accname.getText().toString()));
            reqEntity.addPart(
                    "ifsc",
                    new StringBody(ifsc.getText().toString()));
            reqEntity.addPart(
                    "aadhar",
                    new StringBody(aadhar.getText().toString()));
            // The photo's local URI is sent as text alongside the file itself.
            reqEntity.addPart(
                    "photo",
                    new StringBody(fileUri.toString()));
            // Cleared before each upload so it never carries files from an earlier attempt.
            file_list.clear();
            File ff = new File(fileUri.toString());
            // The photo is passed through PhotoCompress.scal and the file it returns is what gets
            // attached as "uploadedfile".
            File f = PhotoCompress.scal(Uri.parse(fileUri.toString()),
                    ff.getName());
            FileBody fb = new FileBody(f);
            reqEntity.addPart("uploadedfile", fb);
            httppost.setEntity(reqEntity);
            // Sends the form and waits for the answer; network errors throw and end up in the
            // catch below.
            resEntity = httpclient.execute(httppost).getEntity();
            // The body is read here on the background thread; the UI code below only looks at the
            // string.
            String result = EntityUtils.toString(resEntity);
            // Toasts and refresh, which opens a dialog and starts a new activity, must run on the
            // UI thread, so the result is posted there.
            if (resEntity != null) {
                Log.i("RESPONSE", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the text "Success" (case ignored) counts; any other body shows
                            // the error toast and skips refresh.
                            if (!result.equalsIgnoreCase("Success")) {
                                Toast.makeText(mContext, "Error... Please try Again!!!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            refresh();
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Retailer Updated..",
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building or sending the request is logged and reported with a
            // toast posted to the UI thread.
            Log.e("Debug", "error: " + e.getMessage(), e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reads the whole stream as UTF-8 text; a null stream gives an empty string instead of an
     * exception.
     */
    public static String StreamToString(InputStream in) throws IOException {

        if (in == null) {
            return "";
        }

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        // The caller still owns the stream and must close it; this method does not.
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        // read returns -1 at end of stream; each pass copies only the n characters actually read,
        // for example a 2500-character file is copied as 1024, 1024 and 452.
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }
}
