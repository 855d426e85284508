/*
 * Lists Friday packs. Each row shows a background image loaded by Glide, a title, a condition
 * amount and an award (both followed by a fixed currency label), and a pay button. One listener,
 * given through setOnItemClickListener, receives pay-button taps with the bound position. It also
 * gets an onLoad call when the last row's image load ends, whether that load succeeded or failed.
 */
package ir.brivania.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.datamodel.FridayPackInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;

public class PackFridayAdapter extends RecyclerView.Adapter<PackFridayAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<FridayPackInfo> fridayPackInfos;

    public PackFridayAdapter(Activity context, ArrayList<FridayPackInfo> fridayPackInfos) {
        this.context = context;
        this.fridayPackInfos = fridayPackInfos;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pack_friday_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return fridayPackInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_award)
        BlackMobileTextView txtAward;

        @BindView(R.id.txt_title)
        BlackTextView txtTitle;

        @BindView(R.id.txt_cond)
        BlackMobileTextView txtCond;

        @BindView(R.id.img_background)
        ImageView imgBackground;

        @BindView(R.id.btn_pay)
        Button btnPay;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Glide
                .with(context)
                .load(fridayPackInfos.get(position).getImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Only the last position reports, so with four packs position 3 calls
                        // onLoad. Loads of earlier rows may still be running at that point, and
                        // the call repeats each time that row is bound again.
                        if(position == (fridayPackInfos.size() - 1)){
                            clickListener.onLoad();
                        }
                        // Returning false lets Glide carry on with its usual handling, placing the
                        // error drawable or the loaded image into imgBackground.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if(position == (fridayPackInfos.size() - 1)){
                            clickListener.onLoad();
                        }
                        return false;
                    }
                })
                .into(holder.imgBackground);

        holder.txtTitle.setText(fridayPackInfos.get(position).getName());
        holder.txtCond.setText(fridayPackInfos.get(position).getConditionMoney() + " تومان ");
        holder.txtAward.setText(fridayPackInfos.get(position).getAward() + " تومان ");
        holder.btnPay.setTypeface(Helper.black(context));
        // The listener captures position as bound. A later bind sets a new listener, but a row
        // moved without a rebind still reports its old position.
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

    }

    /**
     * Read inside the Glide callbacks and the pay button's listener without a null check, so it
     * has to be set before images finish loading or a button is tapped.
     */
    private PackFridayAdapter.ClickListener clickListener;

    public void setOnItemClickListener(PackFridayAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        /**
         * Called when the last row's image request finishes, on success or failure.
         */
        void onLoad();
    }
}
