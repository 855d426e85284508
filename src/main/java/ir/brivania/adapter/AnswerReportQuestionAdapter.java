/*
 * Shows the answer choices of an already answered question and marks them from a logged result,
 * with no tap handling. onQuestionLogResult looks up reply ids by answer text, stores them in pos
 * and id, sets result to "tr" or "fa" and asks those rows to rebind. onBindViewHolder then
 * compares each position with pos and id to pick the green or red icon. The ViewHolder constructor
 * shrinks rows when the list has five or six replies, reading reply and context from the enclosing
 * adapter.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.datamodel.DrawerInfo;
import ir.brivania.datamodel.ReplayInfo;

import java.util.ArrayList;

public class AnswerReportQuestionAdapter extends RecyclerView.Adapter<AnswerReportQuestionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ReplayInfo> reply;
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    /**
     * Empty until onQuestionLogResult runs, then "tr" or "fa"; read on each bind, and while empty
     * a bind only sets the text.
     */
    private String result = "";
    /**
     * Id of the reply matching answerResult, used as an adapter position.
     */
    private int pos;
    /**
     * Id of the reply matching answerUser; only read while result is "fa".
     */
    private int id;

    public AnswerReportQuestionAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        drawerInfos.clear();
    }

    @Override
    public AnswerReportQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewListItem = LayoutInflater.from(context).inflate(R.layout.answer_report_layout, parent, false);
        return new AnswerReportQuestionAdapter.ViewHolder(viewListItem);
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
        drawerInfos.add(drawerInfo);

        if (result.equals("tr")) {
            viewHolder.linier_drawer.clearAnimation();
            if (position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);

        } else if (result.equals("fa")) {
            viewHolder.linier_drawer.clearAnimation();

            // Example: answerResult matches id 1 and answerUser id 3: row 1 gets the red icon and
            // row 3 the green one; if both ids are equal, the green check runs last and wins.
            if(position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);

            if (position == id)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
        }

    }

    /**
     * @param result_flag  تعیین در صورتی که درست یا غلط باشد
     * @param answerResult پیدا کردن
     * @param answerUser   پیدا کردن
     */

    public void onQuestionLogResult(boolean result_flag, String answerResult, String answerUser) {

        // Here result is set before the lookup; the rebind runs on a later layout pass either way.
        if (result_flag) {
            result = "tr";
            // The last match wins; with no match pos keeps its previous value, 0 at first.
            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answerResult)) {
                    pos = info.getId();
                }
            }
            notifyItemChanged(pos);
        } else {

            result = "fa";

            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answerResult)) {
                    pos = info.getId();
                }
            }

            // Same scan for the second text; id stays 0 at first if nothing matches.
            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answerUser)) {
                    id = info.getId();
                }
            }
            // Only these two rows rebind, so other rows keep their current icon.
            notifyItemChanged(pos);
            notifyItemChanged(id);
        }

    }


    /**
     * Non-static so the constructor can read reply.size() and context to size the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private AutoResizeTextView txt_answer;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;

        public ViewHolder(final View v) {
            super(v);
            txt_answer = v.findViewById(R.id.txt_answer);
            img_qu = v.findViewById(R.id.img_qu);
            linier_drawer = v.findViewById(R.id.linier_drawer);


            // Sizes are fixed when the holder is created, so they follow the size of reply at that
            // moment, not later changes. Five replies get icon and text 30sdp high plus 1sdp
            // margins; six get the heights only; any other count keeps the layout's own sizes.
            if (reply.size() == 5) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen._30sdp);
                img_qu.setLayoutParams(layoutParams);


                RelativeLayout.LayoutParams layoutParamsTxt = (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                layoutParamsTxt.height = context.getResources().getDimensionPixelSize(R.dimen._30sdp);
                txt_answer.setLayoutParams(layoutParamsTxt);


                // This cast needs linier_drawer to be the item root, whose layout params come from
                // the RecyclerView; otherwise it throws ClassCastException.
                RecyclerView.LayoutParams layoutParamsDraw = (RecyclerView.LayoutParams) linier_drawer.getLayoutParams();
                layoutParamsDraw.setMargins(
                        context.getResources().getDimensionPixelSize(R.dimen._1sdp),
                        context.getResources().getDimensionPixelSize(R.dimen._1sdp),
                        context.getResources().getDimensionPixelSize(R.dimen._1sdp),
                        context.getResources().getDimensionPixelSize(R.dimen._1sdp));
                linier_drawer.setLayoutParams(layoutParamsDraw);
            }


            if (reply.size() == 6) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_qu.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen._30sdp);
                img_qu.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsTxt = (RelativeLayout.LayoutParams) txt_answer.getLayoutParams();
                layoutParamsTxt.height = context.getResources().getDimensionPixelSize(R.dimen._30sdp);
                txt_answer.setLayoutParams(layoutParamsTxt);
            }
        }
    }

}
