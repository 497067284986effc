/*
 * Lists every day of the month named by the "date" field of the cached JSON response, giving for
 * each day the number of distinct outlets and the revenue from the "month" array. onCreateView
 * sets up the views, labels and an empty adapter. The rows are built only when
 * fragmentBecameVisible calls getdays, which needs preference and mRecyclerView and so must come
 * after onCreateView. The button opens Distributors, and labels switch on the "IndiaPost" country
 * key.
 */
package order.android.development.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.Set;

import order.android.development.app.model.Daywise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourFragment extends Fragment{
    Context mContext;
    RecyclerView mRecyclerView;

    DaywiseAdapter daywiseAdapter;
    ArrayList<Daywise> daylist=new ArrayList<>();
    LinearLayoutManager layoutManager;
    RecyclerView.SmoothScroller smoothScroller;
    Preference preference;
    Button dist;
    String date;
    TextView partner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_four, container, false);
        mContext=getActivity().getApplicationContext();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view3);
        preference=new Preference(mContext);
        layoutManager=new LinearLayoutManager(mContext);
        dist=(Button)view.findViewById(R.id.dist);
        partner=(TextView)view.findViewById(R.id.partner);

        if (preference.getString(Constants.key_country).equalsIgnoreCase("IndiaPost")) {

            partner.setText("POs");
            dist.setText("Divisional POs >>");
        }
        else
        {
            dist.setText("Distributor >>");
            partner.setText("Outlet");
        }

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        daywiseAdapter=new DaywiseAdapter(daylist,getActivity());
        mRecyclerView.setAdapter(daywiseAdapter);


        dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,Distributors.class);
                startActivity(intent);
            }
        });

        return view ;
    }
    /**
     * Rebuilds daylist from the cached response, one Daywise per day of the month.
     */
    public void getdays()
    {

        // Clearing first keeps repeated visibility changes from appending a second copy of the
        // month.
        daylist.clear();


        try {
            String resp=preference.getString(Constants.key_resp);
            JSONObject obj=new JSONObject(resp);

            date=obj.getString("date");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first two dash-separated parts are read as year and month. The month is 1-based in
        // the data, hence the minus one for Calendar, where month 0 is the first.
        String[] d=date.split("-");

        // Initialize a Calendar object
        Calendar cal = new GregorianCalendar(Integer.parseInt(d[0]), Integer.parseInt(d[1])-1, 1);

        // Get days of the date displayed (i.e total number of days of month)
        int dayMax = cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        for(int i=1;i<=dayMax;i++) {
            Daywise daywise=new Daywise();
            String hh;
            // Day keys take the form year/month/dd with the day padded to two digits, for example
            // day 7 becomes "/07", and they must match the "date" strings in "month" exactly apart
            // from case.
            if(i<10)
                hh=d[0]+"/"+d[1]+"/0"+i;
            else
                hh=d[0]+"/"+d[1]+"/"+i;

            daywise.setDate(hh);


            // A set counts each r_name once per day, however many rows that outlet has.
            Set<String> outlet=new LinkedHashSet<>();
            double revenue=0;
            String resp=preference.getString(Constants.key_resp);
            try {
                JSONObject mJsonObj = new JSONObject(resp);
                JSONArray jsonArray=mJsonObj.getJSONArray("month");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj=jsonArray.getJSONObject(j);
                    if(obj.getString("date").equalsIgnoreCase(hh)) {
                        outlet.add(obj.getString("r_name"));
                        // Revenue adds price, read from the field named by the country key, times
                        // quantity. For example, 12.5 and 4 add 50.
                        revenue+=(Double.parseDouble(obj.getString(preference.getString(Constants.key_country)))*Double.parseDouble(obj.getString("quantity")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            daywise.setOutlet(outlet.size()+"");
            // Rounds to two decimals: 10.456 becomes 1045.6, rounds to 1046, then 10.46.
            daywise.setRevenue((double) Math.round(revenue * 100) / 100+"");

            daylist.add(daywise);


        }
        // Setting the adapter again makes the view redraw with the refilled list.
        mRecyclerView.setAdapter(daywiseAdapter);

    }

    public void fragmentBecameVisible()
    {
       getdays();
    }


}
