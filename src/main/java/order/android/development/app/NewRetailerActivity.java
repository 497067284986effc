/*
 * Shows a form for registering a new retailer, or a sub/branch PO when the stored country is
 * "IndiaPost", and sends it to the server. onCreate binds the views, loads the city suggestions
 * from an asset file and shows or hides the address and type fields based on the country
 * preference. Tapping Add runs data, then getdata for field checks, then dop, which either sends a
 * query-string request through Retrofit or, for the "SBA" type, does a multipart upload with a
 * camera photo on a worker thread. The photo comes from the camera result through bitmapchange
 * into fileUri, which dop and doFileUpload read later. After the server says "Success", refresh
 * logs in again with the stored credentials, updates the preferences and opens RetailerActivity.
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
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import order.android.development.app.model.Connectivity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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
import retrofit2.Callback;
import retrofit2.Response;

public class NewRetailerActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Set to this activity in onCreate, and used for toasts and dialogs, including those shown
     * from network callbacks.
     */
    Context mContext;
    /**
     * Stored settings read across the class: country, distributor id, login credentials and user
     * name. refresh_data writes back into them.
     */
    Preference preference;
    /**
     * Holds the body of the last multipart upload response. doFileUpload assigns it on the worker
     * thread.
     */
    HttpEntity resEntity;
    /**
     * Photo preview. It is found by id rather than injected, and tapping it opens the camera.
     */
    ImageView img1;
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.mobno)
    EditText mobno;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.Add)
    Button Add;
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
    /**
     * Found by id in onCreate rather than injected. Its checked id picks the retailer type in
     * getdata.
     */
    private RadioGroup radioTypeGroup;
   @InjectView(R.id.radioButton2) RadioButton radioButton2;
   @InjectView(R.id.radioButton1) RadioButton radioButton1;
    /**
     * Set by getdata from the checked radio id. dop later reads its text to choose between the SBA
     * upload and the plain request.
     */
    private RadioButton radioTypeButton;
    /**
     * Wraps the name input. Its hint changes with the country setting in onCreate.
     */
    @InjectView(R.id.us)TextInputLayout us;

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
     * City suggestions. onCreate clears the list and refills it from the content.txt asset before
     * the city adapter is built over it.
     */
    ArrayList<String> ip_city=new ArrayList<>();
    /**
     * Fixed list of suggestions for the state field's autocomplete.
     */
    String[] ip_state={"ANDAMAN & NICOBAR ISLANDS","ANDHRA PRADESH","ARUNACHAL PRADESH","ASSAM","BIHAR",
            "CHANDIGARH","CHATTISGARH","DADRA & NAGAR HAVELI","DAMAN & DIU","DELHI","GOA","GUJARAT","HARYANA",
            "HIMACHAL PRADESH","JAMMU & KASHMIR","JHARKHAND","KARNATAKA","KERALA","LAKSHADWEEP","MADHYA PRADESH",
            "MAHARASHTRA","MANIPUR","MEGHALAYA","MIZORAM","NAGALAND","ODISHA","PONDICHERRY","PUNJAB","RAJASTHAN",
            "SIKKIM","TAMIL NADU","TELANGANA","TRIPURA","UTTAR PRADESH","UTTARAKHAND","WEST BENGAL"};
    /**
     * Fixed list of suggestions for the district field's autocomplete. It is one flat list and is
     * not filtered by the chosen state.
     */
    String[] ip_district={"NICOBAR",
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
            "WEST MIDNAPORE"};

    /**
     * Cleared at the start of each upload in doFileUpload.
     */
    public ArrayList<File> file_list = new ArrayList<>();
    /**
     * Request code passed with the camera intent and checked again in onActivityResult.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;

    /**
     * setContentView must run before ButterKnife.inject and the findViewById calls, or none of the
     * views exist yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_retailer);
        mContext = this;
        preference = new Preference(mContext);

        // Fills every @InjectView field and wires Add to data. This must happen before
        // initialiseToolbar, which uses mToolbar.
        ButterKnife.inject(this);
        radioTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // The title depends on the country setting. Only "IndiaPost", ignoring case, gets the
        // sub/branch PO title.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")){

            initialiseToolbar("New Sub/Branch PO");
        }else {
            initialiseToolbar("New Retailer");
        }
        img1 = (ImageView) findViewById(R.id.img1);
        // Shows the extra sba_details section only while radioButton1 is checked. Any other choice
        // hides it.
        radioTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.radioButton1) {
                    sba_details.setVisibility(View.VISIBLE);
                } else {
                    sba_details.setVisibility(View.GONE);
                }
            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraIntent();
            }
        });

        // The state and district adapters are backed by the fixed arrays above.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_state);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_district);

        // Reads content.txt from the app's assets as UTF-8 text and parses it as a JSON array of
        // city names. An IOException while opening or reading is printed and leaves ip_city empty.
        AssetManager assetManager = getAssets();
        String filename = "content.txt";
        try {
            String is;
            System.out.println("filename : "+filename);
            InputStream ins = null;
            try {
                // ACCESS_BUFFER asks for the whole asset to be loaded for fast reading. That suits
                // a file read once from start to end.
                ins=assetManager.open(filename,AssetManager.ACCESS_BUFFER);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            is = StreamToString(ins);

            ins.close();

            // Clearing first keeps names from doubling up if onCreate runs again on the same list.
            ip_city.clear();
            JSONArray jsonArray_list;
            try {
                // Expects a JSON array of strings. For example ["Pune","Agra"] adds two entries. A
                // parse error stops the loop and keeps only the names added before it.
                jsonArray_list=new JSONArray(is);
                for(int i=0;i<jsonArray_list.length();i++)
                {
                    String city=jsonArray_list.getString(i);
                    ip_city.add(city);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (IOException e1) {
            e1.printStackTrace();
        }


        // Built after the loop, so the adapter sees every city parsed from the asset.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ip_city);
        // A threshold of 1 makes each field suggest matches as soon as one character has been
        // typed.
        state.setThreshold(1);
        state.setAdapter(adapter);
        district.setThreshold(1);
        district.setAdapter(adapter1);
        city.setThreshold(1);
        city.setAdapter(adapter2);

        // For "India" or "IndiaPost" the address and location fields are shown and later required
        // by getdata. For any other country they are hidden, and getdata and dop skip them.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("India") ||
                preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost") ){
            address.setVisibility(View.VISIBLE);
            city.setVisibility(View.VISIBLE);
            district.setVisibility(View.VISIBLE);
            state.setVisibility(View.VISIBLE);
            pincode.setVisibility(View.VISIBLE);
        }else {


            city.setVisibility(View.GONE);
            district.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            pincode.setVisibility(View.GONE);
        }

        // For "IndiaPost", radioButton1 is hidden and radioButton2 is checked up front, so getdata
        // always finds a selected type. The sba_details section stays hidden.
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")){
            radioButton1.setVisibility(View.GONE);
            radioButton2.setChecked(true);
            us.setHint("Enter Sub/Branch PO Name");
            radioButton2.setText("Sub/Branch PO");
        }else {
            // For other countries radioButton2 is relabelled "Retailer", which never matches "SBA"
            // in dop.
            us.setHint("Enter Retailer Name");
            radioButton2.setText("Retailer");
        }
    }
    /**
     * Opens the camera with no output location, so the result comes back as a small thumbnail in
     * the intent extras. onCaptureImageResult handles it.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Bound to the Add button. It only goes on to validation and sending when Connectivity reports
     * a network connection, and otherwise shows the no-internet dialog.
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
     * The toolbar's up arrow sends android.R.id.home, which is handled like the back button. The
     * superclass still gets the item afterwards.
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
     * Must run after injection. It installs mToolbar as the action bar, enables the up arrow and
     * sets the title s.
     */
    public void initialiseToolbar(String s) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(s);

    }

    /**
     * Checks the fields in a fixed order and stops at the first one that is empty, showing a toast
     * for it. Only when every check passes is dop called.
     */
    public void getdata() {

        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) returns
        // null. That null leads to the "select retailer type" toast.
        int selectedId = radioTypeGroup.getCheckedRadioButtonId();
        radioTypeButton = (RadioButton) findViewById(selectedId);
        if (email.getText().toString().length() < 1) {
            email.setText("");
        }
        // Name, mobile number and address are required for every country, and they are checked
        // before the type.
        if (username.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter User name", Toast.LENGTH_LONG).show();
        } else if (mobno.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter mobile no", Toast.LENGTH_LONG).show();
        } else if (address.getText().toString().length() < 1) {
            Toast.makeText(getApplicationContext(), "Enter address", Toast.LENGTH_LONG).show();
        } else if (radioTypeButton != null) {
            // Only "India" and "IndiaPost" also require city, district, state and pincode, which
            // are visible only for those countries.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("India") ||
                    preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost") ){

                if (address.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter address", Toast.LENGTH_LONG).show();
                }else if (city.getText().toString().length() < 1) {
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




            }else {
                // Other countries send the form without the location fields, which are hidden for
                // them.
                dop();
            }



        } else {
            Toast.makeText(mContext, "Plese select retailer type", Toast.LENGTH_SHORT).show();

        }
    }

    // Percent-encodes a value for use in a query string.
    private static String encode(String value) {
        // UTF-8 is a charset every Java platform must support, so the fallback to the raw value is
        // not expected to run. For example, "a b&c" becomes "a+b%26c".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The type is taken from the checked button's label compared case-insensitively with "SBA".
     * That path needs a photo and uses the multipart upload, while every other type sends a
     * GET-style query through Retrofit.
     */
    public void dop() {
        String name = username.getText().toString();
        if (radioTypeButton.getText().toString().equalsIgnoreCase("SBA")) {

            // fileUri stays null until a camera photo has been saved by bitmapchange, so the SBA
            // path asks for a photo first.
            if(fileUri==null){

                Toast.makeText(mContext, "Click on image to attach photo", Toast.LENGTH_SHORT).show();

            }else {
                LoadingDialog1.showLoadingDialog(mContext, "Loading....");
                // doFileUpload makes a blocking HTTP call, so it runs on a new thread. The loading
                // dialog is closed on the UI thread once the call returns, whether it succeeded or
                // failed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doFileUpload();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog1.cancelLoading();
                            }
                        });
                    }
                }).start();
            }

        } else {
            // Relative path with every user-typed value percent-encoded. The distributor id is
            // added as stored. sba is 0 here because this path has no photo.
            String URL = "";
            LoadingDialog1.showLoadingDialog(NewRetailerActivity.this, "Loading....");
            // Countries other than "India" and "IndiaPost" still send the city, district, pincode
            // and state keys, but with empty values.
            if (!preference.getString(Constants.key_country).equalsIgnoreCase("India") &&
                    !preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost") ){
                URL = "order/new/add_retailer.php/?name=" + encode(name) + "&email=" + encode(email.getText().toString()) + "&mob=" + encode(mobno.getText().toString()) +
                        "&address=" + encode(address.getText().toString()) + "&sba=0&dist=" + preference.getString(Constants.key_dist_id)+
                        "&city=&district=&pincode=&state=" ;

            }else {
                URL = "order/new/add_retailer.php/?name=" + encode(name) + "&email=" + encode(email.getText().toString()) + "&mob=" + encode(mobno.getText().toString()) +
                        "&address=" + encode(address.getText().toString()) + "&sba=0&dist=" + preference.getString(Constants.key_dist_id)+
                        "&city="+encode(city.getText().toString()) +"&district="+encode(district.getText().toString())+"&pincode="+encode(pincode.getText().toString())+"&state="+encode(state.getText().toString());


            }
            // The call is handed to LoadingDialog1.getcall before it is queued. enqueue runs it in
            // the background, and Retrofit on Android delivers the callbacks on the main thread,
            // so toasts can be shown there directly.
            Call<String> call = RetrofitClient.getApi().getdata(URL);
            LoadingDialog1.getcall(call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        LoadingDialog1.cancelLoading();
                        if (response.body() != null) {
                            // Only a body equal to "Success", ignoring case, counts as added. Any
                            // other text shows the error toast and the form keeps its contents.
                            if(response.body().equalsIgnoreCase("Success"))
                            {
                                Toast.makeText(mContext, "New Retailer Added..", Toast.LENGTH_LONG).show();
                                // A successful add triggers a fresh login, which reloads the
                                // stored data and moves on to RetailerActivity.
                                refresh();
                            }else {
                                Toast.makeText(mContext, "Error... Please try Again!!!", Toast.LENGTH_LONG).show();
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
                    // A timeout and any other failure are handled the same way: close the dialog
                    // and show the same message.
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
     * Logs in again with the login id and password saved in preferences, so the stored data
     * includes the retailer just added.
     */
    public void refresh() {
        refresh_data(preference.getString(Constants.key_login_id), preference.getString(Constants.key_login_pwd));
    }
    /**
     * Saves the raw response under key_resp and then parses it as an object with a "login" array.
     * Only an array with exactly one entry updates the user id, name and country, adds the
     * username to the "click" set and opens RetailerActivity.
     */
    public void refresh_data(String name, String password) {

        LoadingDialog1.showLoadingDialog(mContext, "Loading....");
        // Both credentials are percent-encoded, so characters such as & or spaces in a password do
        // not break the query.
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + encode(name) + "&password=" + encode(password));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // The raw body is saved before parsing, so it is stored even if the JSON
                        // turns out to be malformed.
                        preference.putString(Constants.key_resp, response.body());
                        JSONObject object = new JSONObject(response.body());
                        JSONArray array = object.getJSONArray("login");
                        // Zero matches or more than one match both count as a failed lookup and
                        // show "Unable to retrive data". The loop body then runs only once.
                        if (array.length() == 1) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                preference.putString(Constants.key_user_id, object1.getString("id"));
                                preference.putString(Constants.key_user_name, object1.getString("name"));
                                preference.putString(Constants.key_country, object1.getString("country"));
                                // Reads the stored "click" set, adds this username and writes the
                                // set back. A username already present does not add a second
                                // entry.
                                Set<String> clickset = preference.getset("click");
                                clickset.add(object1.getString("username"));
                                preference.putset("click", clickset);
                                Intent in = new Intent(NewRetailerActivity.this, RetailerActivity.class);
                                startActivity(in);
                                // Finishing this screen means that going back from
                                // RetailerActivity does not return to the filled-in form.
                                finish();

                            }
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
     * Runs on the worker thread started by dop. It builds a multipart POST to the base URL plus
     * the SBA endpoint, with the form fields as text parts and the compressed photo as a file
     * part. Toasts and refresh are sent to the UI thread.
     */
    private void doFileUpload() {

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(RetrofitClient.BASE_URL + "order/new/new_retailer_sba.php");

            MultipartEntity reqEntity = new MultipartEntity();

            // The name is sent with an "SBA_" prefix. For example, "Shop" goes out as "SBA_Shop".
            reqEntity.addPart("name", new StringBody("SBA_"+username.getText().toString()));
            reqEntity.addPart("mob", new StringBody(mobno.getText().toString()));
            reqEntity.addPart("address", new StringBody(address.getText().toString()));

            reqEntity.addPart("country", new StringBody(preference.getString(Constants.key_country)));
            reqEntity.addPart("email", new StringBody(email.getText().toString() ));

            // Mirrors the query-string path. The location fields carry the typed values for
            // "India" and "IndiaPost" and are sent empty for other countries, so the request
            // always has the same set of parts.
            if (preference.getString(Constants.key_country).equalsIgnoreCase("India") ||
                    preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost") ){
                reqEntity.addPart("city", new StringBody( city.getText().toString() ));
                reqEntity.addPart("district", new StringBody(district.getText().toString() ));
                reqEntity.addPart("state", new StringBody(state.getText().toString()));
                reqEntity.addPart("pincode", new StringBody(pincode.getText().toString()));
            }else {
                reqEntity.addPart("city", new StringBody(""));
                reqEntity.addPart("district", new StringBody( ""));
                reqEntity.addPart("state", new StringBody(""));
                reqEntity.addPart("pincode", new StringBody(""));
            }

            // sba is "1" here, against "0" on the Retrofit path. The bank, account, ifsc and
            // aadhar fields from sba_details are added only in this path, and the account name
            // field is sent as "bankname".
            reqEntity.addPart("sba", new StringBody("1"));
            reqEntity.addPart("dist", new StringBody(preference.getString(Constants.key_dist_id)));
            reqEntity.addPart("accno", new StringBody(accno.getText().toString()));
            reqEntity.addPart("bankname", new StringBody(accname.getText().toString()));
            reqEntity.addPart("ifsc", new StringBody(ifsc.getText().toString()));
            reqEntity.addPart("aadhar", new StringBody(aadhar.getText().toString()));
            // The photo's file URI string is sent as a text part, separate from the uploaded file
            // itself.
            reqEntity.addPart("photo", new StringBody(fileUri.toString()));


            file_list.clear();
            // The File is built from the full URI string, and only its last path segment is used,
            // as the name passed to PhotoCompress.scal. For ".../x.jpg" that name is "x.jpg".
            File f = new File(fileUri.toString());
            // The file returned by PhotoCompress.scal, not the saved original, is what goes into
            // the uploadedfile part.
            File imgfile = PhotoCompress.scal(Uri.parse(fileUri.toString()), f.getName());

            reqEntity.addPart("uploadedfile", new FileBody(imgfile));

            httppost.setEntity(reqEntity);

            // Blocks this worker thread until the server answers or the client throws. Any
            // exception is handled by the catch at the end.
            HttpResponse response = httpclient.execute(httppost);
            resEntity = response.getEntity();

            // The body is read into a string here on the worker thread, because only the final
            // string is passed to the UI-thread runnable.
            final String response_str = EntityUtils.toString(resEntity);
            if (resEntity != null) {

                Log.i("RESPONSE", response_str);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any reply other than "Success", ignoring case, shows an error and
                            // stops before refresh.
                            if (!response_str.equalsIgnoreCase("Success")) {
                                Toast.makeText(mContext, "Error... Please try Again!!!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // refresh is started before the success toast is shown. The toast text
                            // depends on whether the country is "IndiaPost".
                            refresh();
                            if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")){
                                Toast.makeText(getApplicationContext(), "New Sub/Branch PO Added..", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(getApplicationContext(), "New Retailer Added..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }




        } catch (Exception ex) {

            // Every failure in building, sending or reading the request ends here. It is logged,
            // and a generic message is shown on the UI thread.
            Log.e("Debug", "error: " + ex.getMessage(), ex);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Set only by bitmapchange after the photo file has been written. dop reads it to require a
     * photo, and doFileUpload reads it to attach that photo.
     */
    private Uri fileUri;
    /**
     * Only the camera request code is handled. The result code is not checked, so a cancelled
     * capture also reaches onCaptureImageResult, which ignores it because its data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CAMERA)
        {

            onCaptureImageResult(data);
        }

    }


    /**
     * Without an output location the camera returns a thumbnail Bitmap under the "data" extra.
     * Missing data or extras, as on cancel, leaves fileUri and the preview unchanged.
     */
    private void onCaptureImageResult(Intent data) {
        if(data != null && data.getExtras() != null) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            bitmapchange(thumbnail);
        }

    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory. It writes that to the Retailer folder
     * on external storage as timestamp_username.jpg, with the timestamp in yyyyMMdd_HHmmss form,
     * records its URI in fileUri and shows the bitmap in img1.
     */
    public void bitmapchange(Bitmap bitmap)
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);


            // Photos are kept in the "Retailer" folder on external storage.
            String foldername = Environment.getExternalStorageDirectory() + "/Retailer";

            File folder = new File(foldername);
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failure shows up later when the file is written.
            if(!folder.exists()) {
                File wallpaperDirectory = new File(foldername);
                wallpaperDirectory.mkdirs();
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = timeStamp +"_"+preference.getString(Constants.key_user_name);

            File f = new File(foldername, imageFileName + ".jpg");

            // The second-level timestamp plus the user name gives each capture its own name. Two
            // captures within the same second share a name, and the second overwrites the first.
            f.createNewFile();
            // write the bytes in file
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            // Reached only when the write succeeds. An IOException skips this, so fileUri keeps
            // its earlier value, or stays null.
            fileUri = Uri.fromFile(f);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The preview is updated even when saving failed, so the image shown may not be the file
        // that gets uploaded.
        img1.setImageBitmap(bitmap);
    }


    /**
     * Returns "" for a null stream. Otherwise it decodes the bytes as UTF-8 and copies them in
     * 1024-char chunks until the end of the stream. A 2500-char file takes three reads of 1024,
     * 1024 and 452 characters before read returns -1. The stream is not closed here.
     */
    public static String StreamToString(InputStream stream) throws IOException {

        if (stream == null) {
            return "";
        }

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(
                new InputStreamReader(stream, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

}
