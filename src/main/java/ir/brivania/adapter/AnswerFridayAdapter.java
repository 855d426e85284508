/*
 * Shows the answer choices for one quiz question and colours them once the hosting
 * FridayGamePlayActivity reports a verdict. A tap records the row in pos, hands it to the
 * ClickListener, dims every row and pulses the tapped one. The activity then calls onResult or
 * updateResult, which set result to "tr" or "fa" and re-bind rows with notifyItemChanged, so
 * onBindViewHolder paints the icons. The fields pos, id, flag, retry, finish and drawerInfos carry
 * state between taps, callbacks and binds. The constructor casts its Context to
 * FridayGamePlayActivity, so any other Context throws ClassCastException.
 */
package ir.brivania.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.datamodel.DrawerInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.ui.activity.FridayGamePlayActivity;

import java.util.ArrayList;

public class AnswerFridayAdapter extends RecyclerView.Adapter<AnswerFridayAdapter.ViewHolder>
        implements FridayGamePlayActivity.ResultAnswer {

    private Context context;
    private ArrayList<ReplayInfo> reply;
    private ClickListener clickListener;
    /**
     * Row last tapped, or the row reopened for a retry. onResult re-binds this row.
     */
    private int pos;
    /**
     * Set to the matching ReplayInfo id in onResult. It is then used as an adapter position, both
     * in notifyItemChanged and when compared with position during binding.
     */
    private int id;
    /**
     * Click gate. It is closed after one handled tap and opened again only by the two retry paths
     * in onBindViewHolder.
     */
    private boolean flag = true;
    /**
     * Copied from onResult. In "fa" mode it picks orange over red for the wrong rows, and for the
     * correct row it schedules a retry instead of painting it green.
     */
    private boolean example = false;
    /**
     * Passed to the listener with each tap. When true, a tap does not start the pulse animation.
     */
    private boolean retry = false;
    /**
     * Empty until the first verdict, so early binds only set text and hide del/del1 rows. After
     * that it holds "tr" or "fa".
     */
    private String result = "";
    /**
     * Both hide positions start at -1, which matches no row, so nothing is hidden while they keep
     * that value.
     */
    private int del = -1;
    private int del1 = -1;

    /**
     * One entry is appended on every bind, including re-binds of the same row. makeAllWhite and
     * makeDisableClick therefore touch every row bound so far.
     */
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    /**
     * Set by updateResult and consumed by the first "tr" bind that sees it true.
     */
    private boolean finish = false;

    //register as the activity's answer result listener
    public AnswerFridayAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        drawerInfos.clear();

        ((FridayGamePlayActivity) context).setResultAnswer(this);
    }


    //calss viehholder get all id
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView txt_answer;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;


        public ViewHolder(View view) {
            super(view);
            txt_answer = view.findViewById(R.id.txt_answer);
            img_qu = view.findViewById(R.id.img_qu);
            linier_drawer = view.findViewById(R.id.linier_drawer);

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Only the first tap is handled. flag stays false until a retry path in
            // onBindViewHolder sets it back to true. A tap while an adapter update is pending
            // (position -1) is ignored.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                pos = getAdapterPosition();
                clickListener.onItemClick(getAdapterPosition(), view, retry);
                makeAllWhite();
                linier_drawer.setAlpha(1f);

                if (!retry) {
                    ViewAnimator.animate(linier_drawer)
                            .scale(1.1f)
                            .duration(500)
                            .repeatMode(ValueAnimator.REVERSE)
                            .repeatCount(8)
                            .start();
                }

                flag = false;
            }

        }
    }


    //create viewholder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_friday_layout,
                parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return reply.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.txt_answer.setText(reply.get(position).getAnswer());

        // Records this row's views so the dim and disable loops can reach rows other than the one
        // being bound.
        DrawerInfo info = new DrawerInfo();
        info.setIcon(viewHolder.img_qu);
        info.setLinier_drawer(viewHolder.linier_drawer);
        info.setTxt_menu(viewHolder.txt_answer);
        info.setItemView(viewHolder.itemView);
        drawerInfos.add(info);


        if (result.equals("tr")) {
            // Stops the tap pulse and eases the row back to normal scale before it is recoloured.
            viewHolder.linier_drawer.clearAnimation();
            viewHolder.linier_drawer.animate().scaleX(1f).scaleY(1f).start();

            // Example: onResult(true, …) after tapping row 1 re-binds pos 1 with finish false, so
            // row 1 turns green.
            if (!finish) {
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
            } else {

                // Reopens a single tap on this row: the gate opens, retry is marked, finish is
                // consumed, pos moves here, the other rows are dimmed and this row pulses.
                flag = true;
                retry = true;
                finish = false;
                pos = position;
                makeAllWhite();
                viewHolder.linier_drawer.setAlpha(1f);
                ViewAnimator.animate(viewHolder.linier_drawer)
                        .scale(1.1f)
                        .duration(500)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(8)
                        .start();

                // Clicks are turned off on every recorded row first and then back on for this row.
                // The reverse order would leave this row unclickable too.
                makeDisableClick();
                viewHolder.itemView.setClickable(true);


            }
        } else if (result.equals("fa")) {
            viewHolder.linier_drawer.clearAnimation();

            if (!example) {
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);
            } else {
                viewHolder.img_qu.setImageResource(R.drawable.orangeanswer);
            }

            // This is the row holding the correct answer. In normal mode it shows green. In
            // example mode it shows the neutral button icon and reopens a retry on itself.
            if (position == id) {
                if (!example) {
                    viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
                } else {
                    viewHolder.img_qu.setImageResource(R.drawable.btn_qu);

                    // The Handler is bound to the binding thread's looper, so the retry setup runs
                    // on that thread 1000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flag = true;
                            retry = true;
                            pos = position;
                            makeAllWhite();
                            viewHolder.linier_drawer.setAlpha(1f);

                            ViewAnimator.animate(viewHolder.linier_drawer)
                                    .scale(1.1f)
                                    .duration(500)
                                    .repeatMode(ValueAnimator.REVERSE)
                                    .repeatCount(8)
                                    .start();

                            makeDisableClick();
                            viewHolder.itemView.setClickable(true);

                        }
                    }, 1000);

                }
            }
        }


        // Rows at del or del1 become invisible but keep their space in the layout.
        if (position == del) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);
        }

        if (position == del1) {
            viewHolder.linier_drawer.setClickable(false);
            viewHolder.linier_drawer.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResult(boolean isCorrect, String answer, boolean isExample) {
        example = isExample;
        if (isCorrect) {
            result = "tr";
            // notifyItemChanged only schedules a re-bind. Setting result before or after it, as
            // the else branch does, has the same effect on that re-bind.
            notifyItemChanged(pos);
        } else {

            // If several rows match answer, the last match wins. If none match, id keeps its
            // previous value, which starts at 0.
            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answer)) {
                    id = info.getId();
                }
            }
            notifyItemChanged(pos);
            // Both the tapped wrong row and the correct row are re-bound. If they are the same
            // row, it is bound once.
            notifyItemChanged(id);
            result = "fa";


        }

    }


    //interface
    public interface ClickListener {
        void onItemClick(int position, View v, boolean isRetry);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dims every recorded row to half opacity. Callers then restore the chosen row to full
     * opacity.
     */
    private void makeAllWhite() {
        for (DrawerInfo info : drawerInfos) {
            info.getLinier_drawer().setAlpha(0.5f);
        }
    }

    private void makeDisableClick() {
        for (DrawerInfo info : drawerInfos) {
            info.getItemView().setClickable(false);
        }
    }


    /**
     * Forces "tr" mode for the row whose answer text matches (the last match wins; 0 if none).
     * With isFinish true, that bind turns into a retry instead of a green mark.
     */
    public void updateResult(String answer, boolean isFinish) {
        finish = isFinish;
        result = "tr";
        int answerId = 0;

        for (ReplayInfo info : reply) {
            if (info.getAnswer().equals(answer)) {
                answerId = info.getId();
            }
        }

        notifyItemChanged(answerId);

    }


}
