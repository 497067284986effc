/*
 * Binds a list of RetailerSale rows to a RecyclerView. Each sale gets one list_item_retailer_sales
 * row showing its name, cost, quantity and amount as text. The adapter keeps a reference to the
 * list it is given, so later changes to that list show only after the caller notifies the adapter.
 */
package order.android.development.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import order.android.development.app.model.RetailerSale;

public class RetailerSalesAdapter extends RecyclerView.Adapter<RetailerSalesAdapter.MyViewHolder> {
    List<RetailerSale> saleList;

    public RetailerSalesAdapter(List<RetailerSale> sales) {
        saleList = sales;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because the RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_retailer_sales, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RetailerSale rs = saleList.get(position);
        holder.pname.setText(rs.getName());
        holder.cost.setText(rs.getCost());
        holder.quant.setText(rs.getQuant());
        holder.amt.setText(rs.getAmt());
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused every time the holder is rebound.
         */
        public TextView pname, cost, quant, amt;

        public MyViewHolder(View view) {
            super(view);
            pname = (TextView) view.findViewById(R.id.pname);
            cost = (TextView) view.findViewById(R.id.cost);
            quant = (TextView) view.findViewById(R.id.quant);
            amt = (TextView) view.findViewById(R.id.amt);
        }
    }
}
