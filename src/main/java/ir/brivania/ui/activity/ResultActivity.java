/*
 * Shows the end-of-match screen, choosing a winner or loser layout from the launching intent's
 * extras, playing a looping track and wiring that layout's buttons to this one click handler. Play
 * again asks the server for a game key and then for categories, and carries the key, stage awards
 * and help packages into GamePlayActivity through the shared Intent field. The map button fetches
 * career status and opens EarthActivity with only the active careers. A 401 from either first
 * request refreshes the token and repeats that request, and the Loading view stays up across the
 * chain until an error path or onStop hides it.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.CareerInfo;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.ReportQuestionDialogFragment;

import java.io.IOException;
import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both result layouts are inflated together and start hidden as far as this code goes; get() makes
 * one visible and attaches listeners only to that layout's views, so onClick only ever sees ids
 * from the shown half.
 */
public class ResultActivity extends DrawerMenuActivity implements View.OnClickListener {
    @BindView(R.id.btn_earth_looser)
    RelativeLayout btnEarthLooser;
    @BindView(R.id.btn_play_again)
    RelativeLayout btnPlayAgain;
    @BindView(R.id.txt_point_looser)
    BlackMobileTextView txtPointLooser;
    @BindView(R.id.btn_report_question_looser)
    BlackMobileTextView btnReportQuestionLooser;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.img_logo_looser)
    ImageView imgLogoLooser;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    @BindView(R.id.txt_coin_winner)
    BlackMobileTextView txtCoinWinner;
    @BindView(R.id.txt_gem_winner)
    BlackMobileTextView txtGemWinner;
    @BindView(R.id.img_ch_winner)
    ImageView imgChWinner;
    @BindView(R.id.img_logo_winner)
    ImageView imgLogoWinner;
    @BindView(R.id.rel_winner)
    RelativeLayout relWinner;
    @BindView(R.id.btn_earth_winner)
    RelativeLayout btnEarthWinner;
    @BindView(R.id.btn_play_again_winner)
    RelativeLayout btnPlayAgainWinner;
    @BindView(R.id.txt_winner)
    RainbowTextView txtWinner;
    @BindView(R.id.txt_point_winner)
    BlackMobileTextView txtPointWinner;
    @BindView(R.id.txt_looser)
    RainbowTextView txtLooser;
    @BindView(R.id.rel_looser)
    RelativeLayout relLooser;
    @BindView(R.id.btn_report_question_winner)
    BlackMobileTextView btnReportQuestionWinner;
    @BindView(R.id.cf)
    Loading cf;
    /**
     * Copied from the intent extras in get() and later passed on unchanged to getGameKey and to
     * GamePlayActivity.
     */
    private int id;
    private int earthId;
    private int awardAll;
    /**
     * Built in getGameKey's delayed runnable and completed in getCategory's callback, so
     * getCategory must not run before that runnable has assigned it.
     */
    private Intent i;
    /**
     * At most one player is held at a time, because stopPlaying releases and nulls the previous
     * one before a new one is created.
     */
    private MediaPlayer mediaPlayer;
    private ArrayList<CareerInfo> careerInfos = new ArrayList<>();
    /**
     * Passed to the rainbow text views in setView; the loser title gets colorLose and the winner
     * title gets colorWin.
     */
    private int[] colorLose = {-1099484, -753886, -267743, -822237, -1237468, -762335, -621281};
    private int[] colorWin = {-16712446, -16716019, -16725980, -16732619, -13982362, -9059431, -6695754};
    /**
     * These three lists are cleared and refilled on each replay request, so a retried request does
     * not append duplicates.
     */
    private ArrayList<String> awards = new ArrayList<>();
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * Starts as the finished match's key, which the report dialogs receive; after a successful
     * replay request it is overwritten with the new key.
     */
    private String gameKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        // Hides the system UI and keeps the screen on for as long as the result screen is shown.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * setView must run before get(), so that the typefaces and colours are already set when get()
     * starts the title animation.
     */
    private void setup() {
        setView();
        get();
    }

    private void setView() {
        Helper.setLogo(imgLogoLooser);
        Helper.setLogo(imgLogoWinner);
        txtWinner.setTypeface(Helper.black(this));
        txtLooser.setTypeface(Helper.black(this));
        txtLooser.setColors(colorLose);
        txtWinner.setColors(colorWin);
    }

    /**
     * Reads id, earth_id, awardAll, gameKey, pos and score for both outcomes, plus awardGame and
     * gem for a win; Bundle.getInt returns 0 for a missing key.
     */
    private void get() {
        Bundle b = getIntent().getExtras();
        id = b.getInt("id");
        earthId = b.getInt("earth_id");
        awardAll = b.getInt("awardAll");
        gameKey = b.getString("gameKey");
        // A pos of 0 selects the winner layout and any other value selects the loser layout, so a
        // missing pos extra also counts as a win.
        if (b.getInt("pos") == 0) {
            // Releases any earlier player before a new one is built, so two tracks can never
            // overlap.
            stopPlaying();
            try {
                mediaPlayer = new MediaPlayer();
                // The track is read from the directory in Controller's file field, and prepare()
                // blocks until it is ready. An IOException is only printed, which leaves
                // mediaPlayer set but unprepared.
                mediaPlayer.setDataSource(Controller.getInstance().file + "winner.mp3");
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                // The player is prepared even when music is off, so onResume can start it later if
                // the preference is turned on.
                if (Prefs.getMusic())
                    mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            relWinner.setVisibility(View.VISIBLE);
            // The player's stored name is quoted and put in front of a fixed message, which the
            // rainbow view animates.
            txtWinner.animateText("'" + Prefs.getName(this) + "' " + "، تبریک شما برنده شده اید ");
            txtCoinWinner.setText(b.getInt("awardGame") + "");
            txtPointWinner.setText(b.getInt("score") + " امتیاز " + "");
            txtGemWinner.setText(b.getInt("gem") + "");
            // The image load is skipped once the activity is finishing, so Glide is not started on
            // a closing screen.
            if (!isFinishing())
                Glide.with(this).load(Prefs.getCharacterHead()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgChWinner);
            // Confetti runs only on the winner layout.
            setKonfetti();
            btnEarthWinner.setOnClickListener(this);
            btnPlayAgainWinner.setOnClickListener(this);
            imgLogoWinner.setOnClickListener(this);
            btnReportQuestionWinner.setOnClickListener(this);
        } else {
            stopPlaying();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Controller.getInstance().file + "loss.mp3");
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                if (Prefs.getMusic())
                    mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The loser branch mirrors the winner branch but has no coin, gem or confetti.
            relLooser.setVisibility(View.VISIBLE);
            txtLooser.animateText("'" + Prefs.getName(this) + "' " + "، شما باختید ");
            txtPointLooser.setText(b.getInt("score") + " امتیاز " + "");
            if (!isFinishing())
                Glide.with(this).load(Prefs.getCharacterHead()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgCh);
            btnEarthLooser.setOnClickListener(this);
            btnPlayAgain.setOnClickListener(this);
            imgLogoLooser.setOnClickListener(this);
            btnReportQuestionLooser.setOnClickListener(this);
            // The loss hint appears only when both checks pass: getshowHelp is false and the
            // stored help list has no "loss" entry.
            if (!Prefs.getshowHelp() && !Prefs.getHelp().contains("loss"))
                showHelp();
        }
    }

    /**
     * stream(500, 5000L) emits particles for 5 seconds at about 500 a second, roughly 2500 in all.
     * Each one lives 3 seconds and fades out, and they start at y = -50, just above the top edge.
     * The x range runs from 50 to the view width plus 5000, so on a 1080-pixel-wide view it is 50
     * to 6080.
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

    private void showHelp() {
        // Builds the help view at a scale factor of 1.5, tagged "loss"; this is the same tag that
        // get() checks before calling this method.
        Helper.createHelpView(this, null, 1.5f, "اوپس باختی!!! اشکال نداره دوباره تلاش کن.", "loss").show();
    }

    /**
     * The winner and loser variants of each button run the same action; only the view being
     * animated and the dialog tag differ.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_earth_looser:
                Helper.playTap();
                btnEarthLooser.startAnimation(Helper.anim(this));
                getStatusGame();
                break;
            case R.id.btn_earth_winner:
                Helper.playTap();
                btnEarthWinner.startAnimation(Helper.anim(this));
                getStatusGame();
                break;
            case R.id.btn_play_again:
                Helper.playTap();
                btnPlayAgain.startAnimation(Helper.anim(this));
                // Replay goes ahead only when the stored silver amount, parsed from a string, is
                // at least GamePlayActivity.coin. For example, with 30 silver and a cost of 50,
                // the coin dialog opens instead.
                if (Integer.parseInt(Prefs.getSilver(this)) >= GamePlayActivity.coin) {
                    getGameKey();
                } else {
                    Helper.showCoinDialogs(this);
                }
                break;
            case R.id.btn_play_again_winner:
                Helper.playTap();
                btnPlayAgainWinner.startAnimation(Helper.anim(this));
                if (Integer.parseInt(Prefs.getSilver(this)) >= GamePlayActivity.coin) {
                    getGameKey();
                } else {
                    Helper.showCoinDialogs(this);
                }
                break;
            // The logo closes this screen with a fade and returns to whatever is below it on the
            // back stack.
            case R.id.img_logo_looser:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.img_logo_winner:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            // The report dialog receives type "Earth" and the current gameKey, which is the
            // finished match's key unless a replay request has already replaced it.
            case R.id.btn_report_question_looser:
                Helper.playTap();
                ReportQuestionDialogFragment reportQuestionDialogFragment = new ReportQuestionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "Earth");
                bundle.putString("gameKey", gameKey);
                reportQuestionDialogFragment.setArguments(bundle);
                reportQuestionDialogFragment.show(getSupportFragmentManager(), "looser");
                break;
            case R.id.btn_report_question_winner:
                Helper.playTap();
                ReportQuestionDialogFragment reportQuestionDialogFragmentWinner = new ReportQuestionDialogFragment();
                Bundle bundlew = new Bundle();
                bundlew.putString("type", "Earth");
                bundlew.putString("gameKey", gameKey);
                reportQuestionDialogFragmentWinner.setArguments(bundlew);
                reportQuestionDialogFragmentWinner.show(getSupportFragmentManager(), "winner");
                break;
        }
    }

    /**
     * First step of replay. It shows the loading view, requests a new key for this id and earthId,
     * then hands off to getCategory, which launches the game.
     */
    private void getGameKey() {
        cf.show();
        CallWs.getGameKey(this, id, earthId, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsing runs 1.5 seconds after the response, on a Handler made on the callback's
                // thread, so the loading view stays visible for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            awards.clear();
                            packageInfos.clear();
                            // The Intent is stored in a field because getCategory's callback later
                            // adds the award, category and package lists and starts it.
                            i = new Intent(ResultActivity.this, GamePlayActivity.class);
                            gameKey = response.getString("game_key");
                            i.putExtra("game_key", gameKey);
                            i.putExtra("id", id);
                            i.putExtra("earth_id", earthId);
                            i.putExtra("award", awardAll);
                            // Each stage_award entry adds its "award" string in array order, so
                            // awards.get(0) comes from the first stage entry.
                            JSONArray stage_award = response.getJSONArray("stage_award");
                            for (int h = 0; h < stage_award.length(); h++) {
                                awards.add(stage_award.getJSONObject(h).getString("award"));
                            }
                            // Each package_help entry becomes a PackageInfo with a type and an
                            // integer percentage.
                            JSONArray package_help = response.getJSONArray("package_help");
                            for (int h = 0; h < package_help.length(); h++) {
                                PackageInfo packageInfo = new PackageInfo();
                                packageInfo.setType(package_help.getJSONObject(h).getString("type"));
                                packageInfo.setPercentage(package_help.getJSONObject(h).getInt("percentage"));
                                packageInfos.add(packageInfo);
                            }
                            // Called only after every field and list above has been filled; a
                            // JSONException before this line stops the chain with the loading view
                            // still showing.
                            getCategory(gameKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // A 401 refreshes the token through getToken("gameKey"). Because getToken treats
                // any value other than "status_game" as a replay, this repeats getGameKey and
                // keeps the loading view up.
                NetworkResponse response = error.networkResponse;
                // Errors that carry a response body are handled by status; for others the loading
                // view is hidden and a generic message shown.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken("gameKey");
                            break;
                        // A 402 body is parsed as JSON and its "msg" text is shown; if parsing
                        // fails, nothing is shown beyond the stack trace.
                        case 402:
                            cf.hide();
                            String error1 = new String(response.data);
                            try {
                                JSONObject object = new JSONObject(error1);
                                Helper.showToast(ResultActivity.this, object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cf.hide();
                            Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                } else {
                    cf.hide();
                    Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Second step of replay. It fills categoryInfos from the "msg" array, attaches all three lists
     * to the Intent, starts GamePlayActivity and finishes this screen. The loading view is not
     * hidden here; onStop hides it.
     */
    private void getCategory(String gameKey) {
        CallWs.getCategury(this, gameKey, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Cleared first, so a repeated call starts from an empty list.
                    categoryInfos.clear();
                    JSONArray array = response.getJSONArray("msg");
                    for (int i = 0; i < array.length(); i++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(array.getJSONObject(i).getInt("id"));
                        categoryInfo.setName(array.getJSONObject(i).getString("name"));
                        categoryInfo.setImage(array.getJSONObject(i).getString("image"));
                        categoryInfo.setUser_use(array.getJSONObject(i).getString("user_use"));
                        categoryInfos.add(categoryInfo);
                    }
                    // The extra keys used here, "awards", "categoryInfos" and "packageInfo", are
                    // the names GamePlayActivity must read them under.
                    i.putStringArrayListExtra("awards", awards);
                    i.putParcelableArrayListExtra("categoryInfos", categoryInfos);
                    i.putParcelableArrayListExtra("packageInfo", packageInfos);
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Unlike getGameKey there is no 401 branch here. Every failure hides the loading
                // view, and a 402 shows the server's "msg" text.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    if (response.statusCode == 402) {
                        cf.hide();
                        String error1 = new String(response.data);
                        try {
                            JSONObject object = new JSONObject(error1);
                            Helper.showToast(ResultActivity.this, object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        cf.hide();
                        Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                } else {
                    cf.hide();
                    Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Loads the career list and opens EarthActivity. It shows the loading view and, like
     * getGameKey, waits before parsing.
     */
    private void getStatusGame() {
        cf.show();
        CallWs.getStatusGame(this, new ServerCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                // Parsing is delayed by 1 second after the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            careerInfos.clear();
                            JSONArray array = response.getJSONArray("msg");
                            for (int i = 0; i < array.length(); i++) {
                                // Only entries whose flag_active is exactly 1 are kept; any other
                                // value skips the entry.
                                if (array.getJSONObject(i).getInt("flag_active") == 1) {
                                    CareerInfo careerInfo = new CareerInfo();
                                    careerInfo.setId(array.getJSONObject(i).getInt("earth_career_id"));
                                    careerInfo.setEssential_coin(array.getJSONObject(i).getInt("essential_coin"));
                                    careerInfo.setAward(array.getJSONObject(i).getInt("award"));
                                    careerInfo.setAward_gem(array.getJSONObject(i).getJSONObject("step_status").getInt("award_gem"));
                                    // The server's step_num goes into the earth_id field, and
                                    // award_gem comes from the nested step_status object.
                                    careerInfo.setEarth_id(array.getJSONObject(i).getInt("step_num"));
                                    careerInfo.setEarth_name(array.getJSONObject(i).getString("earth_caree_name"));
                                    careerInfos.add(careerInfo);
                                }
                            }
                            // This local Intent shadows the field i, so a pending replay Intent is
                            // left untouched.
                            Intent i = new Intent(ResultActivity.this, EarthActivity.class);
                            i.putParcelableArrayListExtra("career", careerInfos);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Any status other than 401 hides the loading view and shows the generic
                    // message. A 401 refreshes the token and repeats getStatusGame through the
                    // "status_game" type.
                    if (response.statusCode != 401) {
                        cf.hide();
                        Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    } else {
                        getToken("status_game");
                    }
                } else {
                    cf.hide();
                    Helper.showToast(ResultActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Refreshes the token, then repeats the call named by type: "status_game" repeats
     * getStatusGame, any other value repeats getGameKey. On failure the loading view is hidden.
     */
    private void getToken(final String type) {
        CallWs.checkUser(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Prefs.setToken(ResultActivity.this, response.getString("token"));
                    // The stored token is updated before the retry, so the repeated request reads
                    // the new one from Prefs.
                    if (type.equals("status_game"))
                        getStatusGame();
                    else
                        getGameKey();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Only the loading view is hidden on failure; no message is shown and the request
                // is not retried.
                cf.hide();
            }
        });
    }

    /**
     * Restarts the track only if it is paused and music is enabled. After onStop the player has
     * been released and nulled, so this finds nothing to start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null) {
                // The catch covers calls on a player that is not prepared, for example after
                // prepare() failed in get().
                if (!mediaPlayer.isPlaying() && Prefs.getMusic())
                    mediaPlayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pauses rather than stops, so onResume can continue from the same position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: it does nothing once mediaPlayer is null.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            // stop, reset and release run in that order, and the field is then set to null so that
            // later lifecycle calls skip the freed player.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Hides the loading view left up by a launch that finished this screen, and frees the player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cf.hide();
        stopPlaying();
    }
}
