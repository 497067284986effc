/*
 * Holds shared preference key names, maps a country name to a currency code and shows a
 * no-internet dialog. Each key string is shared by every caller, so data must be read back with
 * the same text it was written under.
 */
package order.android.development.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Constants {

    /**
     * The keys are public and not final, so any class can reassign one at run time.
     */
    public static String key_country = "country";
    public static String key_type = "TYPE";


    /**
     * Returns the code for an exact, case-sensitive country name, and any other name gives USD.
     * For example, "Kenya" yields KES, while "kenya" or "Germany" yield USD. A null country throws
     * NullPointerException, as any switch on a String does.
     */
    public static String symbol(String country) {
        String symbol = "USD";
        switch (country) {
            case "Philippines":
                symbol = "PHP";
                break;
            case "Kenya":
                symbol = "KES";
                break;
            case "Nigeria":
                symbol = "NGN";
                break;
            case "Uganda":
                symbol = "USH";
                break;
            case "Rwanda":
                symbol = "RWF";
                break;
            case "Tanzania":
                symbol = "TSH";
                break;
            case "Ethiopia":
                symbol = "ETB";
                break;
            // IndiaPost and every India variant listed share INR.
            case "IndiaPost":
                symbol = "INR";
                break;
            case "India":
                symbol = "INR";
                break;
                case "India_EB":
                    symbol = "INR";
                    break;
                case "India_Partner1":
                    symbol = "INR";
                    break;
                case "India_Partner2":
                    symbol = "INR";
                    break;
                case "India_Partner3":
                    symbol = "INR";
                    break;
        }
        return symbol;
    }

    public static String key_user_id = "user_id";
    public static String key_user_name = "user_name";
    public static String key_resp = "resp_login";
    public static String key_login_id = "login_id";
    public static String key_login_pwd = "login_pwd";
    public static String key_save_order2 = "save_order2";
    public static String key_dist_id = "dist_id";
    public static String key_ret_id = "ret_id";
    public static String key_activation = "Active";
    public static String key_images = "Images";
    public static String key_list_people = "People";

    /**
     * Builds a titleless dialog from the no-internet layout and shows it at once; its bttnyes
     * button only dismisses it. mContext must be able to host a dialog, such as an Activity.
     */
    public static void noInternetDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_no_internet_connection);
        Button buttdismiss = (Button) dialog.findViewById(R.id.bttnyes);
        buttdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
