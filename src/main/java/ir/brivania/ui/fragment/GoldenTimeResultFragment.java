/*
 * Shows the end-of-round result screen, choosing a winner or loser panel from the "type" argument
 * and reporting button taps to the host activity through ClickListener. onCreateView inflates and
 * binds the layout. get() then reads the arguments, starts a looping sound and fills the chosen
 * panel through initWin() or initLoos(). The MediaPlayer field is shared across lifecycle
 * callbacks: onPause pauses it, onResume restarts it when music is on, and onStop releases it and
 * nulls the field. onDestroyView unbinds, after which the view fields are null.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class GoldenTimeResultFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    /**
     * Set in onAttach from the same context as activity; every button callback goes through it.
     */
    private ClickListener clickListener;
    private String type;
    private int award;
    @BindView(R.id.txt_winner)
    BlackMobileTextView txtWinner;
    @BindView(R.id.btn_golden_time_winner)
    RelativeLayout btnGoldenTimeWinner;
    @BindView(R.id.img_ch_winner)
    ImageView imgChWinner;
    @BindView(R.id.btn_play_again_winner)
    RelativeLayout btnPlayAgainWinner;
    @BindView(R.id.txt_point_winner)
    BlackMobileTextView txtPointWinner;
    @BindView(R.id.txt_coin_winner)
    BlackMobileTextView txtCoinWinner;
    @BindView(R.id.btn_report_question_winner)
    BlackMobileTextView btnReportQuestionWinner;
    @BindView(R.id.rel_winner)
    RelativeLayout relWinner;
    @BindView(R.id.txt_looser)
    BlackMobileTextView txtLooser;
    @BindView(R.id.btn_golden_time_looser)
    RelativeLayout btnGoldenTimeLooser;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.btn_play_again)
    RelativeLayout btnPlayAgain;
    @BindView(R.id.txt_point_looser)
    BlackMobileTextView txtPointLooser;
    @BindView(R.id.btn_report_question_looser)
    BlackMobileTextView btnReportQuestionLooser;
    @BindView(R.id.rel_looser)
    RelativeLayout relLooser;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    @BindView(R.id.loading)
    Loading loading;
    private MediaPlayer mediaPlayer;
    private int categoryId;
    private int packageId;
    /**
     * Minimum silver balance needed to play again; read from the "condition" argument and compared
     * in onClick.
     */
    private int condition;
    Unbinder unbinder;

    /**
     * The hosting activity must implement this, since onAttach casts the context to it. onClick
     * serves play again, onReportClick serves the report buttons, and onGoldenTimeClick serves the
     * golden time buttons.
     */
    public interface ClickListener {
        void onClick();

        void onReportClick();

        void onGoldenTimeClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts use the same context, so attaching to an activity that does not implement
        // ClickListener throws ClassCastException here.
        activity = (Activity) context;
        clickListener = (ClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_golden_time_result, container, false);
        // Binding must happen before setup(), because initWin() and initLoos() touch the bound
        // views straight away.
        unbinder = ButterKnife.bind(this, view);

        setup();
        return view;
    }

    private void setup() {
        get();
    }

    private void get() {
        // getArguments() must be non-null and carry "type"; any value other than "win" falls
        // through to the loser branch.
        type = getArguments().getString("type");
        categoryId = getArguments().getInt("categoryId");
        packageId = getArguments().getInt("packageId");
        condition = getArguments().getInt("condition");
        if (type.equals("win")) {
            // Sound errors are caught and printed so a failed player does not stop the panel setup
            // below. The player loops and starts only when the music preference is on.
            try {
                mediaPlayer = MediaPlayer.create(activity, R.raw.friday_winner);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initWin();
        } else {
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
        // Sets the space flag only when help is not shown and the flag is still false; otherwise
        // the preferences are left untouched.
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getSpace()) {
                Prefs.setSpace(true);
            }
        }
    }

    /**
     * award and score come from the arguments and are shown as plain numbers; a missing key yields
     * 0.
     */
    private void initWin() {
        relWinner.setVisibility(View.VISIBLE);
        txtWinner.setText("'" + Prefs.getName(activity) + "' ،" + " تبریک شما برنده شده اید ");
        txtCoinWinner.setText("" + getArguments().getInt("award"));
        txtPointWinner.setText("" + (getArguments().getInt("score")) + " امتیاز ");
        // Skips the image load while the activity is finishing. Glide.with(this) ties the request
        // to this fragment's lifecycle.
        if (!activity.isFinishing()) {
            Glide.with(this)
                    .load(Prefs.getCharacterHead())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false means the listener does not consume the result, so
                            // Glide still sets the loaded drawable into imgChWinner.
                            return false;
                        }
                    }).into(imgChWinner);
        }
        setKonfetti();
        btnGoldenTimeWinner.setOnClickListener(this);
        btnPlayAgainWinner.setOnClickListener(this);
        btnReportQuestionWinner.setOnClickListener(this);
    }

    /**
     * Loser counterpart of initWin(): it shows the score but no coin award and starts no confetti.
     */
    private void initLoos() {
        relLooser.setVisibility(View.VISIBLE);
        txtLooser.setText("'" + Prefs.getName(activity) + "' ،" + " شما باختید ");
        txtPointLooser.setText("" + (getArguments().getInt("score")) + " امتیاز ");
        if (!activity.isFinishing()) {
            Glide.with(this)
                    .load(Prefs.getCharacterHead())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgCh);
        }
        btnGoldenTimeLooser.setOnClickListener(this);
        btnPlayAgain.setOnClickListener(this);
        btnReportQuestionLooser.setOnClickListener(this);
    }

    /**
     * Streams confetti from a band above the view. Particles start at x from 50 to width+5000 px
     * with y fixed at -50, 500 are emitted per second for 5000 ms, and each lives 3000 ms before
     * fading out.
     */
    private void setKonfetti() {

        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.RED, Color.MAGENTA)
                .setDirection(0.0, 450.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(3000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(50f, viewKonfetti.getWidth() + 5000f, -50f, -50f)
                .stream(500, 5000L);
    }

    @Override
    public void onClick(View v) {
        // The winner and loser panels have parallel buttons mapped to the same callbacks; every
        // branch plays the tap sound first.
        switch (v.getId()) {
            case R.id.btn_golden_time_looser:
                Helper.playTap();
                btnGoldenTimeLooser.startAnimation(Helper.anim(activity));
                clickListener.onGoldenTimeClick();
                break;
            case R.id.btn_golden_time_winner:
                Helper.playTap();
                btnGoldenTimeWinner.startAnimation(Helper.anim(activity));
                clickListener.onGoldenTimeClick();
                break;
            case R.id.btn_play_again:
                Helper.playTap();
                btnPlayAgain.startAnimation(Helper.anim(activity));
                // Silver is stored as a string and parsed on each tap. With a balance of 30 and a
                // condition of 25 the host gets onClick; with a condition of 40 the coin dialog
                // opens instead.
                if (Integer.parseInt(Prefs.getSilver(activity)) >= condition)
                    clickListener.onClick();
                else
                    Helper.showCoinDialogs(activity);
                break;
            case R.id.btn_play_again_winner:
                Helper.playTap();
                btnPlayAgainWinner.startAnimation(Helper.anim(activity));
                if (Integer.parseInt(Prefs.getSilver(activity)) >= condition)
                    clickListener.onClick();
                else
                    Helper.showCoinDialogs(activity);
                break;
            // The report buttons skip the press animation that the other buttons play.
            case R.id.btn_report_question_looser:
                Helper.playTap();
                clickListener.onReportClick();
                break;
            case R.id.btn_report_question_winner:
                Helper.playTap();
                clickListener.onReportClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The field is null once onStop has released the player, so returning from a stopped
            // state resumes no sound until the view is built again.
            if (mediaPlayer != null)
                if (!mediaPlayer.isPlaying() && Prefs.getMusic())
                    mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null)
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops, resets and releases the player, then nulls it so onPause and onResume skip it.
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
        // loading is a bound view; the null check covers the case where onDestroyView has already
        // cleared the field.
        if (loading != null)
            loading.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; this must run only once per binding, because a second
        // unbind() throws.
        unbinder.unbind();
    }
}
