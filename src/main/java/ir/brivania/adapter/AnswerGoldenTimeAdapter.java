/*
 * Shows the answer choices for one question and lets the user pick one, then marks the outcome.
 * The first accepted tap stores its row in pos, tells the ClickListener, dims every recorded row
 * except the tapped one, and starts a pulse on it; after that the one-shot flag blocks further
 * taps. The caller later reports the outcome through updateResult, which stores "tr" or "fa" in
 * result and asks the affected rows to rebind. onBindViewHolder then reads result, pos and id to
 * stop the pulse and set the green or red icons. Each bind also appends the row's views to
 * drawerInfos, the list makeAllWhite walks.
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

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.datamodel.DrawerInfo;
import ir.brivania.datamodel.ReplayInfo;

import java.util.ArrayList;

public class AnswerGoldenTimeAdapter extends RecyclerView.Adapter<AnswerGoldenTimeAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ReplayInfo> reply;
    /**
     * Gets one entry per bind, not per row, so a recycled or rebound holder can appear several
     * times; nothing removes entries after construction.
     */
    private ArrayList<DrawerInfo> drawerInfos = new ArrayList<>();
    private AnswerGoldenTimeAdapter.ClickListener clickListener;
    /**
     * One-shot tap latch: true until the first accepted tap and never set back, so only one answer
     * can be chosen per adapter.
     */
    private boolean flag = true;
    /**
     * Outcome marker read on each bind: empty before any result, "tr" after a right answer, "fa"
     * after a wrong one; while empty, a bind only sets the text.
     */
    private String result = "";
    /**
     * Adapter position of the tapped row, set in onClick and used by updateResult and the bind
     * step.
     */
    private int pos;
    /**
     * Id of the reply whose text matches the answer given to updateResult; it is compared with
     * adapter positions, so ids are taken as row indices.
     */
    private int id;
    /**
     * Pulse of the most recently tapped row; this is the one cancelled when a result arrives.
     */
    private ViewAnimator pulseAnimator;

    public AnswerGoldenTimeAdapter(Context context, ArrayList<ReplayInfo> reply) {
        this.context = context;
        this.reply = reply;
        drawerInfos.clear();
    }

    @Override
    public AnswerGoldenTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewListItem = LayoutInflater.from(context).inflate(R.layout.answer_golden_time_layout, parent, false);
        return new AnswerGoldenTimeAdapter.ViewHolder(viewListItem);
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
        drawerInfo.setItemView(viewHolder.itemView);
        // Appended on every bind, so makeAllWhite reaches each holder bound so far.
        drawerInfos.add(drawerInfo);

        // While result is "tr", the row at pos gets the green icon whenever it is bound. The tap
        // pulse is stopped and the scale animated back to 1.
        if (result.equals("tr")) {
            viewHolder.linier_drawer.clearAnimation();
            if (pulseAnimator != null)
                pulseAnimator.cancel();
            viewHolder.linier_drawer.animate().scaleX(1f).scaleY(1f).start();
            if (position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
        } else if (result.equals("fa")) {
            viewHolder.linier_drawer.clearAnimation();
            if (pulseAnimator != null)
                pulseAnimator.cancel();
            viewHolder.linier_drawer.setScaleX(1f);
            viewHolder.linier_drawer.setScaleY(1f);
            if (position == pos)
                viewHolder.img_qu.setImageResource(R.drawable.redanswer);
            if (position == id)
                viewHolder.img_qu.setImageResource(R.drawable.greenanswer);
        }
    }


    public void setOnItemClickListener(final AnswerGoldenTimeAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Sets alpha 0.5 on the container of every drawerInfos entry; onClick then puts the tapped row
     * back to 1 so it stands out.
     */
    private void makeAllWhite() {
        for (DrawerInfo drawerInfo : drawerInfos) {
            drawerInfo.getLinier_drawer().setAlpha(0.5f);
        }
    }


    private void makeDisableClick() {
        for (DrawerInfo drawerInfo : drawerInfos)
            drawerInfo.getItemView().setClickable(false);

    }


    /**
     * @param result_flag تعیین در صورتی که درست یا غلط باشد
     * @param answer      پیدا کردن
     */

    public void updateResult(boolean result_flag, String answer) {


        // A right answer only needs the chosen row rebound to turn it green.
        if (result_flag) {
            result = "tr";
            notifyItemChanged(pos);
        } else {

            // Scans every reply; with several matches the last one's id wins, and with none id
            // keeps its previous value, 0 at first, so row 0 is turned green.
            for (ReplayInfo info : reply) {
                if (info.getAnswer().equals(answer)) {
                    id = info.getId();
                }
            }
            // The rebinds run on a later layout pass, so they see "fa" even though it is set
            // below. Example: tapped row 1, matching reply id 3: row 1 gets the red icon and row 3
            // the green one.
            notifyItemChanged(pos);
            notifyItemChanged(id);
            result = "fa";
        }
    }


    /**
     * Inner non-static class so the click handler can read and write the adapter's flag, pos and
     * pulseAnimator.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txt_answer;
        private ImageView img_qu;
        private RelativeLayout linier_drawer;

        public ViewHolder(final View v) {
            super(v);
            txt_answer = v.findViewById(R.id.txt_answer);


            img_qu = v.findViewById(R.id.img_qu);

            linier_drawer = v.findViewById(R.id.linier_drawer);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while an adapter update is pending; such
            // a tap is ignored. clickListener must be set before the first tap, or this call throws.
            if (flag && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Stored before the listener call, so an updateResult made from inside the
                // listener already rebinds the right row.
                pos = getAdapterPosition();
                clickListener.onItemClick(getAdapterPosition(), v);
                makeAllWhite();
                linier_drawer.setAlpha(1);
                // One run plus 8 reversed repeats gives 9 passes of 500 ms, 4.5 s in all. An odd
                // pass count ends going forward at scale 1.05, unless a result rebind cancels it
                // first and sets the scale back to 1.
                pulseAnimator = ViewAnimator.animate(linier_drawer)
                        .scale(1.05f)
                        .duration(500L)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(8)
                        .start();
                // Set after the pulse starts; from here on every tap on any row is ignored.
                flag = false;
            }

        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
