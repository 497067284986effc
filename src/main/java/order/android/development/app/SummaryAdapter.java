/*
 * Shows a list of Summary objects as RecyclerView rows built from list_item_distributor_summary.
 * MyViewHolder looks up the Name, Mrp, Quant and Amt TextViews once per inflated row, and
 * onBindViewHolder copies the Summary at each position into them as text.
 */
package order.android.development.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import order.android.development.app.model.Summary;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the caller must notify the adapter after changing the list;
     * getItemCount reads its current size on each call.
     */
    List<Summary> summaryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Name, Mrp, Quant, Amt;

        public MyViewHolder(View view) {
            super(view);
            Name = (TextView) view.findViewById(R.id.lname);
            Mrp = (TextView) view.findViewById(R.id.lmrp);
            Quant = (TextView) view.findViewById(R.id.lquant);
            Amt = (TextView) view.findViewById(R.id.lamt);
        }
    }


    public SummaryAdapter(List<Summary> summaryList) {
        this.summaryList = summaryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // parent only supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_distributor_summary, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Summary summary = summaryList.get(position);
        holder.Name.setText(summary.getName());
        holder.Mrp.setText(summary.getMrp());
        holder.Quant.setText(summary.getQuantity());
        holder.Amt.setText(summary.getAmount());
    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }
}
