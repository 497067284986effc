/*
 * Spinner adapter that lists names: a leading fixed block, followed by retailers coloured by their
 * order status. The constructor reads the stored JSON response once and keeps two arrays.
 * "retailer_not_order" is matched on "id" and "month_retailer" is matched on "r_id". getView maps
 * each retailer row to ret_Id_list by offset and picks red, green or a third colour from those
 * arrays.
 */
package order.android.development.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import order.android.development.app.model.Retailer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpinnerAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the fixed entries followed by one name per retailer. ret_Id_list holds only the
     * retailers, in the same order, so the two lists must differ in length by exactly the number
     * of fixed entries.
     */
    ArrayList<String> ret_Name_list;
    Preference preference;
    ArrayList<Retailer> ret_Id_list;
    /**
     * Left null if the stored response cannot be parsed. getView reads these arrays only for
     * retailer rows.
     */
    JSONArray ja_m, ja_n;

    public SpinnerAdapter(Context context, ArrayList<String> ret_Name_list, ArrayList<Retailer> ret_Id_list) {
        this.context = context;
        preference = new Preference(context);
        this.ret_Name_list = ret_Name_list;
        this.ret_Id_list = ret_Id_list;
        String response = preference.getString(Constants.key_resp);
        try {
            JSONObject temp = new JSONObject(response);
            ja_m = temp.getJSONArray("month_retailer");
            ja_n = temp.getJSONArray("retailer_not_order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return ret_Name_list.size();
    }

    @Override
    public Object getItem(int position) {
        return ret_Name_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; the convertView passed in is not reused.
        LayoutInflater inflter = LayoutInflater.from(context);
        convertView = inflter.inflate(android.R.layout.simple_spinner_dropdown_item, null);
        TextView names = (TextView) convertView.findViewById(android.R.id.text1);
        names.setPadding(10, 10, 10, 10);
        names.setTextSize(20);

        // The fixed entries come first; retailers follow, coloured by order status.
        int fixed = ret_Name_list.size() - ret_Id_list.size();
        // Worked case: 12 names and 10 ids give fixed = 2. Position 2 is then the retailer at
        // ret_Id_list index 0, and positions 0 and 1 show plain text.
        if (position >= fixed) {
            boolean green = false, red = false;
            try {
                // A retailer found in the not-ordered array is red, and the month array is not
                // checked. Otherwise a match in the month array makes it green, and no match in
                // either array leaves the third colour.
                for (int i = 0; i < ja_n.length(); i++) {
                    JSONObject j = ja_n.getJSONObject(i);
                    if (j.getString("id").equalsIgnoreCase(ret_Id_list.get(position - fixed).getId())) {
                        red = true;
                        break;
                    }
                }
                if (!red) {
                    for (int i = 0; i < ja_m.length(); i++) {
                        JSONObject j = ja_m.getJSONObject(i);
                        if (j.getString("r_id").equalsIgnoreCase(ret_Id_list.get(position - fixed).getId())) {
                            green = true;
                            break;
                        }
                    }
                }
            } catch (JSONException j) {
                // A JSON error partway through the scan is logged, and the colour comes from
                // whatever flags were set before it.
                j.printStackTrace();
            }
            if (red) {
                names.setTextColor(Color.parseColor("#f01e1e"));
                names.setText(ret_Name_list.get(position));
            } else if (green) {
                names.setTextColor(Color.parseColor("#008b00"));
                names.setText(ret_Name_list.get(position));
            } else {
                names.setTextColor(Color.parseColor("#ffaa00"));
                names.setText(ret_Name_list.get(position));
            }
        }else
            names.setText(ret_Name_list.get(position));
        return convertView;
    }
}
