/*
 * Shows a list of pack images in a RecyclerView. Each row loads the image of its
 * GoldenTimePackInfo with Glide. The registered ClickListener hears when each load ends and when
 * each row is tapped. setOnItemClickListener must be called before rows are bound or tapped,
 * because both callbacks use the listener without a null check.
 */
package ir.brivania.adapter;

import android.app.Activity;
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
import ir.brivania.datamodel.GoldenTimePackInfo;

import java.util.ArrayList;

public class PackGoldenTimeAdapter extends RecyclerView.Adapter<PackGoldenTimeAdapter.ViewHolder> {
    private Activity context;
    private ArrayList<GoldenTimePackInfo> goldenTimePackInfos;
    private ClickListener clickListener;
    /**
     * The list is stored by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public PackGoldenTimeAdapter(Activity context, ArrayList<GoldenTimePackInfo>goldenTimePackInfos) {
        this.context=context;
        this.goldenTimePackInfos=goldenTimePackInfos;
    }

    @Override
    public PackGoldenTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.pack_golden_time_layout,parent,false);
        return new PackGoldenTimeAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return goldenTimePackInfos.size();
    }

    @Override
    public void onBindViewHolder(PackGoldenTimeAdapter.ViewHolder viewHolder, int i) {
        // onLoad fires whether the load succeeds or fails, so its calls count finished loads, not
        // successful ones. Returning false in both callbacks lets Glide go on to set the image or
        // its error handling as usual.
        Glide.with(context).load(goldenTimePackInfos.get(i).getImage()).listener(new RequestListener<Drawable>() {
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
        }).into(viewHolder.imgBackground);

        // A new listener is set on each bind. It reads the position at tap time, so it follows
        // rows that have moved. That position can be -1 (NO_POSITION) while an update is pending,
        // and it is passed on as is.
        viewHolder.imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(viewHolder.getAdapterPosition(),v);
            }
        });
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_background)
        ImageView imgBackground;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills imgBackground through the matching binding class, so the inflated layout must
            // hold an ImageView with id img_background.
            ButterKnife.bind(this,itemView);
        }
    }
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * onLoad carries no position, so the caller cannot tell which row's image finished.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
        void onLoad();
    }
}
