/*
 * Shows a question's answer options in a RecyclerView and turns the game's verdict into row icons.
 * The constructor registers the adapter with the hosting GamePlayActivity as its ResultAnswer, so
 * the activity can later call onResult. A tap in ViewHolder.onClick stores the row as pos and
 * reports it through ClickListener. onResult, updateResult, removeAt and showPercentage then
 * change the shared fields result, pos, id, del and del1, or a row's percentage, and ask
 * RecyclerView to rebind the rows involved. onBindViewHolder redraws each row from those fields
 * and uses each ReplayInfo id directly as that row's adapter position.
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
import ir.brivania.ui.activity.GamePlayActivity;

import java.util.ArrayList;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> implements GamePlayActivity.ResultAnswer {

    private Context context;
    /**
     * True until the first accepted tap. onClick sets it false and nothing here sets it back, so
     * one pick per adapter is allowed, across all rows.
     */
    private boolean flag = true;
    /**
     * Holds the views of every bind, so it grows each time a row is bound or rebound. makeAllWhite
     * walks it to dim rows.
     */
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    private ArrayList<ReplayInfo> reply;
    private ClickListener clickListener;
    /**
     * Empty until a result arrives. "tr" or "fa" then marks row pos green or red whenever it is
     * bound, and "fa" also marks row id green.
     */
    private String result = "";
    /**
     * Position of the correct answer found by a wrong-result onResult. It stays 0 until such a
     * match is found.
     */
    private int id;
    /**
     * Positions of up to two rows hidden by removeAt. The value -1 matches no row.
     */
    private int del = -1;
    private int del1 = -1;
    /**
     * Position of the tapped row or of the row chosen by updateResult. It starts at 0.
     */
    private int pos;


    /**
     * context must be a GamePlayActivity, because the cast registers this adapter as that
     * activity's result receiver. Any other Context throws ClassCastException.
     */
    public AnswerAdapter(Context context, ArrayList<ReplayInfo> reply) {

        this.context = context;
        this.reply = reply;
        drawerInfos.clear();
        ((GamePlayActivity) context).setResultAnswer(AnswerAdapter.this);

    }

    @Override
    public int getItemCount() {

        return reply.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.answer_layout, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        viewHolder.txt_answer.setText(reply.get(i).getAnswer());
        DrawerInfo info = new DrawerInfo();
        info.setIcon(viewHolder.img_qu);
        info.setLinier_drawer(viewHolder.linier_drawer);
        info.setTxt_menu(viewHolder.txt_answer);
        // Each bind appends an entry, rebinds of the same position included, so one row can have
        // several entries and recycled holders leave stale ones.
        drawerInfos.add(info);

        if (result.equals("tr")) {

            viewHolder.linier_drawer.clearAnimation();
            if (i == pos)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);

        } else if (result.equals("fa")) {

            // Wrong result: the tapped row pos shows red and position id, the correct answer,
            // shows green.
            viewHolder.linier_drawer.clearAnimation();
            if (i == pos)
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);
            if (i == id) {

                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
            }

        }

        // INVISIBLE rather than GONE keeps the row's space, so the remaining answers stay where
        // they were.
        if (i == del) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);

        }
        if (i == del1) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);

        }

        // Negative percentages are not shown. For example, 25 shows "25%", sliding in from 40sdp
        // to the left while fading in over 500 ms.
        if (reply.get(i).getPercentage() > -1) {

            viewHolder.txt_percentage.setText(reply.get(i).getPercentage() + "%");
            ViewAnimator.animate(viewHolder.txt_percentage)

                    .translationX(-context.getResources().getDimensionPixelSize(R.dimen._40sdp), 0)
                    .fadeIn()
                    .duration(500)
                    .start();
        }

    }

    /**
     * For a wrong pick the loop finds the correct row by its answer text, keeping the last match,
     * and both pos and id are queued for rebinding. result is set after the notify calls, which
     * only schedule the rebind, so both rows bind with "fa".
     */
    @Override
    public void onResult(boolean isTrue, String answer) {

        if (isTrue) {

            result = "tr";
            notifyItemChanged(pos);
        } else {
            for (ReplayInfo info : reply) {

                if (info.getAnswer().equals(answer))
                    id = info.getId();

            }

            notifyItemChanged(pos);
            notifyItemChanged(id);
            result = "fa";
        }

    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dims every recorded row to half opacity. onClick then restores the tapped row to full
     * opacity, so only that row stands out.
     */
    private void makeAllWhite() {

        for (DrawerInfo info : drawerInfos) {

            info.getLinier_drawer().setAlpha(0.5f);

        }
    }

    /**
     * slot 0 fills del, slot 1 fills del1, and any other value hides nothing. answer is matched
     * against each row's answer text.
     */
    public void removeAt(int slot, String answer) {
        for (ReplayInfo info : reply) {

            if (info.getAnswer().equals(answer)) {

                if (slot == 0) {

                    // The matched row's id serves as its position, so it must be a valid index for
                    // the hide in onBindViewHolder to hit the right row.
                    del = info.getId();
                    notifyItemChanged(del);
                }
                if (slot == 1) {

                    del1 = info.getId();
                    notifyItemChanged(del1);
                }
            }

        }

    }

    /**
     * Marks the result correct and rebinds the row whose text equals answer. The last match wins, and
     * with no match row 0 is rebound. That row becomes pos, so only it takes the green icon.
     */
    public void updateResult(String answer) {
        result = "tr";

        int position = 0;
        for (ReplayInfo info : reply) {

            if (info.getAnswer().equals(answer)) {
                position = info.getId();

            }

        }

        pos = position;
        notifyItemChanged(position);

    }

    /**
     * Stores the incoming info's id as the percentage of each row whose text matches, then rebinds
     * that row. Only the two-argument onBindViewHolder is overridden, so the payload is not used:
     * the whole row rebinds, slide-in included.
     */
    public void showPercentage(ReplayInfo info) {


        for (ReplayInfo info1 : reply) {
            if (info1.getAnswer().equals(info.getAnswer())) {
                info1.setPercentage(info.getId());
                notifyItemChanged(info1.getId(), info1);
            }

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AutoResizeTextView txt_answer;
        private BlackMobileTextView txt_percentage;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.txt_answer = itemView.findViewById(R.id.txt_answer);
            this.txt_percentage = itemView.findViewById(R.id.txt_percentage);
            this.img_qu = itemView.findViewById(R.id.img_qu);
            this.linier_drawer = itemView.findViewById(R.id.linier_drawer);

            // Five answers give rows 35sdp tall with 3sdp margins, and six give 34sdp with 1sdp,
            // so all the rows fit. Other counts keep the layout's own sizes. The count is read
            // when the holder is created, so a later change in the list size does not resize
            // existing holders.
            if (reply.size() == 5) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen._35sdp);
                img_qu.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                layoutParams1.height = context.getResources().getDimensionPixelSize(R.dimen._35sdp);
                txt_answer.setLayoutParams(layoutParams1);

                // The cast to RecyclerView.LayoutParams requires linier_drawer to be the root view
                // of answer_layout.
                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) linier_drawer.getLayoutParams();
                layoutParams2.setMargins(context.getResources().getDimensionPixelSize(R.dimen._3sdp), context.getResources().getDimensionPixelSize(R.dimen._3sdp), context.getResources().getDimensionPixelSize(R.dimen._3sdp), context.getResources().getDimensionPixelSize(R.dimen._3sdp));
                linier_drawer.setLayoutParams(layoutParams2);

            }
            if (reply.size() == 6) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen._34sdp);
                img_qu.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                layoutParams1.height = context.getResources().getDimensionPixelSize(R.dimen._34sdp);
                txt_answer.setLayoutParams(layoutParams1);

                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) linier_drawer.getLayoutParams();
                layoutParams2.setMargins(context.getResources().getDimensionPixelSize(R.dimen._1sdp), context.getResources().getDimensionPixelSize(R.dimen._1sdp), context.getResources().getDimensionPixelSize(R.dimen._1sdp), context.getResources().getDimensionPixelSize(R.dimen._1sdp));
                linier_drawer.setLayoutParams(layoutParams2);

            }

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {

            // A tap while an adapter update is pending (position -1) is ignored.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                pos = getAdapterPosition();
                // setOnItemClickListener must have been called before the first tap.
                clickListener.onItemClick(getAdapterPosition(), v);
                makeAllWhite();
                this.linier_drawer.setAlpha(1f);
                // Pulses the chosen row at 1.05 scale. With repeatCount 8 it runs 9 times at 500
                // ms each, about 4.5 s in all, reversing each time.
                ViewAnimator.animate(linier_drawer)
                        .scale(1.05f)
                        .duration(500)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(8)
                        .start();

                flag = false;

            }

        }
    }

}
