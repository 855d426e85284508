/*
 * Lists duel packages in a RecyclerView using duel_shake_pack_layout rows, one per DuelPackageInfo
 * in the caller's list. Each bind sets the planet name, picks silver or gold icons and texts for
 * the award and entry amounts, and loads one banner image with Glide into imgPack. The whole row
 * is clickable: the ViewHolder registers itself as the row's click handler and passes the current
 * adapter position to the ClickListener. The same listener also receives onLoad when the banner
 * arrives.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;

public class PackDuelShakeAdapter extends RecyclerView.Adapter<PackDuelShakeAdapter.ViewHolder> {


    private Activity context;
    private ArrayList<DuelPackageInfo> packageInfos;
    /**
     * Must be set through setOnItemClickListener before rows are bound or tapped, since both the
     * Glide callback and the row click call it directly.
     */
    private PackDuelShakeAdapter.ClickListener clickListener;

    public PackDuelShakeAdapter(Activity context, ArrayList<DuelPackageInfo> packageInfos) {
        this.context = context;
        this.packageInfos = packageInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView adds the row itself; parent only provides
        // the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.duel_shake_pack_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list itself, since the constructor stored that reference
        // and made no copy.
        return packageInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PackDuelShakeAdapter.ViewHolder holder, final int position) {

        holder.txtPlanetName.setTypeface(Helper.keplerSpace(context));
        holder.txtPlanetName.setText(packageInfos.get(position).getName());

        // The match is exact and case-sensitive: only "silver" selects the silver icons and text,
        // and every other non-null value shows gold.
        if (packageInfos.get(position).getCoin_type().equals("silver")) {
            holder.imgAward.setImageResource(R.drawable.wallet_silver_coin);
            holder.imgCond.setImageResource(R.drawable.wallet_silver_coin);
            holder.txtAward.setText(" جایزه : " + Helper.formatPrice(packageInfos.get(position).getAward()) + " سکه نقره ");
            holder.txtCond.setText(" ورودی :  " + Helper.formatPrice(packageInfos.get(position).getEssential_coin()) + " سکه نقره ");
        } else {
            holder.imgAward.setImageResource(R.drawable.wallet_gold_coin);
            holder.imgCond.setImageResource(R.drawable.wallet_gold_coin);
            holder.txtAward.setText(" جایزه : " + Helper.formatPrice(packageInfos.get(position).getAward()) + " سکه طلا ");
            holder.txtCond.setText(" ورودی :  " + Helper.formatPrice(packageInfos.get(position).getEssential_coin()) + " سکه طلا ");
        }

        // Returning false from the listener keeps Glide's default behaviour, so the drawable is
        // still placed into imgPack after onResourceReady.
        Glide.with(context)
                .load(packageInfos.get(position).getImage_baner())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Called once per successful banner load; a row that is rebound after
                        // scrolling triggers another call.
                        clickListener.onLoad();
                        return false;
                    }
                })
                .into(holder.imgPack);

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_pack)
        ImageView imgPack;
        @BindView(R.id.txt_planet_name)
        TextView txtPlanetName;
        @BindView(R.id.txt_award)
        AutoResizeTextView txtAward;
        @BindView(R.id.txt_cond)
        AutoResizeTextView txtCond;
        @BindView(R.id.img_award)
        ImageView imgAward;
        @BindView(R.id.img_cond)
        ImageView imgCond;

        ViewHolder(View view) {
            super(view);
            // Runs once per holder and assigns the six view fields before the click handler is
            // set.
            ButterKnife.bind(this, view);
            // The holder handles clicks on the row's root view rather than on a child button, so a
            // tap anywhere in the row reaches onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time. A tap on an item removed before layout caught
            // up (RecyclerView.NO_POSITION, -1) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(PackDuelShakeAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onLoad();
    }
}
