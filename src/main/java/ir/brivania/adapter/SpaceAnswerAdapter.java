/*
 * Shows the answer choices for one question and marks the outcome. A tap records the row in pos,
 * tells the ClickListener, dims the tracked rows, pulses the chosen one and blocks further taps.
 * The constructor registers the adapter with its SpaceGamePlayActivity as the ResultAnswer, so the
 * activity's onResult call colours rows red or green. updateResult, removeAt and showPercentage
 * let the caller mark the right answer, hide answers and show per-answer percentages. ReplayInfo
 * ids are used directly as adapter positions, so each answer's id must equal its row index.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.DrawerInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.ui.activity.SpaceGamePlayActivity;

import java.util.ArrayList;

public class SpaceAnswerAdapter extends RecyclerView.Adapter<SpaceAnswerAdapter.ViewHolder> implements SpaceGamePlayActivity.ResultAnswer {
    private Context context;
    private ArrayList<ReplayInfo> reply;
    private ClickListener clickListener;
    /**
     * Holds one DrawerInfo per bind so makeAllWhite can reach row containers. An entry is added on
     * every bind, rebinds included, and none is removed, so the same row can appear more than once
     * and is simply dimmed more than once.
     */
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    /**
     * pos is the last tapped row, or the correct row after updateResult. id is the row shown green
     * after a wrong pick. flag allows one pick. result is "" before, "tr" when right, "fa" when
     * wrong. del and del1 are hidden rows, -1 for none.
     */
    private int pos;
    private int id;
    private boolean flag=true;
    private String result="";
    private int del=-1,del1=-1;
    /**
     * The context must be a SpaceGamePlayActivity, since the constructor casts it to register
     * itself as the activity's ResultAnswer. Any other Context throws a ClassCastException.
     */
    public SpaceAnswerAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        this.drawerInfos.clear();
        ((SpaceGamePlayActivity) context).setResultAnswer(this);
    }

    @Override
    public SpaceAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_layout, parent, false);
        return new SpaceAnswerAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reply.size();
    }

    @Override
    public void onBindViewHolder(SpaceAnswerAdapter.ViewHolder holder, int position) {
        holder.txt_answer.setText(reply.get(position).getAnswer());
            DrawerInfo drawerInfo = new DrawerInfo();
            drawerInfo.setIcon(holder.img_qu);
            drawerInfo.setLinier_drawer(holder.linier_drawer);
            drawerInfo.setTxt_menu(holder.txt_answer);
            drawerInfos.add(drawerInfo);
        // With a result set, rows lose their pulse and show the outcome. On "tr", row pos turns
        // green. On "fa", row pos turns red and row id green.
        if (result.equals("tr")){
            holder.linier_drawer.clearAnimation();
            if (position==pos)
                holder.img_qu.setImageResource(R.drawable.greenanswer);
        }
        else if (result.equals("fa")){
            holder.linier_drawer.clearAnimation();
            if (position==pos)
                holder.img_qu.setImageResource(R.drawable.redanswer);
            // This check runs after the red one, so if pos and id are the same row, green wins.
            if (position==id)
                holder.img_qu.setImageResource(R.drawable.greenanswer);
        }
        // The hide checks run regardless of result, so a hidden row stays hidden after the outcome
        // is shown. INVISIBLE keeps the row's space, so the other answers do not shift.
        if (position==del){
            holder.linier_drawer.setClickable(false);
            holder.linier_drawer.setVisibility(View.INVISIBLE);
        }
        if (position==del1){
            holder.linier_drawer.setClickable(false);
            holder.linier_drawer.setVisibility(View.INVISIBLE);
        }
            // Only a percentage of 0 or more is shown. Any rebind of such a row, such as one for
            // result marking, replays the slide in from 40sdp left and the 500 ms fade.
            if (reply.get(position).getPercentage()>-1) {
                holder.txt_percentage.setText(reply.get(position).getPercentage()+"%");
                ViewAnimator.animate(holder.txt_percentage)
                        .translationX(-context.getResources().getDimensionPixelSize(R.dimen._40sdp),0)
                        .fadeIn()
                        .duration(500)
                        .start();
            }
    }
    @Override
    public void onResult(boolean result,String answer) {
        if (result) {
            this.result = "tr";
            notifyItemChanged(pos);
        }
        else {
            // Every answer is checked, so if texts repeat, the last match wins. If none matches,
            // id keeps its previous value, 0 at first.
            for (ReplayInfo replayInfo:reply) {
                if (replayInfo.getAnswer().equals(answer))
                    this.id = replayInfo.getId();
            }
            notifyItemChanged(pos);
            notifyItemChanged(id);
            this.result = "fa";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AutoResizeTextView txt_answer;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;
        private BlackMobileTextView txt_percentage;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_answer = itemView.findViewById(R.id.txt_answer);
            img_qu = itemView.findViewById(R.id.img_qu);
            linier_drawer = itemView.findViewById(R.id.linier_drawer);
            txt_percentage =  itemView.findViewById(R.id.txt_percentage);
            // With 5 answers, icon and text are 35sdp tall with 3sdp row margins. With 6 answers,
            // they are 34sdp with 1sdp margins. Other counts keep the layout's sizes. Casting the
            // margins to RecyclerView.LayoutParams requires linier_drawer to be the row's root
            // view.
            if (reply.size()==5){
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                params.height=context.getResources().getDimensionPixelSize(R.dimen._35sdp);
                img_qu.setLayoutParams(params);
                RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                params2.height=context.getResources().getDimensionPixelSize(R.dimen._35sdp);
                txt_answer.setLayoutParams(params2);
                RecyclerView.LayoutParams params3= (RecyclerView.LayoutParams) linier_drawer.getLayoutParams();
                params3.setMargins(context.getResources().getDimensionPixelSize(R.dimen._3sdp),context.getResources().getDimensionPixelSize(R.dimen._3sdp),context.getResources().getDimensionPixelSize(R.dimen._3sdp),context.getResources().getDimensionPixelSize(R.dimen._3sdp));
                linier_drawer.setLayoutParams(params3);
            }
            if (reply.size()==6){
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                params.height=context.getResources().getDimensionPixelSize(R.dimen._34sdp);
                img_qu.setLayoutParams(params);
                RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                params2.height=context.getResources().getDimensionPixelSize(R.dimen._34sdp);
                txt_answer.setLayoutParams(params2);
                RecyclerView.LayoutParams params3= (RecyclerView.LayoutParams) linier_drawer.getLayoutParams();
                params3.setMargins(context.getResources().getDimensionPixelSize(R.dimen._1sdp),context.getResources().getDimensionPixelSize(R.dimen._1sdp),context.getResources().getDimensionPixelSize(R.dimen._1sdp),context.getResources().getDimensionPixelSize(R.dimen._1sdp));
                linier_drawer.setLayoutParams(params3);
            }
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(final View v) {
            // flag is only ever set to false, so only the first tap on any row counts. A tap while
            // an adapter update is pending (position -1) is ignored.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // pos is set before the listener hears the tap, so it is already in place if that
                // leads to onResult or a rebind.
                pos = this.getAdapterPosition();
                clickListener.onItemClick(getAdapterPosition(), v);
                // Every tracked row is dimmed first and then this row is raised back to full
                // opacity, so only the choice stands out.
                makeAllWhite();
                linier_drawer.setAlpha(1);
                // pulse the chosen answer back and forth
                ViewAnimator.animate(linier_drawer)
                        .scale(1.05f)
                        .duration(500)
                        .repeatMode(ViewAnimator.REVERSE)
                        .repeatCount(8)
                        .start();
                flag=false;
            }
        }
    }
    /**
     * Despite its name, this sets alpha 0.5 on each tracked container, dimming rather than
     * whitening it.
     */
    private void makeAllWhite() {
        for (DrawerInfo drawerInfo:drawerInfos) {
            drawerInfo.getLinier_drawer().setAlpha(0.5f);
        }
    }

    /**
     * Must be set before any tap, since onClick calls the listener without a null check.
     */
    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }
    /**
     * slot chooses one of two hide slots, 0 or 1; any other value hides nothing. Rows are matched
     * by answer text.
     */
    public void removeAt(int slot,String ans) {
        // Example: removeAt(0, "x") with "x" at id 2 sets del to 2 and rebinds row 2, which
        // binding then hides. Calling slot 0 again moves del, and the old row reappears only when
        // it is next rebound.
        for (ReplayInfo r:reply) {
            if (r.getAnswer().equals(ans)) {
                if (slot == 0) {
                    del = r.getId();
                    notifyItemChanged(del);
                }
                if (slot == 1) {
                    del1 = r.getId();
                    notifyItemChanged(del1);
                }
            }
        }
    }

    /**
     * If no answer text matches, id stays 0, so row 0 is the one rebound. That row becomes pos, so
     * only it turns green.
     */
    public void updateResult(String ans) {
        // The local id shadows the field, so the green row kept for a wrong answer is left alone.
        // A previously tapped row, if different, is not rebound here and keeps its look.
        result = "tr";
        int id = 0;
        for (ReplayInfo replayInfo:reply) {
            if (replayInfo.getAnswer().equals(ans))
                id = replayInfo.getId();
        }
        pos = id;
        notifyItemChanged(id);
    }

    /**
     * The percentage is taken from the argument's id, not its percentage. Example: an argument
     * with answer "x" and id 30 gives "x"'s row percentage 30, shown as "30%". The payload does
     * not matter here, because only the two-argument onBindViewHolder is overridden, so the full
     * bind runs.
     */
    public void showPercentage(ReplayInfo replayInfo) {
        for (ReplayInfo r:reply) {
            if (r.getAnswer().equals(replayInfo.getAnswer())){
                r.setPercentage(replayInfo.getId());
                notifyItemChanged(r.getId(),r);
            }
        }
    }

}
