/*
 * Shows one RecyclerView row per Daywise entry, inflating list_item_daywise for each holder and
 * filling its date, partner and branch text views. The adapter keeps the same list reference it is
 * given. Changes made to that list appear once the adapter is notified.
 */
package order.android.development.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Daywise;

public class DaywiseAdapter extends RecyclerView.Adapter<DaywiseAdapter.MyViewHolder> {

    Context mContext;
    List<Daywise> DaywiseList;
    Preference preference;
    ArrayList<String> aaa = new ArrayList<>();
    String date = "";


    int selected = -1;


    public DaywiseAdapter(List<Daywise> DaywiseList, Context mContext) {
        this.DaywiseList = DaywiseList;
        this.mContext = mContext;
        preference = new Preference(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_daywise, parent, false);

        return new MyViewHolder(itemView);
    }

    int pos;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // pos is overwritten on every bind, so it holds the last position bound, not a selected or
        // visible row.
        pos = position;

        Daywise list = DaywiseList.get(position);
        holder.date.setText(list.getDate());
        // The partner view shows the outlet and the branch view shows the revenue of the entry.
        holder.partner.setText(list.getOutlet());
        holder.branch.setText(list.getRevenue());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return DaywiseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView date, partner, branch;
        public LinearLayout ll;

        /**
         * Looks up the row's views once per holder so later binds reuse them.
         */
        public MyViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date);
            partner = (TextView) view.findViewById(R.id.partner);
            branch = (TextView) view.findViewById(R.id.branch);

            ll = (LinearLayout) view.findViewById(R.id.ll);


        }
    }

}
