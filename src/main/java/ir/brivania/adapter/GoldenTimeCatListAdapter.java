/*
 * Lists golden-time categories in a RecyclerView, each row with a name and a Glide-loaded image.
 * While an image loads, a yellow-tinted spinner shows and the name is hidden. When the load ends,
 * whether it succeeds or fails, the spinner goes and the name appears. When the last row's image
 * finishes, the listener's onUpdate fires. Taps on any row go to onItemClick with that row's
 * current position.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.datamodel.CategoryInfo;

import java.util.ArrayList;

public class GoldenTimeCatListAdapter extends RecyclerView.Adapter<GoldenTimeCatListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CategoryInfo> catInfos;
    /**
     * Null until setOnItemClickListener is called, yet both row taps and the last row's image
     * callback call it unguarded, so it must be set before the list is shown.
     */
    private ClickListener clickListener;

    public GoldenTimeCatListAdapter(Context context, ArrayList<CategoryInfo> catInfos) {
        this.context = context;
        this.catInfos = catInfos;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onUpdate();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.golden_time_catlist_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.txt_name.setText(catInfos.get(position).getName());
        // These views are reset on every bind because holders are reused: a recycled row may still
        // have its spinner hidden and its name shown from its previous item.
        viewHolder.prog.setVisibility(View.VISIBLE);
        viewHolder.txt_name.setVisibility(View.INVISIBLE);
        // MULTIPLY tints the spinner by multiplying its pixels by colorYellow.
        viewHolder.prog.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorYellow), PorterDuff.Mode.MULTIPLY);
        // position here is the one captured at bind time. With 5 categories, only the row bound at
        // position 4 calls onUpdate, and it does so once per finished load of its image.
        Glide.with(context).load(catInfos.get(position).getImage())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        viewHolder.prog.setVisibility(View.GONE);
                        viewHolder.txt_name.setVisibility(View.VISIBLE);
                        // notify once the last item has finished loading
                        if (position == catInfos.size() - 1) {
                            clickListener.onUpdate();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.prog.setVisibility(View.GONE);
                        viewHolder.txt_name.setVisibility(View.VISIBLE);
                        if (position == catInfos.size() - 1) {
                            clickListener.onUpdate();
                        }
                        return false;
                    }
                }).into(viewHolder.img_cat);
    }

    @Override
    public int getItemCount() {
        return catInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txt_name;
        private ImageView img_cat;
        private RelativeLayout rel_cat;
        private ProgressBar prog;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_cat);
            img_cat = itemView.findViewById(R.id.img_cat);
            rel_cat = itemView.findViewById(R.id.rel_cat);
            prog = itemView.findViewById(R.id.prog);
            // The whole row is the click target, and taps are routed to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows list changes. A tap while it is
            // NO_POSITION (-1), as during a pending update, is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(), view);
        }
    }


    /**
     * Replaces any earlier listener. The one listener serves both the tap and the update
     * callbacks.
     */
    public void setOnItemClickListener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }
}
