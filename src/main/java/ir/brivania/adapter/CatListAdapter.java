/*
 * Shows categories as rows with an image and a name, plus a spinner while the image loads.
 * onBindViewHolder tints the spinner and starts a Glide load whose listener hides the spinner and
 * shows the name, whether the load succeeds or fails. It also dims rows whose user_use is "1".
 * Taps reach the ClickListener only for rows whose user_use is "0", and its onUpdate is called
 * when the last row's image load finishes.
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

public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CategoryInfo> catInfos;
    private ClickListener clickListener;

    public CatListAdapter(Context context, ArrayList<CategoryInfo> data) {
        this.context = context;
        this.catInfos = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewListItem = LayoutInflater.from(context).inflate(R.layout.catlist_layout, parent, false);
        return new ViewHolder(viewListItem);
    }

    @Override
    public int getItemCount() {
        return catInfos.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txt_name.setText(catInfos.get(position).getName());

        // Multiply mode keeps the spinner's shape and shades it with colorYellow.
        viewHolder.prog.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorYellow), PorterDuff.Mode.MULTIPLY);
        Glide.with(context)
                .load(catInfos.get(position).getImage())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        // The spinner is hidden and the name shown on failure too, so a failed row
                        // does not stay on the spinner.
                        viewHolder.prog.setVisibility(View.GONE);
                        viewHolder.txt_name.setVisibility(View.VISIBLE);
                        // The last row is position size()-1; with 8 categories, only position 7
                        // calls onUpdate. Loads finish in no fixed order, so other rows may still
                        // be loading when it fires. Every completed load of that row, including
                        // one after a rebind, calls it again, and the listener must already be
                        // set.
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
                })
                .into(viewHolder.img_cat);

        // "1" dims the row; any other value sets full alpha, which also undoes dimming left on a
        // recycled holder. equals throws if user_use is null.
        if (catInfos.get(position).getUser_use().equals("1"))
            viewHolder.rel_cat.setAlpha(0.5f);
        else
            viewHolder.rel_cat.setAlpha(1f);


    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txt_name;
        private ImageView img_cat;
        private RelativeLayout rel_cat;
        private ProgressBar prog;

        public ViewHolder(final View v) {
            super(v);
            txt_name = v.findViewById(R.id.txt_cat);
            img_cat = v.findViewById(R.id.img_cat);

            rel_cat = v.findViewById(R.id.rel_cat);
            prog = v.findViewById(R.id.prog);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Only "0" is tappable, so a value other than "0" or "1" shows at full alpha yet
            // ignores taps.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && catInfos.get(getAdapterPosition()).getUser_use().equals("0"))
                clickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onItemClick gets the tapped position; onUpdate takes no arguments and signals that the last
     * row's image load has ended.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onUpdate();
    }

}
