/*
 * Binds each day-summary card: the title and total go to text views, and a nested RecyclerView
 * gets one Summary row per MetroTIme through a SummaryAdapter. The adapter keeps the list it was
 * given, so the owning screen edits that list and then calls notifyDataSetChanged.
 */
package order.android.development.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.MetroTIme;
import order.android.development.app.model.MetroTimeCard;
import order.android.development.app.model.Summary;

/**
 * One card per MetroTimeCard: its title, a row per MetroTIme (product, price, quantity, amount)
 * and its total.
 */
public class MetroTimeCardAdapter extends RecyclerView.Adapter<MetroTimeCardAdapter.MyViewHolder> {
    Context mContext;
    /**
     * The caller's list, not a copy; DaySummary clears and refills it in place.
     */
    List<MetroTimeCard> cards;

    public MetroTimeCardAdapter(Context mContext, List<MetroTimeCard> cards) {
        this.mContext = mContext;
        this.cards = cards;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, total;
        public RecyclerView rows;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            total = (TextView) view.findViewById(R.id.total);
            rows = (RecyclerView) view.findViewById(R.id.rows);
            // Each nested list gets its layout manager once, when the holder is created; rebinding
            // only swaps its adapter.
            rows.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_metro_time, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MetroTimeCard card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.total.setText(card.getTotal());
        // A fresh row list and SummaryAdapter are built on every bind, so a recycled holder never
        // shows the previous card's rows.
        List<Summary> summaries = new ArrayList<>();
        // getMetroTime must not be null; DaySummary.getdata sets it on every card, possibly to an
        // empty list.
        for (MetroTIme m : card.getMetroTime()) {
            summaries.add(new Summary(m.getProduct(), m.getPrice(), m.getQuantity(), m.getAmount()));
        }
        holder.rows.setAdapter(new SummaryAdapter(summaries));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
