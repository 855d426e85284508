package ir.brivania.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Slide-in notice drawn over the current activity's content. Each instance serves one layout: the
 * plain message when challenge is false, the challenge card when it is true.
 */
public class ToastBox {

    private Context context;
    private RelativeLayout linBtn,relMsg;
    private RelativeLayout relChallenge;
    private TextView txtName, txtDetail,mTextView;
    private ImageView imgChGame;
    private boolean challenge =false; // true: challenge toast layout

    /**
     * context must be an Activity, or the cast fails. Inflating with viewGroup as root attaches
     * the layout to android.R.id.content at once, so it sits above the screen without a window of
     * its own. A copy already in the content is reused rather than inflated again.
     */
    public ToastBox(Context context, boolean challenge) {
        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
         View toastBox = viewGroup;
         if (challenge) {
             if (viewGroup.findViewById(ir.brivania.R.id.rel_challenge_toast) == null)
                 toastBox = ((Activity) context).getLayoutInflater().inflate(ir.brivania.R.layout.toast_game_layout, viewGroup);
         }else {
             if (viewGroup.findViewById(ir.brivania.R.id.rel_msg) == null)
                 toastBox = ((Activity) context).getLayoutInflater().inflate(ir.brivania.R.layout.toast_layout, viewGroup);
         }
        this.context = context;
        this.challenge=challenge;
        init(toastBox);
    }

    /**
     * Only the views of the chosen layout are looked up. The others stay null.
     */
    private void init(View toastBox) {
        if (challenge){
            relChallenge =toastBox.findViewById(ir.brivania.R.id.rel_challenge_toast);
            txtName =toastBox.findViewById(ir.brivania.R.id.txt_name_toast);
            txtDetail =toastBox.findViewById(ir.brivania.R.id.txt_detail_toast);
            imgChGame =toastBox.findViewById(ir.brivania.R.id.img_ch_toast);
        }else {
            relMsg =toastBox.findViewById(ir.brivania.R.id.rel_msg);
            mTextView =toastBox.findViewById(ir.brivania.R.id.txt_msg);
        }
    }

    /**
     * Needs an instance built with challenge false, since relMsg and mTextView are only set then. The
     * box slides from 170sdp to 2sdp in 1000 ms, holds for 2000 ms, slides back in 1000 ms, then
     * becomes GONE. That is about 4000 ms in all.
     */
    public void show(String msg){
        mTextView.setText(msg);
        ViewAnimator
                .animate(relMsg)
                .translationX(context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._170sdp),
                        context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._2sdp))
                .duration(1000)
                .decelerate()
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Made visible as the slide begins, so it first appears at the start
                        // offset.
                        relMsg.setVisibility(View.VISIBLE);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The return slide is chained from the first slide's stop, so the 2000 ms
                        // hold counts from the end of the entry.
                        ViewAnimator
                                .animate(relMsg)
                                .translationX(context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._2sdp),
                                        context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._170sdp))
                                .duration(1000)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        relMsg.setVisibility(View.GONE);
                                    }
                                })
                                .startDelay(2000)
                                .start();
                    }
                })
                .start();
    }


    /**
     * Needs an instance built with challenge true. Reads "nickname", "text" and "character". A missing
     * key throws JSONException, which skips everything after it, so the card is not animated and
     * earlier text may already be set. Timing matches show(), with 160sdp and 5sdp as the offsets.
     */
    public void showData(JSONObject jsonObject) {
        try {
            txtName.setText(jsonObject.getString("nickname"));
            txtDetail.setText(jsonObject.getString("text"));

            Glide
                    .with(context)
                    .load(jsonObject.getString("character"))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            // Returning false lets Glide go on handling the target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgChGame);

            ViewAnimator
                    .animate(relChallenge)
                    .translationX(context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._160sdp),
                            context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._5sdp))
                    .duration(1000)
                    .decelerate()
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            relChallenge.setVisibility(View.VISIBLE);
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            ViewAnimator
                                    .animate(relChallenge)
                                    .translationX(context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._5sdp),
                                            context.getResources().getDimensionPixelSize(ir.brivania.R.dimen._160sdp))
                                    .duration(1000)
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            relChallenge.setVisibility(View.GONE);
                                        }
                                    })
                                    .startDelay(2000)
                                    .start();
                        }
                    })
                    .start();


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
