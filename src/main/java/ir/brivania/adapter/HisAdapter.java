/*
 * Shows a list of HistoryInfo records as RecyclerView rows, one row per list entry. Each row
 * inflates his_layout and is filled in onBindViewHolder. The section string chooses both the place
 * icon and the place label, through two switches that must list the same four sections. The coin
 * type chooses the coin icon, and alternate rows get a striped background. The adapter reads the
 * list it was given, so list changes appear only after the caller notifies it.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.HistoryInfo;

import java.util.ArrayList;

public class HisAdapter extends RecyclerView.Adapter<HisAdapter.ViewHolder> {

    private ArrayList<HistoryInfo> historyInfos;
    private Context context;

    /**
     * Stores the given list reference, which getItemCount and onBindViewHolder read on every call.
     */
    public HisAdapter(Context context,ArrayList<HistoryInfo> historyInfos) {
        this.context = context;
        this.historyInfos = historyInfos;
    }

    @NonNull
    @Override
    public HisAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.his_layout, parent, false);
        return new HisAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Marks the holder as not reusable, so RecyclerView does not recycle it for another
        // position; each bound row keeps its own views.
        holder.setIsRecyclable(false);
        // Concatenating with an empty string passes text to setText rather than a numeric value.
        holder.txtNum.setText(""+historyInfos.get(position).getId());
        holder.imgPlaceType.setImageResource(setPlaceType(historyInfos.get(position).getSection()));
        holder.txtPlace.setText(setName(historyInfos.get(position).getSection()));
        holder.txtLevel.setText(historyInfos.get(position).getStage());
        // The prize is the coin count followed by a fixed coin label.
        holder.txtPrize.setText(historyInfos.get(position).getCoin() + " سکه ");
        holder.txtScore.setText(""+ historyInfos.get(position).getScore());
        holder.imgCoinType.setImageResource(setCoinType(historyInfos.get(position).getType_coin()));

        // Even positions clear the background with resource 0 and odd ones get history_row, e.g.
        // positions 0 and 2 plain, 1 and 3 striped.
        if (position%2 == 0)
            holder.rowBg.setImageResource(0);
        else
            holder.rowBg.setImageResource(R.drawable.history_row);

    }

    @Override
    public int getItemCount() {
        return historyInfos.size();
    }

    /**
     * Inner holder whose fields are filled by ButterKnife.bind; the fields are package-private so
     * the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_num)
        BlackMobileTextView txtNum;
        @BindView(R.id.txt_place)
        BlackMobileTextView txtPlace;
        @BindView(R.id.txt_level)
        BlackMobileTextView txtLevel;
        @BindView(R.id.txt_prize)
        BlackMobileTextView txtPrize;
        @BindView(R.id.txt_score)
        BlackMobileTextView txtScore;
        @BindView(R.id.img_place_type)
        ImageView imgPlaceType;
        @BindView(R.id.img_coin_type)
        ImageView imgCoinType;
        @BindView(R.id.row_bg)
        ImageView rowBg;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Maps a section to its icon; an unknown section gives 0, which shows no image, and a null
     * section throws NullPointerException in the String switch.
     */
    private int setPlaceType(String place) {

        switch (place) {

            case "EARTH":
                return R.drawable.space_earth;

            case "GALAXY":
                return R.drawable.space_energy;

            case "GOLDEN_TIME":
                return R.drawable.history_golden_time;

            case "DUEL":
                return R.drawable.friend_vs_game;

        }

        return 0;

    }

    /**
     * Returns the display label for the same four sections as setPlaceType; any other section
     * gives an empty label, and null throws.
     */
    private String setName(String place) {

        switch (place) {

            case "EARTH":
                return "زمین";

            case "GALAXY":
                return "کهکشان";

            case "GOLDEN_TIME":
                return "گلدن تایم";

            case "DUEL":
                return "دوئل";

        }

        return "";
    }

    /**
     * Only the exact string "SILVER" selects the silver icon; any other value, including unknown
     * ones, selects gold, and null throws on equals.
     */
    private int setCoinType(String coin) {

        if (coin.equals("SILVER"))
            return R.drawable.wallet_silver_coin;
        else
            return R.drawable.wallet_gold_coin;
    }
}
