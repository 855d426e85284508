/*
 * Runs a full-screen duel matchmaking screen that the user cannot dismiss. show() binds views and
 * calls showSearchLayout, which starts a timeout, fills the right side from the own-user JSON
 * passed to the constructor and the character image in Prefs, and chains entrance animations. When
 * a partner is found, the caller passes its JSON to setDataPartner, which stops the timeout, fills
 * the left side and runs the showSideUser chain of animations and sounds. hide() and the timeout
 * both end the dialog, and the timeout also notifies the SetOnDismiss listener. Nested animation
 * callbacks check mDialog so a chain stops once the dialog is hidden.
 */
package ir.brivania.customview;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserDialog {

    @BindView(R.id.img_ch_right)
    ImageView imgChRight;
    @BindView(R.id.img_ch_left)
    ImageView imgChLeft;

    @BindView(R.id.img_sucer_left)
    ImageView imgSucerLeft;

    @BindView(R.id.img_power)
    ImageView imgPower;

    @BindView(R.id.img_vs)
    ImageView imgVs;
    @BindView(R.id.img_sucer_right)
    ImageView imgSucerRight;

    @BindView(R.id.txt_name_right)
    BlackTextView txtNameRight;
    @BindView(R.id.txt_state_space_right)
    BlackMobileTextView txtStateSpaceRight;
    @BindView(R.id.txt_name_left)
    BlackTextView txtNameLeft;
    @BindView(R.id.txt_state_space_left)
    BlackMobileTextView txtStateSpaceLeft;
    @BindView(R.id.rel_search)
    RelativeLayout relSearch;

    @BindView(R.id.rel_left)
    RelativeLayout relLeft;

    @BindView(R.id.rel_info_right)
    RelativeLayout relInfoRight;
    @BindView(R.id.rel_info_left)
    RelativeLayout relInfoLeft;

    @BindView(R.id.img_info_left)
    ImageView imgInfoLeft;
    @BindView(R.id.img_info_right)
    ImageView imgInfoRight;

    private Dialog mDialog;
    private Context context;
    private Unbinder unbinder;
    /**
     * Own user's record; showSearchLayout reads its user_name and score_galaxy keys.
     */
    private JSONObject data;
    /**
     * May be null. It is called only when the timeout expires, not when hide() is called directly.
     */
    private SetOnDismiss dismiss;
    /**
     * The single pending timeout. cancelTimer stops it but leaves the field set.
     */
    private CountDownTimer timer;
    /**
     * At most one player is kept. Each new sound is created only after stopPlaying has released
     * the previous one, and null means nothing is playing.
     */
    private MediaPlayer mediaPlayer;

    public SearchUserDialog(Context context, JSONObject data, SetOnDismiss dismiss) {
        this.context = context;
        this.data = data;
        this.dismiss = dismiss;

    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.duel_search_layout);
        // Back presses and outside touches do not close the dialog, so only hide() or the timeout
        // ends it.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        // Binding follows setContentView so the views exist, and showSearchLayout relies on these
        // fields being set.
        unbinder = ButterKnife.bind(this, mDialog);

        showSearchLayout();

        // The window appears while not focusable, and Helper.hideSystemUI is applied to its decor
        // view before focus is allowed again.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        Helper.hideSystemUI(mDialog.getWindow().getDecorView());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    private void showSearchLayout() {

        try {

            // The timeout starts before any JSON is read, so it still runs if a key is missing and
            // the rest of this block is skipped.
            setTimer();
            txtNameRight.setText(data.getString("user_name"));
            txtStateSpaceRight.setText(" امتیاز در کهکشان  : " + data.getString("score_galaxy"));

            // Both listener methods return false, so Glide still delivers the image or the error
            // result to imgChRight and a failure is only printed. The application context ties the
            // request to the app rather than to this dialog.
            Glide.with(context.getApplicationContext()).load(Prefs.getCharacter()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.printStackTrace();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imgChRight);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These animations sit outside the try, so they play even when the JSON lacked a key.
        // relSearch is made visible in onStart so it appears only as its 500 ms fade begins.
        ViewAnimator.animate(relSearch)
                .fadeIn()
                .duration(500)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        relSearch.setVisibility(View.VISIBLE);
                    }
                }).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Once the search panel is in, the info panel slides left from an offset of
                // _100sdp to its place. Only after it stops does the character rise into place
                // from the same offset below, while imgSucerRight slides in alongside the info
                // panel.
                ViewAnimator.animate(relInfoRight)
                        .translationX(context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                        .fadeIn().duration(1000)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                ViewAnimator.animate(imgChRight)
                                        .translationY(context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                                        .fadeIn().duration(1000)
                                        .decelerate().start();
                            }
                        })
                        .decelerate().start();
                ViewAnimator.animate(imgSucerRight)
                        .translationX(context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                        .wave().fadeIn().decelerate().duration(1000)
                        .start();

            }
        }).start();

    }

    /**
     * Called with the partner's record once one is found. The timeout is cancelled first so it
     * cannot close the dialog during the reveal. The text views are guarded because hide() leaves
     * them null; any other exception, such as a missing key, is printed and skips the remaining
     * steps, including showSideUser.
     */
    public void setDataPartner(JSONObject data) {


        try {
            cancelTimer();
            if (txtNameLeft != null) {
                txtNameLeft.setText(data.getString("user_name"));
            }
            if (txtStateSpaceLeft != null) {
                txtStateSpaceLeft.setText(" امتیاز در کهکشان  : " + data.getString("score_galaxy"));
            }
            // The partner's character image comes from the record's character key, while the own
            // character comes from Prefs.
            Glide.with(context.getApplicationContext()).load(data.getString("character")).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.printStackTrace();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imgChLeft);

            showSideUser();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the right-side entrance with negative offsets, so the left info panel slides in from
     * the left and its character drops in from above; then the power and versus images zoom in
     * with sound. Each nested callback returns early when mDialog is null, which ends the chain
     * once the dialog is hidden.
     */
    private void showSideUser() {
        relLeft.setVisibility(View.VISIBLE);
        ViewAnimator.animate(relInfoLeft)
                .translationX(-context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                .fadeIn().duration(1000)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if (mDialog == null) {
                            return;
                        }
                        ViewAnimator.animate(imgChLeft)
                                .translationY(-context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                                .fadeIn().duration(1000)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        if (mDialog == null) {
                                            return;
                                        }
                                        stopPlaying();
                                        // Both images shrink from three times their size to normal
                                        // over 800 ms, and the AccelerateInterpolator set further
                                        // down applies to this step.
                                        ViewAnimator.animate(imgPower, imgVs)
                                                .scale(3, 1)
                                                .fadeIn()
                                                .duration(800)
                                                .onStart(new AnimationListener.Start() {
                                                    @Override
                                                    public void onStart() {
                                                        // The player is created whether or not effects are
                                                        // enabled, and only playback depends on
                                                        // Prefs.getEfect(); stopPlaying in the next step
                                                        // releases it either way.
                                                        mediaPlayer = MediaPlayer.create(context, R.raw.duel_scale_vs);
                                                        if (Prefs.getEfect()) {
                                                            mediaPlayer.start();
                                                        }
                                                    }
                                                })
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        // The entrance sound is released before the mDialog
                                                        // check, so it is freed even when the dialog was
                                                        // hidden in the meantime.
                                                        stopPlaying();
                                                        if (mDialog == null) {
                                                            return;
                                                        }
                                                        mediaPlayer = MediaPlayer.create(context, R.raw.duel_loop_vs);
                                                        if (Prefs.getEfect()) {
                                                            mediaPlayer.start();
                                                        }
                                                        // Versus pulse: scale 1 to 1.4 in 1500 ms, repeated
                                                        // twice in reverse mode, so three passes (up, down,
                                                        // up) take 4500 ms and end at 1.4.
                                                        ViewAnimator.animate(imgVs)
                                                                .scale(1, 1.4f)
                                                                .duration(1500)
                                                                .repeatCount(2)
                                                                .repeatMode(ValueAnimator.REVERSE)
                                                                .decelerate()
                                                                .onStop(new AnimationListener.Stop() {
                                                                    @Override
                                                                    public void onStop() {

                                                                    }
                                                                })
                                                                .start();
                                                    }
                                                })
                                                .interpolator(new AccelerateInterpolator())
                                                .start();

                                    }
                                })
                                .decelerate().start();
                    }
                })
                .decelerate().start();
        // Runs alongside the left info panel rather than after it.
        ViewAnimator.animate(imgSucerLeft)
                .translationX(-context.getResources().getDimensionPixelSize(R.dimen._100sdp), 0)
                .wave().fadeIn().decelerate().duration(1000)
                .start();

    }

    public void hide() {
        // The timeout and any sound stop first, so a dialog closed from outside neither reports a
        // timeout later nor keeps playing. Repeat calls are no-ops because mDialog is cleared here.
        cancelTimer();
        stopPlaying();
        if (mDialog != null) {
            mDialog.dismiss();
            unbinder.unbind();
            mDialog = null;
        }
    }

    /**
     * Stops, resets and releases the player, then clears the field so repeat calls do nothing.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // Gives up the search and closes the dialog if no partner arrives within ten seconds.
    private void setTimer() {
        // Any earlier countdown is cancelled so that only one can fire.
        cancelTimer();
        timer = new CountDownTimer(10000, 1000) {
            // The ticks do nothing; only onFinish acts.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // hide() runs before the listener, so the listener finds the dialog closed and its
                // timer and sound already stopped.
                hide();
                if (dismiss != null) {
                    dismiss.onDismiss();
                }
            }
        }.start();
    }

    /**
     * The field is not cleared, so later calls cancel the same timer again; setTimer and hide both
     * make such calls.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

}
