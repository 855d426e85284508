/*
 * Shows a list of duel packages in a RecyclerView, one duel_pack_layout row per DuelPackageInfo in
 * the caller's list. onCreateViewHolder inflates a row, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills in the name, the online-user count, the coin icons and
 * the amounts, and starts two Glide image loads. One ClickListener, set through
 * setOnItemClickListener, receives taps on the play button and a callback each time an image
 * finishes loading. The list and the listener are state shared with the owner and are read afresh
 * on each count and bind.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class PackDuelAdapter extends RecyclerView.Adapter<PackDuelAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<DuelPackageInfo> packageInfos;
    /**
     * The bind callbacks and the click handler use this without a null check, so
     * setOnItemClickListener must be called before rows are bound or images finish loading.
     */
    private ClickListener clickListener;

    public PackDuelAdapter(Activity context, ArrayList<DuelPackageInfo> packageInfos) {
        this.context = context;
        this.packageInfos = packageInfos;
    }

    @NonNull
    @Override
    public PackDuelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies layout parameters for the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.duel_pack_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return packageInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PackDuelAdapter.ViewHolder holder, final int position) {

        holder.txtPlanetName.setTypeface(Helper.keplerSpace(context));
        holder.txtPlanetName.setText(packageInfos.get(position).getName());
        holder.txtOnline.setText(" افراد آنلاین : "+packageInfos.get(position).getOnline_user()+" نفر ");

        // Only the exact, case-sensitive string "silver" takes the silver branch, so "Silver",
        // "gold" or an empty string all show gold icons and text. The coin type must be non-null,
        // because equals is called on it.
        if (packageInfos.get(position).getCoin_type().equals("silver")){
            holder.imgAward.setImageResource(R.drawable.wallet_silver_coin);
            holder.imgCond.setImageResource(R.drawable.wallet_silver_coin);
            holder.txtAward.setText(" جایزه : "+Helper.formatPrice(packageInfos.get(position).getAward())+" سکه نقره ");
            holder.txtCond.setText(" ورودی :  "+Helper.formatPrice(packageInfos.get(position).getEssential_coin())+" سکه نقره ");
        }else {
            holder.imgAward.setImageResource(R.drawable.wallet_gold_coin);
            holder.imgCond.setImageResource(R.drawable.wallet_gold_coin);
            holder.txtAward.setText(" جایزه : "+Helper.formatPrice(packageInfos.get(position).getAward())+" سکه طلا ");
            holder.txtCond.setText(" ورودی :  "+Helper.formatPrice(packageInfos.get(position).getEssential_coin())+" سکه طلا ");
        }

        // Loads the banner into imgBox. Both listener methods return false, which keeps Glide's
        // normal handling: the drawable is still set on success, and the target's own failure
        // handling still runs.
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
                        // Fires once for each image that loads, so a fully loaded row reports
                        // onLoad twice, once for the banner and once for the object image. A
                        // rebound row reports again.
                        clickListener.onLoad();
                        return false;
                    }
                })
                .into(holder.imgBox);

        Glide.with(context)
                .load(packageInfos.get(position).getObject_image())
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
                .into(holder.imgPalnet);

        holder.btnPlay.setTypeface(Helper.black(context));
        // Only the play button responds to taps, and it reports the position this row was bound
        // with.
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_play)
        Button btnPlay;
        @BindView(R.id.img_box)
        ImageView imgBox;
        @BindView(R.id.img_palnet)
        ImageView imgPalnet;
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
        @BindView(R.id.txt_online)
        BlackMobileTextView txtOnline;

        ViewHolder(View view) {
            super(view);
            // Binding runs once per holder, and onBindViewHolder reuses the views found here each
            // time it refills the row.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
        void onLoad();
    }
}
