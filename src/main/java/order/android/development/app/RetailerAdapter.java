/*
 * Lists stock items with name, value and stock count, plus two edit boxes for an order quantity
 * and an in-hand quantity. The texts of those boxes come from two string lists indexed in step
 * with stockList. Every change to either box is reported through OnEditTextChanged with the row
 * position, for the caller to record. Each holder keeps the two watchers it last attached, so a
 * later bind can detach them before setting new text. When type is "0" the stock count and the
 * in-hand box are hidden.
 */
package order.android.development.app;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Stock;

public class RetailerAdapter extends
        RecyclerView.Adapter<RetailerAdapter.MyViewHolder> {
    /**
     * Both lists must be at least as long as stockList, because each bound position indexes them;
     * the constructor replaces these empty defaults.
     */
    ArrayList<String> quantities = new ArrayList<String>();
    ArrayList<String> inhand = new ArrayList<String>();
    String type = "";
    private OnEditTextChanged onEditTextChanged;
    List<Stock> stockList;

    public RetailerAdapter(List<Stock> stockList, ArrayList<String> quantities,ArrayList<String> inhand,
                           String type, OnEditTextChanged listener) {
        this.stockList = stockList;
        this.onEditTextChanged = listener;
        this.quantities = quantities;
        this.inhand = inhand;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_retailer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The watchers of the row this holder showed before go first, so that neither the texts
        // set below nor later typing reach that row.
        holder.lquant.removeTextChangedListener(holder.quantWatcher);
        holder.equant.removeTextChangedListener(holder.inHandWatcher);
        Stock stock = stockList.get(position);
        holder.lname.setText(stock.getName());
        holder.lmrp.setText(stock.getValue());
        // A stored "0" is shown as an empty box, while any other value, even "00", is shown as it
        // is.
        if (quantities.get(position).equalsIgnoreCase("0")) {
            holder.lquant.setText("");
        } else {
            holder.lquant.setText(quantities.get(position));
        }

        if (inhand.get(position).equalsIgnoreCase("0")) {
            holder.equant.setText("");
        } else {
            holder.equant.setText(inhand.get(position));
        }

        holder.lstock.setText(stock.getQuantity());
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous row left.
        if (type.equalsIgnoreCase("0")) {
            holder.lstock.setVisibility(View.GONE);
            holder.equant.setVisibility(View.GONE);
        } else {
            holder.lstock.setVisibility(View.VISIBLE);
            holder.equant.setVisibility(View.VISIBLE);
        }
        // The watcher is attached only after the texts above are set, so binding itself reports
        // nothing. Storing it on the holder is what lets the next bind remove it, and it captures
        // this bind's position.
        holder.lquant.addTextChangedListener(holder.quantWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including deletions, and passes the full current text;
                // typing 1 and then 2 reports "1" and then "12".
                onEditTextChanged.onQuantityTextChanged(position, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        holder.equant.addTextChangedListener(holder.inHandWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reporting as for the quantity box, but for the in-hand text.
                onEditTextChanged.onInHandTextChanged(position, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lname;
        public TextView lmrp;
        public EditText lquant;
        public EditText equant;
        public TextView lstock;
        /**
         * Null until the first bind attaches them.
         */
        TextWatcher quantWatcher, inHandWatcher;

        public MyViewHolder(View view) {
            super(view);
            lname = (TextView) view.findViewById(R.id.lname);
            lmrp = (TextView) view.findViewById(R.id.lmrp);
            lquant = (EditText) view.findViewById(R.id.lquant);
            lstock = (TextView) view.findViewById(R.id.lstock);
            equant = (EditText) view.findViewById(R.id.equant);
        }
    }
}
