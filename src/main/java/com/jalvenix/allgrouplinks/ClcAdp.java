package com.jalvenix.allgrouplinks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ClcAdp extends RecyclerView.Adapter<ClcAdp.ProductViewHolder>{

    private Context mCtx;
    private List<ClcPoj> ClcPojs;
    private ItemClickListener clickListener;
    public ClcAdp(Context mCtx, List<ClcPoj> productList) {
        this.mCtx = mCtx;
        this.ClcPojs = productList;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener=itemClickListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with no parent, so layout params from the row's root are not applied against
        // the RecyclerView.
        View view = inflater.inflate(R.layout.clclay, null);
        return new ProductViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Position comes from RecyclerView and stays within 0 to getItemCount()-1, so the list
        // must not change size without a matching notify call.
        ClcPoj lcPoj = ClcPojs.get(position);

        holder.textViewTitle.setText(lcPoj.getTitle());
        holder.textViewPrice.setText(lcPoj.getPrice());

    }

    @Override
    public int getItemCount() {
        return ClcPojs.size();
    }

    /**
     * Binds title and price views once per holder and forwards row clicks to the adapter's
     * listener, if one is set.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle, textViewPrice;



        public ProductViewHolder(View itemView) {
            super(itemView);

            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before setClickListener, or after it is set to null, are silently ignored.
            if(clickListener!=null){
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a change is
                // pending; listeners should check for it before indexing.
                clickListener.onClick(v,getAdapterPosition());
            }
        }
    }
}
