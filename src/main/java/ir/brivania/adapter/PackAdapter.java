/*
 * Shows a list of packages, each of one of three types. Each row layout holds three sections; bind
 * loads the item's image with Glide into the section for its type and hides the other two. A tap
 * anywhere on a row sends the row's current adapter position and the view to the listener given to
 * setOnItemClickListener.
 */
package ir.brivania.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import ir.brivania.R;
import ir.brivania.datamodel.GetPackageInfo;

import java.util.ArrayList;

public class PackAdapter  extends RecyclerView.Adapter<PackAdapter.ViewHolder> {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private ArrayList<GetPackageInfo> getPackageInfos = new ArrayList<>();




    public PackAdapter(Context context, ArrayList<GetPackageInfo> getPackageInfos) {
        this.context = context;
        this.getPackageInfos = getPackageInfos;
    }



    @Override
    public PackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.pack_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return  getPackageInfos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Bind only hides sections and never makes them visible again. Keeping this holder out of
        // the recycle pool stops a row from inheriting another type's hidden sections.
        holder.setIsRecyclable(false);


        // Picks the section by exact type string: "Softener" loads into img_easy and hides
        // rel_pack and rel_del. Any other string loads nothing and leaves all three sections
        // visible. A null type throws NullPointerException in the switch.
        switch (getPackageInfos.get(position).getType()){
            case "Increase_time":
                Glide.with(context).load(getPackageInfos.get(position).getImage()).into(holder.img_stop);
                holder.rel_easy.setVisibility(View.GONE);
                holder.rel_del.setVisibility(View.GONE);
                break;
            case "Softener":
                Glide.with(context).load(getPackageInfos.get(position).getImage()).into(holder.img_easy);
                holder.rel_pack.setVisibility(View.GONE);
                holder.rel_del.setVisibility(View.GONE);
                break;
            case "Remove_option":
                Glide.with(context).load(getPackageInfos.get(position).getImage()).into(holder.img_remove);
                holder.rel_pack.setVisibility(View.GONE);
                holder.rel_easy.setVisibility(View.GONE);
                break;
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_stop;
        private ImageView img_easy;
        private ImageView img_remove;
        private RelativeLayout rel_pack;
        private RelativeLayout rel_easy;
        private RelativeLayout rel_del;

        public ViewHolder(View itemView) {
            super(itemView);

            img_stop = itemView.findViewById(R.id.img_stop);
            img_easy = itemView.findViewById(R.id.img_easy);
            img_remove = itemView.findViewById(R.id.img_remove);
            rel_pack = itemView.findViewById(R.id.rel_pack);
            rel_easy = itemView.findViewById(R.id.rel_easy);
            rel_del = itemView.findViewById(R.id.rel_del);


            // The whole row receives taps, not a single section.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time. A tap during layout changes (NO_POSITION, -1)
            // is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    /**
     * Has to be set before a row is tapped, since onClick calls it without a null check.
     */
    private PackAdapter.ClickListener clickListener;

    public void setOnItemClickListener(PackAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position at tap time and the tapped row view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }




}
