/*
 * Shows the answer options of a duel round in a RecyclerView and marks the verdict on them. The
 * constructor registers the adapter with the hosting DuelGamePlayActivity as its ResultAnswer. A
 * first tap stores the row in pos and reports it through ClickListener. onResult, updateResult,
 * removeAt and showPercentage update result, id, del, del1 or a row's percentage, then ask
 * RecyclerView to rebind those positions. onBindViewHolder redraws each row from these shared
 * fields and treats each ReplayInfo id as an adapter position.
 */
package ir.brivania.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.DrawerInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.ui.activity.DuelGamePlayActivity;

import java.util.ArrayList;

public class AnswerDuelAdapter extends RecyclerView.Adapter<AnswerDuelAdapter.ViewHolder> implements DuelGamePlayActivity.ResultAnswer {

    private Context context;
    /**
     * flag is true until the first accepted tap and gates every row at once.
     */
    private boolean flag = true, example = false, retry = false, finish = false;
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    private ArrayList<ReplayInfo> reply;
    private ClickListener clickListener;
    /**
     * Empty until onResult or updateResult runs. "tr" or "fa" then marks row pos green or red
     * whenever it is bound, and "fa" also marks row id green.
     */
    private String result = "";
    /**
     * Position of the correct answer, set by a wrong-result onResult. It stays 0 if no text
     * matches.
     */
    private int id;
    /**
     * Up to two row positions hidden by removeAt. The value -1 hides nothing.
     */
    private int del = -1;
    private int del1 = -1;
    /**
     * The tapped row, or the row chosen by updateResult. It starts at 0.
     */
    private int pos;


    /**
     * The cast makes DuelGamePlayActivity the required host. Another Context throws
     * ClassCastException.
     */
    public AnswerDuelAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        drawerInfos.clear();
        ((DuelGamePlayActivity) context).setResultAnswer(AnswerDuelAdapter.this);


    }

    @Override
    public int getItemCount() {
        return reply.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.answer_duel_layout, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {


        viewHolder.txt_answer.setText(reply.get(i).getAnswer());
        DrawerInfo info = new DrawerInfo();
        info.setIcon(viewHolder.img_qu);
        info.setLinier_drawer(viewHolder.linier_drawer);
        info.setTxt_menu(viewHolder.txt_answer);
        // Unlike the row views alone, the whole item view is kept too. Entries pile up with each
        // bind, rebinds included.
        info.setItemView(viewHolder.itemView);
        drawerInfos.add(info);

        if (result.equals("tr")) {

            viewHolder.linier_drawer.clearAnimation();
            if (i == pos)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);

        } else if (result.equals("fa")) {

            viewHolder.linier_drawer.clearAnimation();
            if (i == pos)
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);
            if (i == id) {
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);

            }


        }

        // INVISIBLE keeps the slot, so the other answers do not move up.
        if (i == del) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);

        }
        if (i == del1) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);

        }

        // Only percentages of 0 or more are drawn. For example, 40 reads "40%" and slides in from
        // 40sdp left while fading in over 500 ms.
        if (reply.get(i).getPercentage() > -1) {

            viewHolder.txt_percentage.setText(reply.get(i).getPercentage() + "%");
            ViewAnimator.animate(viewHolder.txt_percentage)
                    .translationX(-context.getResources().getDimensionPixelSize(R.dimen._40sdp), 0)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // Made visible when the slide starts, so the label appears together
                            // with its animation.
                            viewHolder.txt_percentage.setVisibility(View.VISIBLE);
                        }
                    })
                    .fadeIn()
                    .duration(500)
                    .start();
        }

    }

    /**
     * A wrong result looks up the correct row by text, keeping the last match, then queues pos and
     * id. Setting result after the notify calls is enough because the rebind happens on a later
     * layout pass.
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
     * Sets every recorded row to half opacity before onClick brightens the tapped one.
     */
    private void makeAllWhite() {

        for (DrawerInfo info : drawerInfos) {

            info.getLinier_drawer().setAlpha(0.5f);

        }
    }

    /**
     * slot 0 fills del, slot 1 fills del1, and other values hide nothing.
     */
    public void removeAt(int slot, String answer) {
        for (ReplayInfo info : reply) {

            if (info.getAnswer().equals(answer)) {

                if (slot == 0) {
                    // The row's id is used as its position. A mismatch would hide a different row.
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
     * With no text match, row 0 is rebound. With several matches, the last one wins. That row
     * becomes pos, so only it takes the green icon.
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
     * The incoming info's id becomes the percentage of every row with the same text. The payload
     * goes unused, so each such row fully rebinds.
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
        private TextView txt_answer;
        private BlackMobileTextView txt_percentage;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;

        /**
         * Rows keep the layout's own sizes whatever the number of answers.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            this.txt_answer = itemView.findViewById(R.id.txt_answer);
            this.txt_percentage = itemView.findViewById(R.id.txt_percentage);
            this.img_qu = itemView.findViewById(R.id.img_qu);
            this.linier_drawer = itemView.findViewById(R.id.linier_drawer);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {

            // Only the first tap counts. flag is never set back to true here. A tap while an
            // adapter update is pending (position -1) is ignored.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                pos = getAdapterPosition();
                clickListener.onItemClick(getAdapterPosition(), v);
                makeAllWhite();
                this.linier_drawer.setAlpha(1f);
                // Pulses the chosen row at 1.05 scale, 9 runs of 500 ms with reversal, about 4.5
                // s.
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
