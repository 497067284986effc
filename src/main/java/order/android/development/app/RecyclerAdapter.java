/*
 * Shows each Leads entry as an editable row of name, mobile and comment with one button, labelled
 * Remove for type "1" and Add otherwise. Tapping the button on the last row checks the three
 * fields, builds a new Leads of type "1" from them and passes it to the hosting context with the
 * action "add". Tapping it on any other row passes "remove" instead. Either way every row is then
 * rebound from the same list object given to the constructor.
 */
package order.android.development.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import order.android.development.app.model.Leads;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    int pos = -1;
    /**
     * Set only by the add branch and shared by all rows; the remove branch passes whatever this
     * field holds at that moment.
     */
    Leads lead;
    Context mContext;
    ArrayList<Leads> leads;

    public RecyclerAdapter(Context context, ArrayList<Leads> leads) {
        this.mContext = context;
        this.leads = leads;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText name, mobile, comment;
        Button add;

        public ViewHolder(View view) {
            super(view);
            name = (EditText) view.findViewById(R.id.name);
            mobile = (EditText) view.findViewById(R.id.mobile);
            comment = (EditText) view.findViewById(R.id.comment);
            add = (Button) view.findViewById(R.id.add);

        }
    }


    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapter.ViewHolder holder, final int position) {
        holder.name.setText(leads.get(position).getName());
        holder.mobile.setText(leads.get(position).getMob());
        holder.comment.setText(leads.get(position).getComment());
        // Type "1" is what the add branch gives a new lead, so such rows offer Remove; the compare
        // ignores case.
        if (leads.get(position).getType().equalsIgnoreCase("1")) {
            holder.add.setText("Remove");
        } else {
            holder.add.setText("Add");
        }

        holder.add.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                // Only the last row acts as the entry form; position is the value captured at bind
                // time, and the notifyDataSetChanged after each action rebinds every row so it
                // stays current.
                if (position == leads.size() - 1) {


                    // Fields are checked in the order name, mobile, comment, and only the first
                    // empty one is reported; a field holding only spaces counts as filled.
                    if (holder.name.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter name", Toast.LENGTH_LONG).show();
                    } else if (holder.mobile.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter mobile", Toast.LENGTH_LONG).show();
                    } else if (holder.comment.getText().toString().length() < 1) {
                        Toast.makeText(mContext, "Enter comment", Toast.LENGTH_LONG).show();
                    } else {

                        lead = new Leads();
                        lead.setName(holder.name.getText().toString());
                        lead.setMob(holder.mobile.getText().toString());
                        lead.setComment(holder.comment.getText().toString());
                        // The cast in the next call throws ClassCastException unless the
                        // constructor's context implements Communicate.
                        lead.setType("1");

                        ((Communicate) mContext).setData("add", position, lead);
                        notifyDataSetChanged();

                    }
                } else {

                    ((Communicate) mContext).setData("remove", position, lead);
                    notifyDataSetChanged();
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return leads.size();
    }


}
