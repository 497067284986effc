/*
 * Shows retailers as cards and, on a tap, offers update, delete, contact persons or cancel for
 * that retailer. Update opens UpdateRetailerActivity with the Retailer as an extra, and contact
 * persons stores the id in the static r_id before opening PeopleOffline. Delete asks for
 * confirmation, calls the delete endpoint, removes the row and re-sends the offline login request,
 * whose response replaces the cached JSON and restarts RetailerList. retailerList is the list on
 * screen, shared with the activity, while allRetailers is a private snapshot that filter rebuilds
 * the shown list from.
 */
package order.android.development.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import order.android.development.app.model.Connectivity;
import order.android.development.app.model.Retailer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerListAdapter extends
        RecyclerView.Adapter<RetailerListAdapter.MyViewHolder> {
    List<Retailer> retailerList;
    Context context;
    Preference preference;
    /**
     * Static so another screen can read the id last chosen through Contact Persons; it keeps that
     * value until the next such choice.
     */
    static String r_id = "";
    /**
     * Filled once in the constructor and not changed afterwards; filter always starts from it.
     */
    private ArrayList<Retailer> allRetailers;
    /**
     * Label word used in the menu, the delete prompt and the success toast.
     */
    String type = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView mob;
        public TextView address;
        CardView result_card;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            mob = (TextView) view.findViewById(R.id.mobno);
            address = (TextView) view.findViewById(R.id.address);
            result_card = (CardView) view.findViewById(R.id.result_card);
        }
    }

    public RetailerListAdapter(Context context,
                               List<Retailer> retailerList) {
        this.retailerList = retailerList;
        this.context = context;
        preference = new Preference(context);
        // The copy matters because filter clears retailerList, which is the activity's own list;
        // without it the full set would be gone after the first search.
        allRetailers = new ArrayList<Retailer>();
        allRetailers.addAll(retailerList);
        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {
            type = "Sub/Branch PO";
        } else {
            type = "Retailer";
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_retailer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Retailer retailer = retailerList.get(position);
        // An id of 12 and a name of Shop show as "12 - Shop".
        holder.name.setText(retailer.getId() + " - " + retailer.getName());
        holder.mob.setText(retailer.getMobno());
        holder.address.setText(retailer.getAddress());
        // The listener captures the bind-time position; filter and deleteRetailer call
        // notifyDataSetChanged, which rebinds every row so the captured values match the list
        // again.
        holder.result_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCard(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return retailerList.size();
    }

    private String userChoosenTask;

    private void selectCard(final int pos) {
        // The handler below matches actions by their label text, not by index, so these labels and
        // the comparisons must stay identical.
        final CharSequence[] items = {"Update " + type, "Delete " + type, "Contact Persons", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Update " + type)) {
                    userChoosenTask = "Update " + type;
                    // The connection check gates only the update and the delete; Contact Persons
                    // opens without it.
                    if (Connectivity.isConnected(context)) {
                        updateRetailer(retailerList.get(pos));
                    } else {
                        Constants.noInternetDialog(context);
                    }
                } else if (items[item].equals("Delete " + type)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Delete!!!");
                    alert.setMessage("Are you sure to delete " + type + ": " + retailerList.get(pos).getName());
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Connectivity.isConnected(context)) {
                                // The list and pos are read when YES is pressed, not when the menu
                                // opened.
                                deleteRetailer(retailerList.get(pos).getId(), pos);
                            } else {
                                Constants.noInternetDialog(context);
                            }
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    userChoosenTask = "Delete " + type;
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else if (items[item].equals("Contact Persons")) {
                    Intent intent = new Intent(context.getApplicationContext(), PeopleOffline.class);
                    // r_id is set before the activity starts, so PeopleOffline can read it from
                    // its first moment.
                    r_id = retailerList.get(pos).getId();
                    context.startActivity(intent);
                }
            }
        });
        builder.show();

    }

    public void deleteRetailer(String id, final int pos) {
        // Every path in the callback below calls cancelLoading, so the dialog shown here is closed
        // whatever the outcome.
        LoadingDialog1.showLoadingDialog(context, "Loading....");
        Call<String> call = RetrofitClient.getApi().getdata("order/delete_retailer.php?id=" + id);
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    // Success means the body contains "Success" anywhere; a null body throws
                    // inside the try and is handled like any other failure.
                    if (response.body().contains("Success")) {
                        Toast.makeText(context, type + " deleted successfully", Toast.LENGTH_SHORT).show();
                        // refresh only starts an asynchronous request, so the row is removed from
                        // the shown list straight away; if that request succeeds, RetailerList is
                        // restarted anyway.
                        refresh();
                        retailerList.remove(pos);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Please try again!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(context, "Please try again!!!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                } else {
                    LoadingDialog1.cancelLoading();
                }
                Toast.makeText(context, "Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * putExtra with a Retailer compiles only because Retailer is Serializable or Parcelable, and
     * the receiving activity gets it under the key "retailer".
     */
    public void updateRetailer(Retailer retailer) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateRetailerActivity.class);
        intent.putExtra("retailer", retailer);
        context.startActivity(intent);
    }

    public void refresh() {
        // Logs in again with the stored login id and password to fetch fresh data.
        String username = preference.getString(Constants.key_login_id);
        String password = preference.getString(Constants.key_login_pwd);
        refresh_data(username, password);
    }

    // Encodes a value for use as a URL query parameter
    static String encode(String value) {
        try {
            // String.valueOf turns null into the text "null" before encoding; spaces become "+"
            // and "&" becomes "%26", so "a b&c" is sent as "a+b%26c".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public void refresh_data(String username, String password) {
        LoadingDialog1.showLoadingDialog(context, "Loading....");
        Call<String> call = RetrofitClient.getApi().getdata("order/new/offline_login.php/?name=" + encode(username) + "&password=" + encode(password));
        LoadingDialog1.getcall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LoadingDialog1.cancelLoading();
                    if (response.body() != null) {
                        // The raw body is cached before parsing, so RetailerList reads exactly
                        // this JSON when it restarts, even if the login check below fails.
                        preference.putString(Constants.key_resp, response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.getJSONArray("login");
                        // Exactly one login record counts as success; zero or several show an
                        // error and leave the screen as it is.
                        if (jsonArray.length() == 1) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            preference.putString(Constants.key_user_id, object.getString("id"));
                            preference.putString(Constants.key_user_name, object.getString("name"));
                            preference.putString(Constants.key_country, object.getString("country"));
                            // The username is added to the stored "click" set; adding a name
                            // already present leaves the set unchanged.
                            Set<String> name = preference.getset("click");
                            name.add(object.getString("username"));
                            preference.putset("click", name);
                            // A fresh RetailerList is started and the current one finished, so the
                            // list is rebuilt from the new cache; the cast below needs the
                            // adapter's context to be an Activity.
                            Intent intent = new Intent(context, RetailerList.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            Toast.makeText(context, "Unable to retrive data", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, "No Response. Please try Again!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error. Please try Again!!!", Toast.LENGTH_LONG).show();
                    LoadingDialog1.cancelLoading();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(context, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                } else {
                    LoadingDialog1.cancelLoading();
                    Toast.makeText(context, "Something went wrong. Please try Again!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test on name or id in the default locale; "sh"
        // matches the name "Shop" and the id "SH12", and an empty query restores the whole
        // snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing this list also changes the list held by RetailerList, since both refer to the
        // same object.
        retailerList.clear();
        if (charText.length() == 0) {
            retailerList.addAll(allRetailers);
        } else {
            for (Retailer retailer : allRetailers) {
                if (retailer.getName().toLowerCase(Locale.getDefault()).contains(charText) || retailer.getId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    retailerList.add(retailer);
                }
            }
        }
        notifyDataSetChanged();
    }

}
