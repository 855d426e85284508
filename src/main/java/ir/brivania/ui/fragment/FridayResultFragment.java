/*
 * Shows the end screen of the Friday game in one of three layouts chosen by the "type" argument: a
 * win, a "winex" win that offers registering, or a loss for any other value. onCreateView binds
 * the views, then setup picks the layout, starts a looping sound for it and wires the four
 * clickable views to onClick. Each layout's texts fade and zoom in, and the start of that
 * animation triggers the slower fades, plus confetti for a plain win. The lifecycle methods pause,
 * resume and finally release the single MediaPlayer, and every click path finishes the host
 * activity.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.FridayGamePlayActivity;
import ir.brivania.ui.activity.FridayPackActivity;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class FridayResultFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_money_win)
    ImageView imgMoneyWin;
    @BindView(R.id.txt_title_win)
    BlackTextView txtTitleWin;
    @BindView(R.id.txt_award_win)
    BlackMobileTextView txtAwardWin;
    @BindView(R.id.txt_title_loos)
    BlackTextView txtTitleLoos;
    @BindView(R.id.txt_award_loos)
    BlackMobileTextView txtAwardLoos;
    @BindView(R.id.rel_tryagain_loos)
    RelativeLayout relTryagainLoos;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_left_money_loos)
    ImageView imgLeftMoneyLoos;
    @BindView(R.id.img_right_money_loos)
    ImageView imgRightMoneyLoos;
    @BindView(R.id.rel_winner)
    RelativeLayout relWinner;
    @BindView(R.id.rel_looser)
    RelativeLayout relLooser;
    @BindView(R.id.loading)
    Loading loading;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    @BindView(R.id.rel_register_ex_win)
    RelativeLayout relRegisterExWin;
    @BindView(R.id.img_money_ex_win)
    ImageView imgMoneyExWin;
    @BindView(R.id.txt_title_ex_win)
    BlackTextView txtTitleExWin;
    @BindView(R.id.txt_award_ex_win)
    BlackMobileTextView txtAwardExWin;
    @BindView(R.id.rel_winner_ex)
    RelativeLayout relWinnerEx;
    @BindView(R.id.btn_register_ex_win)
    ImageView btnRegisterExWin;
    @BindView(R.id.rel_mainpage)
    RelativeLayout relMainpage;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound fields, so views must not be
     * touched after that point.
     */
    Unbinder unbinder;
    private CmProgressBar cmProgressBar;
    /**
     * One player per fragment, created in get() for the chosen result and released and set to null
     * in onStop.
     */
    private MediaPlayer mediaPlayer;
    private Activity activity;
    /**
     * Holds the "type" argument; only "win" and "winex" are matched exactly, everything else shows
     * the loss layout.
     */
    private String type;

    public FridayResultFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for contexts, transitions and finish(); the cast throws ClassCastException if the
        // fragment is attached to a context that is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friday_result, container, false);
        // Binding must come before setup(), which reads and animates the bound views.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        cmProgressBar = new CmProgressBar(activity);
        get();
        setClick();
    }

    private void get() {
        // Requires arguments carrying a "type" string: no bundle or a missing key makes the equals
        // call below throw a NullPointerException.
        type = getArguments().getString("type");
        if (type.equals("win")) {
            try {
                // MediaPlayer.create returns null when it cannot prepare the sound; setLooping
                // then throws and is caught, so there is no music, but the layout still shows
                // because initWin runs outside the try.
                mediaPlayer = MediaPlayer.create(activity, R.raw.friday_winner);
                mediaPlayer.setLooping(true);
                // The player is always created and set to loop, but only started when music is
                // enabled in Prefs.
                if (Prefs.getMusic())
                    mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initWin();
        } else if (type.equals("winex")) {
            try {
                mediaPlayer = MediaPlayer.create(activity, R.raw.friday_winner);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
            initWinExample();
        } else {
            // Reached for any type other than the two win values, including an empty string.
            try {
                mediaPlayer = MediaPlayer.create(activity, R.raw.friday_looser);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initLoos();
        }
    }

    private void setClick() {
        // All four targets share onClick, which tells them apart by view id.
        imgLogo.setOnClickListener(this);
        relTryagainLoos.setOnClickListener(this);
        relMainpage.setOnClickListener(this);
        btnRegisterExWin.setOnClickListener(this);
    }

    private void initWin() {
        relWinner.setVisibility(View.VISIBLE);
        // The amount is read from the static award field of FridayGamePlayActivity, so that field
        // must already hold the game's value when this screen opens.
        txtAwardWin.setText(" برنده " + FridayGamePlayActivity.award + " تومان پول شدی " );
        // Hidden first so the texts only appear once the zoom animation begins; onStart makes them
        // visible again.
        txtAwardWin.setVisibility(View.INVISIBLE);
        txtTitleWin.setVisibility(View.INVISIBLE);

        ViewAnimator.animate(txtTitleWin, txtAwardWin)
                .fadeIn().zoomIn().decelerate()
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Confetti and the 1500 ms fade of the main page button and money image
                        // start together with the 1000 ms text animation.
                        setKonfetti();

                        txtAwardWin.setVisibility(View.VISIBLE);
                        txtTitleWin.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(relMainpage, imgMoneyWin)
                                .fadeIn().duration(1500)
                                .start();
                    }
                }).duration(1000).start();
    }

    private void initLoos() {
        txtAwardLoos.setText(" جایزه " + FridayGamePlayActivity.award + "  تومانی هنوز محفوظه ");
        // Both images are decoded from files under the Controller's file path, requested at 400 by
        // 400 rather than at full size.
        imgRightMoneyLoos.setImageBitmap(Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "fiday_right_money.png",400,400));
        imgLeftMoneyLoos.setImageBitmap(Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "friday_left_money.png",400,400));
        relLooser.setVisibility(View.VISIBLE);
        txtAwardLoos.setVisibility(View.INVISIBLE);
        txtTitleLoos.setVisibility(View.INVISIBLE);

        ViewAnimator.animate(txtAwardLoos, txtTitleLoos)
                .fadeIn().zoomIn().decelerate()
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {

                        txtAwardLoos.setVisibility(View.VISIBLE);
                        txtTitleLoos.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(imgLeftMoneyLoos, imgRightMoneyLoos, relTryagainLoos)
                                .fadeIn().duration(1500)
                                .decelerate()
                                .start();
                        // The logo slides from a vertical offset of 200 back to 0 over 1000 ms
                        // while the money images and retry button fade in over 1500 ms.
                        ViewAnimator.animate(imgLogo)
                                .translationY(200, 0f).decelerate()
                                .duration(1000)
                                .start();
                    }
                }).duration(800).start();
    }

    /**
     * This layout sets no award text, so its texts show whatever the layout itself defines.
     */
    private void initWinExample() {
        relWinnerEx.setVisibility(View.VISIBLE);
        txtAwardExWin.setVisibility(View.INVISIBLE);
        txtTitleExWin.setVisibility(View.INVISIBLE);

        ViewAnimator.animate(txtAwardExWin, txtTitleExWin)
                .fadeIn().zoomIn().decelerate()
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {

                        txtAwardExWin.setVisibility(View.VISIBLE);
                        txtTitleExWin.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(relRegisterExWin, imgMoneyExWin)
                                .fadeIn().duration(1500)
                                .start();
                    }
                }).duration(1000).start();
    }

    /**
     * Emitters span x from 50 to 5000 beyond the view's width as measured when this runs, all at y
     * -50, so pieces enter from just above the top edge.
     */
    private void setKonfetti(){
        // Streams 500 particles a second for 5000 ms, each living 3000 ms and fading out, with
        // speeds from 1 to 5 and directions from 0 to 450 degrees.
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.RED, Color.MAGENTA)
                .setDirection(0.0,450.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(3000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5))
                .setPosition(50f,viewKonfetti.getWidth() + 5000f, -50f, -50f)
                .stream(500, 5000);
    }

    @Override
    public void onClick(View v) {
        // Each branch first plays the tap sound, and every branch ends by finishing the host
        // activity with the same fade transition.
        switch (v.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                // The logo exits at once, with no loading indicator or delay.
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.rel_mainpage:
                Helper.playTap();
                relMainpage.startAnimation(Helper.anim(activity));
                loading.show();
                // The Handler uses the calling main thread's looper; the 2000 ms delay lets the
                // press animation and loading indicator show before the activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                },2000);

                break;
            case R.id.rel_tryagain_loos:
                Helper.playTap();
                relTryagainLoos.startAnimation(Helper.anim(activity));
                loading.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the pack screen and then finishes this activity, so going back
                        // from the pack screen does not return to this result.
                        activity.startActivity(new Intent(activity,FridayPackActivity.class));
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                },2000);

                break;
            // Same flow as try-again, triggered from the register button of the "winex" layout and
            // animating its container.
            case R.id.btn_register_ex_win:
                Helper.playTap();
                relRegisterExWin.startAnimation(Helper.anim(activity));
                loading.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity,FridayPackActivity.class));
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                },2000);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only restarts an existing player; once onStop has released it the field is null, and
            // nothing here creates a new one.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && Prefs.getMusic()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // isPlaying can throw IllegalStateException on a player in an invalid state, which the
            // catch absorbs.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops, resets and releases in that order, then nulls the field so onPause and onResume
        // skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onDestroyView has already run and unbinding cleared
        // this field.
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; a second call throws, so this must run once per onCreateView.
        unbinder.unbind();
    }
}
