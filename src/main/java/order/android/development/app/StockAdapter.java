/*
 * Shows a list of Stock objects as RecyclerView rows. RecyclerView asks onCreateViewHolder to
 * inflate a row, and MyViewHolder looks up that row's four TextViews once. onBindViewHolder then
 * fills them from the Stock at the given position, and getItemCount sets how many positions exist.
 */
package order.android.development.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import order.android.development.app.model.Stock;

public class  StockAdapter extends RecyclerView.Adapter<StockAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later edits to this list appear once the
     * adapter is notified.
     */
    List<Stock> stockList;

    /**
     * Caches the row's TextViews so each bind avoids a findViewById. Field names do not follow the
     * ids: value reads R.id.ltime and quantity reads R.id.lday.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sName, no, value, quantity;

        public MyViewHolder(View view) {
            super(view);
            sName = (TextView) view.findViewById(R.id.lname);
            value = (TextView) view.findViewById(R.id.ltime);
            quantity = (TextView) view.findViewById(R.id.lday);
            no = (TextView) view.findViewById(R.id.no);
        }
    }


    public StockAdapter(List<Stock> stockList) {
        this.stockList = stockList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_distributor_stock, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Stock stock = stockList.get(position);
        holder.sName.setText(stock.getName());
        holder.value.setText(stock.getValue());
        holder.quantity.setText(stock.getQuantity());
        holder.no.setText(stock.getId());
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }
}
