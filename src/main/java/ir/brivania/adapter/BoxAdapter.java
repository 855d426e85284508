/*
 * Lists reward boxes. Each row shows the box's name, the coins and stars it requires, a banner and
 * an object image, and two round progress bars that compare the user's stored gold and stars with
 * those requirements. Rows are inflated from box_layout, their views bound by ButterKnife in the
 * ViewHolder, and filled in onBindViewHolder from boxInfos by position. Taps are forwarded with
 * the row position to the ClickListener set through setOnItemClickListener.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.RoundProgressBar;
import ir.brivania.datamodel.BoxInfo;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

public class BoxAdapter extends RecyclerView.Adapter<BoxAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a caller that changes this list must call one of the
     * adapter's notify methods.
     */
    private ArrayList<BoxInfo> boxInfos;
    private ClickListener clickListener;

    public BoxAdapter(Context context, ArrayList<BoxInfo> data) {
        this.context = context;
        this.boxInfos = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewListItem = LayoutInflater.from(context).inflate(R.layout.box_layout, parent, false);
        return new ViewHolder(viewListItem);
    }

    @Override
    public int getItemCount() {
        return boxInfos.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtName.setText(boxInfos.get(position).getName());
        // Helper.formatPrice formats the required coin count, and a unit word follows the number;
        // the star line below appends its own unit word to the raw count.
        viewHolder.txtCoinGold.setText(Helper.formatPrice(boxInfos.get(position).getEssentialCoin()) + " سکه ");
        viewHolder.txtStar.setText(boxInfos.get(position).getEssentialStar() + " ستاره ");

        // Both images load asynchronously. The listeners only print load failures, and returning
        // false lets Glide go on to set the error placeholder or the loaded image on the target as
        // usual.
        Glide.with(context)
                .load(boxInfos.get(position).getImageBanner())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(viewHolder.imgBgBox);
        Glide.with(context)
                .load(boxInfos.get(position).getObjectImage())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(viewHolder.imgObject);

        // Each bar gets the box's requirement as max and the user's stored amount as progress, for
        // example max 1000 and progress 300.
        viewHolder.progressCoin.setMax(boxInfos.get(position).getEssentialCoin());
        // The stored value is a string; Integer.parseInt throws NumberFormatException if it is not
        // a plain integer, for example if it is empty or contains separators.
        viewHolder.progressCoin.setProgress(Integer.parseInt(Prefs.getGold(context)));

        viewHolder.progressStar.setMax(boxInfos.get(position).getEssentialStar());
        viewHolder.progressStar.setProgress(Integer.parseInt(Prefs.getStar()));
    }

    /**
     * Fields are package-private, not private, because the binding class writes them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_bg_box)
        ImageView imgBgBox;
        @BindView(R.id.txt_name)
        BlackMobileTextView txtName;
        @BindView(R.id.txt_coin_gold)
        BlackMobileTextView txtCoinGold;
        @BindView(R.id.txt_star)
        BlackMobileTextView txtStar;
        @BindView(R.id.img_object)
        ImageView imgObject;
        @BindView(R.id.progress_coin)
        RoundProgressBar progressCoin;
        @BindView(R.id.progress_star)
        RoundProgressBar progressStar;

        public ViewHolder(final View v) {
            super(v);
            // Fills the @BindView fields from v before anything reads them; onBindViewHolder
            // relies on them being set.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // clickListener must be set before the first tap. A tap while an adapter update is
            // pending (position -1) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position of the tapped box and the row view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
