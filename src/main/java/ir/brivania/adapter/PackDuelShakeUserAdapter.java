/*
 * Presents duel packages that come with a partner, one duel_shake_select_partner_layout row per
 * DuelPackageInfo. A bind fills in the planet name and the partner's name and chooses silver or
 * gold icons and texts for the award and entry amounts. It also starts two Glide loads: the banner
 * into imgPack and the character image into imgCh. Taps anywhere in a row, and each finished image
 * load, go to one ClickListener that the owner sets through setOnItemClickListener. The list stays
 * owned by the caller and is read on each count and bind.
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
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;

public class PackDuelShakeUserAdapter extends RecyclerView.Adapter<PackDuelShakeUserAdapter.ViewHolder> {


    private Activity context;
    private ArrayList<DuelPackageInfo> packageInfos;
    /**
     * Glide callbacks and row clicks call this without a check, so it has to be set before the
     * RecyclerView binds rows or the user taps one.
     */
    private PackDuelShakeUserAdapter.ClickListener clickListener;

    public PackDuelShakeUserAdapter(Activity context, ArrayList<DuelPackageInfo> packageInfos) {
        this.context = context;
        this.packageInfos = packageInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row to parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.duel_shake_select_partner_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return packageInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PackDuelShakeUserAdapter.ViewHolder holder, final int position) {

        holder.txtPlanetName.setTypeface(Helper.keplerSpace(context));
        holder.txtPlanetName.setText(packageInfos.get(position).getName());
        // getNameUser fills txtName, a view that only this adapter's row has.
        holder.txtName.setText(packageInfos.get(position).getNameUser());
        // Only the exact string "silver" selects silver icons and text; "SILVER", "gold" or "" all
        // land in the gold branch. The coin type must be non-null, since equals is called on it.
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

        // Both loads return false from their listeners, which leaves Glide free to set the
        // drawable on success and to run its own failure handling.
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
                        // onLoad fires once per image, so a row whose banner and character both
                        // load reports two calls, and each rebind can report two more.
                        clickListener.onLoad();
                        return false;
                    }
                })
                .into(holder.imgPack);

        // The partner's character image loads independently of the banner, and either load can
        // finish first.
        Glide.with(context)
                .load(packageInfos.get(position).getCharacter())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        clickListener.onLoad();
                        return false;
                    }
                })
                .into(holder.imgCh);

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
        @BindView(R.id.txt_name)
        BlackMobileTextView txtName;
        @BindView(R.id.img_ch)
        ImageView imgCh;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row's root view takes the click, so a tap on any child that has no click handler
            // of its own lands in onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position is looked up at click time. A tap on an item that was just removed
            // (RecyclerView.NO_POSITION, -1) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * Replaces any earlier listener. Rows that are already bound use the new one, because their
     * callbacks read this field at the moment they fire.
     */
    public void setOnItemClickListener(PackDuelShakeUserAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onLoad();
    }
}
