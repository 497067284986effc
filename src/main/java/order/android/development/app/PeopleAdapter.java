/*
 * Lists contact people with name, mobile, designation and info, in a mode picked by the type
 * string. In mode "0" the hosting context must be a Communicate_people, because each delete button
 * casts mContext to it and passes the row's position to setData. The list shown is the caller's
 * own, so changes the caller makes to it appear after a notify call.
 */
package order.android.development.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import order.android.development.app.model.People;

/**
 * A row per contact person. Type "0" is the saved list: each row has a delete button that hands
 * its position to the Communicate_people context. Type "1" is the server's list, read only.
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<People> people;
    /**
     * Compared ignoring case; any value other than "0" hides the delete button.
     */
    String type;

    public PeopleAdapter(Context mContext, ArrayList<People> people, String type) {
        this.mContext = mContext;
        this.people = people;
        this.type = type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, mob, designation, info;
        public Button delete;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            mob = (TextView) view.findViewById(R.id.mob);
            designation = (TextView) view.findViewById(R.id.designation);
            info = (TextView) view.findViewById(R.id.info);
            delete = (Button) view.findViewById(R.id.delete);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_people, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        People person = people.get(position);
        holder.name.setText(person.getName());
        holder.mob.setText(person.getMob());
        holder.designation.setText(person.getDesignation());
        holder.info.setText(person.getInfo());
        if (type.equalsIgnoreCase("0")) {
            // Visibility is set in both branches because holders are recycled between rows of
            // either kind.
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Communicate_people) mContext).setData(position);
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return people.size();
    }
}
