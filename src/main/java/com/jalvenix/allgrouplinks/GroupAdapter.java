/*
 * Shows a list of Group records in a RecyclerView, one inflated row per item, with the title in
 * one text view and the link in the other. The adapter keeps the list reference it was given and
 * reads it by position, so later changes to that list appear only after the adapter is told to
 * refresh. Each holder sends row clicks to the optional listener set with setClickListener,
 * together with the row's current adapter position.
 */
package com.jalvenix.allgrouplinks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder>{

    private Context mCtx;
    private List<Group> groups;
    private ItemClickListener clickListener;
    public GroupAdapter(Context mCtx, List<Group> groupList) {
        this.mCtx = mCtx;
        this.groups = groupList;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener=itemClickListener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.clclay, null);
        return new GroupViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        Group group = groups.get(position);

        holder.textViewTitle.setText(group.getTitle());
        // Despite its id, the second view receives the group's link.
        holder.textViewPrice.setText(group.getLink());

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Binds title and link views once per holder and forwards row clicks to the adapter's
     * listener, if one is set.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle, textViewPrice;



        public GroupViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(clickListener!=null){
                // The position is read at click time, so it follows the holder's current binding.
                clickListener.onClick(v,getAdapterPosition());
            }
        }
    }
}
