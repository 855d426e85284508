/*
 * Shows a ranking table. Each RankingInfo becomes a row with its rank number, nickname, level and
 * score. Rows alternate between no background and a highlight image. Rows are inflated from
 * ran_layout, and their views are bound by ButterKnife.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.RankingInfo;

import java.util.ArrayList;

public class RanAdapter extends RecyclerView.Adapter<RanAdapter.ViewHolder> {
    private Context context;
    private ArrayList<RankingInfo>rankingInfos;
    /**
     * The list is kept by reference. getItemCount and binding read it live, so the caller must
     * notify the adapter after changing it.
     */
    public RanAdapter(Context context, ArrayList<RankingInfo> rankingInfos) {
        this.context=context;
        this.rankingInfos=rankingInfos;
    }

    @Override
    public RanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.ran_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rankingInfos.size();
    }

    @Override
    public void onBindViewHolder(RanAdapter.ViewHolder holder, int position) {
        // A holder marked not recyclable is not put back into the pool for reuse, so scrolling
        // inflates fresh holders instead of reusing this one.
        holder.setIsRecyclable(false);
            // The numbers are joined with an empty string so setText gets a String. Passing an int
            // would make it look the value up as a string resource id.
            holder.txtNum.setText(rankingInfos.get(position).getPosition()+"");
            holder.txtName.setText(rankingInfos.get(position).getNickname());
            holder.txtLev.setText(rankingInfos.get(position).getLevel()+"");
            holder.txtPoint.setText(rankingInfos.get(position).getScore()+"");
            // Even positions (0, 2, 4) clear the image with resource 0, and odd positions (1, 3)
            // get ranking_bg_record, which stripes every other row.
            if (position % 2 == 0){
                holder.ranBg.setImageResource(0);
            }
            else {
                holder.ranBg.setImageResource(R.drawable.ranking_bg_record);
            }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ran_bg)
        ImageView ranBg;
        @BindView(R.id.txt_num)
        BlackMobileTextView txtNum;
        @BindView(R.id.txt_name)
        AutoResizeTextView txtName;
        @BindView(R.id.txt_point)
        BlackMobileTextView txtPoint;
        @BindView(R.id.txt_lev)
        BlackMobileTextView txtLev;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
