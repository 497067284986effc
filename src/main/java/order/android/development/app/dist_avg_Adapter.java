/*
 * Binds a list of dist_avg records to list_item_distributor_stock rows in a RecyclerView. The view
 * holder looks up five text views once per inflated row, and onBindViewHolder copies a record's
 * fields into them. The avg field is shown either as the literal hyphen or as its integer value
 * divided by three.
 */
package order.android.development.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import order.android.development.app.model.dist_avg;

public class dist_avg_Adapter extends RecyclerView.Adapter<dist_avg_Adapter.MyViewHolder> {

    /**
     * The list is stored, not copied, and getItemCount reads its size on each call.
     */
    List<dist_avg> stockList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sName, value, quantity, avg, no;

        public MyViewHolder(View view) {
            super(view);
            sName = view.findViewById(R.id.lname);
            value = view.findViewById(R.id.ltime);
            quantity = view.findViewById(R.id.lday);
            avg = view.findViewById(R.id.lda);
            no = view.findViewById(R.id.no);
        }
    }


    public dist_avg_Adapter(List<dist_avg> stockList) {
        this.stockList = stockList;
    }

    @Override
    public dist_avg_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_distributor_stock, parent, false);

        return new dist_avg_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(dist_avg_Adapter.MyViewHolder holder, int position) {
        dist_avg stock = stockList.get(position);
        holder.sName.setText(stock.getName());
        holder.value.setText(stock.getValue());
        holder.quantity.setText(stock.getQuantity());
        holder.no.setText(stock.getId());
        // A hyphen is shown unchanged. Any other value must be an integer string, and the integer
        // division truncates, so 10 shows as 3.
        if (stock.getAvg().equalsIgnoreCase("-")) {
            holder.avg.setText("-");
        } else {
            int average = Integer.parseInt(stock.getAvg()) / 3;
            holder.avg.setText(average + "");
        }
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }
}
