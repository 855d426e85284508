/*
 * Lists coin store items as images. Each SelCoinInfo's image is loaded with Glide into a row. The
 * ClickListener's onLoad hears each load end, whether it succeeded or failed, and a row tap
 * reports its position. setOnItemClickListener must be called before binding, since both the load
 * callbacks and the tap call the listener without a null check.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.datamodel.SelCoinInfo;

import java.util.ArrayList;

public class StoreCoinAdapter extends RecyclerView.Adapter<StoreCoinAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SelCoinInfo> selCoinInfos;
    private ClickListener clickListener;
    /**
     * The list is stored by reference, so changes to it show only after the caller notifies the
     * adapter.
     */
    public StoreCoinAdapter(Context context, ArrayList<SelCoinInfo>selCoinInfos) {
        this.context=context;
        this.selCoinInfos=selCoinInfos;
    }

    @Override
    public StoreCoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.store_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return selCoinInfos.size();
    }

    @Override
    public void onBindViewHolder(StoreCoinAdapter.ViewHolder holder, int position) {
        // Returning false from both callbacks lets Glide carry on and set the image or its error
        // handling as usual. onLoad fires either way, so its calls count finished loads rather
        // than successful ones.
        Glide.with(context).load(selCoinInfos.get(position).getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                clickListener.onLoad();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                clickListener.onLoad();
                return false;
            }
        }).into(holder.img_store);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_store;
        public ViewHolder(View itemView) {
            super(itemView);
            img_store= itemView.findViewById(R.id.img_store);
            // Setting the listener once per holder, rather than on each bind, leaves a recycled
            // holder with a single listener. The position is read at tap time instead.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(final View v) {
            // The position is read at tap time. A tap while the row is being removed (-1,
            // NO_POSITION) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition());
        }
    }
    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onItemClick passes only the position, so the caller maps it back to an item in the list it
     * gave the adapter.
     */
    public interface ClickListener {
        void onItemClick(int position);
        void onLoad();
    }
}
