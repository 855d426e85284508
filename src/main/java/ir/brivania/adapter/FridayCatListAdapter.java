/*
 * Shows Friday game categories. Each row has a name, an image loaded by Glide and a spinner that
 * stays visible until that image finishes. The ClickListener receives row taps with their
 * position. It also receives onUpdate when the image of the row at the last position either loads
 * or fails. That lets the caller react once the list's final image has settled.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.datamodel.CategoryInfo;

import java.util.ArrayList;

public class FridayCatListAdapter extends RecyclerView.Adapter<FridayCatListAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be set before the last row's image finishes, since both Glide callbacks call onUpdate
     * on it.
     */
    private ClickListener clickListener;
    private ArrayList<CategoryInfo> catInfos;

    //create object
    public FridayCatListAdapter(Context context, ArrayList<CategoryInfo> catInfos){
        this.context = context;
        this.catInfos = catInfos;
    }


    //calss viewholder get all id
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        private TextView txt_name;
        private ImageView img_cat;
        private RelativeLayout rel_cat;
        private ProgressBar prog;

        public ViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_cat);
            img_cat = view.findViewById(R.id.img_cat);
            rel_cat = view.findViewById(R.id.rel_cat);
            prog = view.findViewById(R.id.prog);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // clickListener must be set before a tap, or this throws NullPointerException. A tap
            // while an adapter update is pending (position -1) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition() , view);
        }
    }

    //create viewholder
    @Override
    public FridayCatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.friday_catlist_layout,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return catInfos.size();
    }


    @Override
    public void onBindViewHolder(final FridayCatListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.txt_name.setText(catInfos.get(position).getName());
        // The spinner is made visible again on every bind, because a recycled holder may still
        // have it GONE from an earlier load.
        viewHolder.prog.setVisibility(View.VISIBLE);
        // Tints the spinner with the app's yellow by multiplying it into the indeterminate
        // drawable.
        viewHolder.prog.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorYellow), android.graphics.PorterDuff.Mode.MULTIPLY);


        Glide.with(context).load(catInfos.get(position).getImage()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                viewHolder.prog.setVisibility(View.GONE);
                viewHolder.txt_name.setVisibility(View.VISIBLE);
                // Only the last position triggers onUpdate. Example: with 5 categories, only
                // position 4 does. It fires again each time that row is re-bound and its image
                // finishes.
                if (position == catInfos.size() - 1) {


                    clickListener.onUpdate();
                }

                // Returning false lets Glide still apply its own failure handling to img_cat.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // On success the spinner is removed and the name shown, as in the failure path, so
                // either outcome ends the loading state.
                viewHolder.prog.setVisibility(View.GONE);
                viewHolder.txt_name.setVisibility(View.VISIBLE);

                if (position == catInfos.size() - 1) {

                    clickListener.onUpdate();

                }

                return false;
            }
        }).into(viewHolder.img_cat);
    }


    //interface
    public interface ClickListener{
        void onItemClick(int pos , View v);
        void onUpdate();
    }
    public void setOnItemClickListener(final FridayCatListAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
