/*
 * Presents the answer choices of a question, handles a single pick and then marks the outcome. A
 * tap passes the flag latch, stores the row in pos, notifies the ClickListener, dims all recorded
 * rows but the tapped one and pulses it. updateResult later sets result to "tr" or "fa", records
 * the matching reply's id and asks the affected rows to rebind. onBindViewHolder reads result, pos
 * and id on each bind to cancel the pulse through stopPulse and choose the green or red icon. The
 * adapter and its inner ViewHolder share this state through fields.
 */
package ir.brivania.adapter;

import android.animation.ValueAnimator;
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

import java.util.ArrayList;

public class AnswerQuestionAdapter extends RecyclerView.Adapter<AnswerQuestionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ReplayInfo> reply;
    /**
     * One entry per bind rather than per row; holds the containers that makeAllWhite dims.
     */
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    private ClickListener clickListener;
    /**
     * Cleared on the first accepted tap and never set again, so a second pick is ignored.
     */
    private boolean flag = true;
    /**
     * Empty until updateResult runs; "tr" marks a right pick and "fa" a wrong one.
     */
    private String result = "";
    private int pos;
    /**
     * Taken from ReplayInfo.getId and compared with adapter positions in onBindViewHolder.
     */
    private int id;
    private ViewAnimator pulseAnimator;

    public AnswerQuestionAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        drawerInfos.clear();
    }

    @Override
    public AnswerQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewListItem = LayoutInflater.from(context).inflate(R.layout.answer_layout, parent, false);
        return new AnswerQuestionAdapter.ViewHolder(viewListItem);
    }

    @Override
    public int getItemCount() {
        return reply.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.txt_answer.setText(reply.get(position).getAnswer());

        DrawerInfo drawerInfo = new DrawerInfo();
        drawerInfo.setIcon(viewHolder.img_qu);
        drawerInfo.setLinier_drawer(viewHolder.linier_drawer);
        drawerInfo.setTxt_menu(viewHolder.txt_answer);
        // Holders are never removed, so a recycled holder may be listed more than once.
        drawerInfos.add(drawerInfo);

        // While result is "tr", the chosen row turns green whenever it is bound. Either result
        // stops the tap pulse and sets the scale back to 1.
        if (result.equals("tr")) {
            viewHolder.linier_drawer.clearAnimation();
            stopPulse(viewHolder);
            if (position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
        } else if (result.equals("fa")) {
            viewHolder.linier_drawer.clearAnimation();
            stopPulse(viewHolder);
            if (position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);
            if (position == id)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
        }


    }


    /**
     * Cancels the tap pulse and sets the row's scale back to 1, where the pulse would leave it.
     */
    private void stopPulse(ViewHolder viewHolder) {
        // Null before the first tap, when there is no pulse to cancel.
        if (pulseAnimator != null)
            pulseAnimator.cancel();
        viewHolder.linier_drawer.setScaleX(1f);
        viewHolder.linier_drawer.setScaleY(1f);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Half alpha on every recorded container; onClick restores the tapped one to 1 right after.
     */
    private void makeAllWhite() {
        for (DrawerInfo drawerInfo : drawerInfos) {
            drawerInfo.getLinier_drawer().setAlpha(0.5f);
        }
    }


    /**
     * @param result_flag تعیین در صورتی که درست یا غلط باشد
     * @param answer      پیدا کردن
     */

    public void updateResult(boolean result_flag, String answer) {

        // Only the chosen row needs rebinding for a right answer.
        if (result_flag) {
            result = "tr";
            notifyItemChanged(pos);
        } else {

            // The last matching reply wins; with no match id keeps its old value (0 before any
            // wrong result), so that row is marked green.
            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answer)) {
                    id = info.getId();
                }
            }
            // Both rows rebind on a later layout pass, by which time result is "fa". Example: pick
            // at row 0, matching reply id 2: row 0 shows red, row 2 green. If pos equals id, the
            // green check runs last and wins.
            notifyItemChanged(pos);
            notifyItemChanged(id);
            result = "fa";
        }

    }


    /**
     * Non-static so the click handler can update flag, pos and pulseAnimator on the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AutoResizeTextView txt_answer;
        private BlackMobileTextView txt_percentage;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;

        public ViewHolder(final View v) {
            super(v);
            txt_answer = v.findViewById(R.id.txt_answer);
            txt_percentage = v.findViewById(R.id.txt_percentage);
            img_qu = v.findViewById(R.id.img_qu);

            linier_drawer = v.findViewById(R.id.linier_drawer);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            // A tap while an adapter update is pending (position -1) is ignored. clickListener must
            // be set before the first tap.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // pos must be set before the listener runs, since an updateResult call from inside
                // it rebinds pos.
                pos = getAdapterPosition();
                clickListener.onItemClick(getAdapterPosition(), v);
                makeAllWhite();
                linier_drawer.setAlpha(1);
                // 9 passes of 500 ms take 4.5 s. The odd count ends going forward at scale 1.1,
                // unless a result rebind cancels it first and sets the scale back to 1.
                pulseAnimator = ViewAnimator.animate(linier_drawer)
                        .scale(1.1f)
                        .duration(500L)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(8)
                        .start();
                // Latch closed: every later tap on any row fails the check above.
                flag = false;
            }
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
