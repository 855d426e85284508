/*
 * Shows the end-of-round screen for a space game, choosing a winner or loser panel from the
 * launching intent's extras, playing looping music and fetching ship status in the background. The
 * "play again" buttons check the stored balance and the ship status, then run a chain:
 * getSpaceGameKey requests a new key, waits 1.5 seconds, fills the awards and package lists and
 * calls getSpaceCategory, which fills the category list and starts SpaceGamePlayActivity. The
 * shared Intent field i is built in the first step and completed in the second, so the calls must
 * run in that order. The galaxy buttons fetch career status and open SpaceActivity.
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

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;
import ir.brivania.customview.SpaceNoEnergyDialog;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.ReportQuestionDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method handles every button on both panels, dispatching on the view id.
 */
public class SpaceResultGameActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.rel_loser)
    RelativeLayout relLoser;
    @BindView(R.id.rel_winner)
    RelativeLayout relWinner;
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.txt_looser)
    BlackMobileTextView txtLooser;
    @BindView(R.id.txt_point_looser)
    BlackMobileTextView txtPointLooser;
    @BindView(R.id.btn_galaxy_looser)
    RelativeLayout btnGalaxyLooser;
    @BindView(R.id.btn_play_again)
    RelativeLayout btnPlayAgain;
    @BindView(R.id.btn_report_question_looser)
    BlackMobileTextView btnReportQuestionLooser;
    @BindView(R.id.btn_galaxy_winner)
    RelativeLayout btnGalaxyWinner;
    @BindView(R.id.img_logo_looser)
    ImageView imgLogoLooser;
    @BindView(R.id.img_logo_winner)
    ImageView imgLogoWinner;
    @BindView(R.id.txt_coin_winner)
    BlackMobileTextView txtCoinWinner;
    @BindView(R.id.img_ch_winner)
    ImageView imgChWinner;
    @BindView(R.id.txt_winner)
    BlackMobileTextView txtWinner;
    @BindView(R.id.txt_point_winner)
    BlackMobileTextView txtPointWinner;
    @BindView(R.id.txt_star_winner)
    BlackMobileTextView txtStarWinner;
    @BindView(R.id.btn_play_again_winner)
    RelativeLayout btnPlayAgainWinner;
    @BindView(R.id.btn_report_question_winner)
    BlackMobileTextView btnReportQuestionWinner;
    /**
     * Used only by the winner panel, through setKonfetti.
     */
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    /**
     * Shown when a replay or galaxy request starts and hidden on each error path and in onStop;
     * success paths leave it showing because the activity finishes right after.
     */
    @BindView(R.id.cf)
    Loading loadingView;

    /**
     * The launching intent's bundle, kept so initWinner and initLoser can read score, award and
     * star values after get has run.
     */
    private Bundle extras;
    /**
     * Read from extras and passed on to the next game; values 4, 5 and 6 make onClick check gold
     * instead of silver.
     */
    private int galaxyCareerId;
    private int stepId;
    /**
     * Passed unchanged to the next game as the "award" extra.
     */
    private int awardAll;
    /**
     * Set only when ship status entry "5" reports a false status, and handed to
     * SpaceNoEnergyDialog when replay is blocked.
     */
    private int endTtl;
    /**
     * Starts as the finished game's key from extras and is replaced by the new key in
     * getSpaceGameKey; the report dialogs send whatever value it holds at click time.
     */
    private String gameKey;
    /**
     * awards and packageInfos are filled by getSpaceGameKey and categoryInfos by getSpaceCategory;
     * each is cleared before refilling so a retried request does not append duplicates.
     */
    private ArrayList<String> awards = new ArrayList<>();
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * Owned by this activity: created in initWinner or initLoser and released by stopPlaying.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created in getSpaceGameKey's delayed task and completed and started in getSpaceCategory,
     * which therefore must not run before that task has set it.
     */
    private Intent i;
    /**
     * Starts true, so replay is allowed until a ship status response arrives that says otherwise.
     */
    private boolean play = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_result_game);
        // Hides the system bars on the freshly set content view.
        Helper.hideSystemUI(getWindow().getDecorView());
        // Must run before setup, because setup reads and changes the bound views.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Draws the result panel and starts the ship status request.
        setup();

    }

    /**
     * get builds the visible panel synchronously; getShipStatus only updates play and endTtl when
     * its response arrives.
     */
    private void setup() {
        get();
        getShipStatus();
    }

    /**
     * A "pos" of 0 selects the winner panel and any other value the loser panel; a missing "pos"
     * reads as 0 and so shows the winner panel. The intent must carry extras, since extras is
     * dereferenced right away.
     */
    private void get() {
        Helper.setLogo(imgLogoLooser);
        Helper.setLogo(imgLogoWinner);
        extras = getIntent().getExtras();
        // Missing int keys read as 0 and a missing "gameKey" as null, by Bundle's defaults.
        galaxyCareerId = extras.getInt("galaxyCareerId");
        stepId = extras.getInt("stepId");
        awardAll = extras.getInt("awardAll");
        gameKey = extras.getString("gameKey");
        if (extras.getInt("pos") == 0) {
            initWinner();
        } else {
            initLoser();
        }
    }

    /**
     * Calling stopPlaying first releases any player already created, so only one MediaPlayer is
     * held.
     */
    private void initLoser() {
        stopPlaying();
        try {
            mediaPlayer = new MediaPlayer();
            // The sound file lives under the directory path held by Controller; prepare runs
            // synchronously, and an IOException is only printed so the panel still appears without
            // music.
            mediaPlayer.setDataSource(Controller.getInstance().file + "loss.mp3");
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            // With music turned off the player is prepared but idle; onResume may start it later
            // if the setting changes.
            if (Prefs.getMusic())
                mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        relLoser.setVisibility(View.VISIBLE);
        // The player's stored name in quotes, followed by a localized loss message.
        txtLooser.setText("'" + Prefs.getName(this) + "' ، شما باختید ");
        txtPointLooser.setText(extras.getInt("score") + " امتیاز ");
        // Skips the image load when the activity is already finishing.
        if (!isFinishing()) {
            Glide.with(this).load(Prefs.getCharacterHead())
                    .addListener(new RequestListener<Drawable>() {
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
        }

        // Listeners are attached only to the visible panel's controls.
        btnGalaxyLooser.setOnClickListener(this);
        btnPlayAgain.setOnClickListener(this);
        btnReportQuestionLooser.setOnClickListener(this);
        imgLogoLooser.setOnClickListener(this);
    }

    /**
     * Mirrors initLoser with a different sound file, adds coin and star counts and starts the
     * confetti.
     */
    private void initWinner() {
        stopPlaying();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(Controller.getInstance().file + "winner.mp3");
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            if (Prefs.getMusic())
                mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        relWinner.setVisibility(View.VISIBLE);
        txtWinner.setText("'" + Prefs.getName(this) + "' ، تبریک شما برنده شده اید ");
        // Concatenating with "" turns the int into text; passing the int alone to setText would be
        // read as a string resource id.
        txtCoinWinner.setText(extras.getInt("awardGame") + "");
        txtPointWinner.setText(extras.getInt("score") + " امتیاز ");
        txtStarWinner.setText(extras.getInt("star") + "");
        if (!isFinishing()) {
            Glide.with(this).load(Prefs.getCharacterHead())
                    .addListener(new RequestListener<Drawable>() {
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
        }

        // Starts a timed confetti stream over the winner panel.
        setKonfetti();

        btnGalaxyWinner.setOnClickListener(this);
        btnPlayAgainWinner.setOnClickListener(this);
        btnReportQuestionWinner.setOnClickListener(this);
        imgLogoWinner.setOnClickListener(this);
    }

    /**
     * First step of a replay. The URL is the base path plus career id, a slash and step id, so
     * career 3 and step 7 end in "3/7".
     */
    private void getSpaceGameKey() {
        loadingView.show();
        CallWs.getData(this, Helper.UrlSpaceCareerGameKey + galaxyCareerId + "/" + stepId, "getSpaceGameKey", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The success handling is posted 1500 ms later; the loading view stays shown
                // during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared so that a retry after a token refresh starts from empty
                            // lists.
                            awards.clear();
                            packageInfos.clear();
                            i = new Intent(SpaceResultGameActivity.this, SpaceGamePlayActivity.class);
                            gameKey = result.getString("game_key");
                            i.putExtra("game_key", gameKey);
                            i.putExtra("galaxyCareerId", galaxyCareerId);
                            i.putExtra("stepId", stepId);
                            // The same static coin value that onClick compares with the balance
                            // before allowing replay.
                            i.putExtra("coin", SpaceGamePlayActivity.coin);
                            i.putExtra("package_flag", result.getBoolean("package_flag"));
                            i.putExtra("award", awardAll);
                            // Each stage_award element adds its "award" string, keeping the
                            // server's order.
                            JSONArray stage_award = result.getJSONArray("stage_award");
                            for (int j = 0; j < stage_award.length(); j++) {
                                awards.add(stage_award.getJSONObject(j).getString("award"));
                            }
                            // Each package_help element becomes one PackageInfo with its type and
                            // percentage.
                            JSONArray package_help = result.getJSONArray("package_help");
                            for (int j = 0; j < package_help.length(); j++) {
                                PackageInfo packageInfo = new PackageInfo();
                                packageInfo.setType(package_help.getJSONObject(j).getString("type"));
                                packageInfo.setPercentage(package_help.getJSONObject(j).getInt("percentage"));
                                packageInfos.add(packageInfo);
                            }
                            // Chains to the category request, which attaches the lists to i and
                            // starts the game.
                            getSpaceCategory(gameKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Without a response body every failure ends in the same generic localized toast.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:
                            // On 401 the token is refreshed and the whole request is retried from
                            // the start. An error from the refresh itself hides the loading view.
                            Helper.getToken(SpaceResultGameActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getSpaceGameKey();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    loadingView.hide();
                                    Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        case 402:
                            loadingView.hide();
                            // The error body is decoded with the platform's default charset.
                            String res = new String(error.networkResponse.data);
                            try {
                                // If the body is not JSON or has no "msg", only the trace is
                                // printed; the loading view has already been hidden.
                                JSONObject data = new JSONObject(res);
                                Helper.showToast(SpaceResultGameActivity.this, data.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loadingView.hide();
                            Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    loadingView.hide();
                    Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Second replay step: sends the new key as a JSON object and turns the returned "msg" array
     * into CategoryInfo entries.
     */
    private void getSpaceCategory(String gameKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_key", gameKey);
        CallWs.setData(this, Helper.UrlSpaceGameCategory, new JSONObject(params), "getSpaceCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    categoryInfos.clear();
                    JSONArray msg = result.getJSONArray("msg");
                    // The loop counter i is scoped to the for statement, so the i used after the
                    // loop is the activity's Intent field again.
                    for (int i = 0; i < msg.length(); i++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(msg.getJSONObject(i).getInt("id"));
                        categoryInfo.setName(msg.getJSONObject(i).getString("name"));
                        categoryInfo.setImage(msg.getJSONObject(i).getString("image"));
                        categoryInfo.setUser_use(msg.getJSONObject(i).getString("user_use"));
                        categoryInfos.add(categoryInfo);
                    }
                    // The lists are attached only after the categories are parsed; finishing after
                    // startActivity takes this screen off the back stack.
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
            public void onSuccess(JSONArray result) {

            }

            // Unlike the other requests there is no 401 case here, so an expired token ends in the
            // generic error toast.
            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 402:
                            loadingView.hide();
                            String res = new String(error.networkResponse.data);
                            try {
                                JSONObject data = new JSONObject(res);
                                Helper.showToast(SpaceResultGameActivity.this, data.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loadingView.hide();
                            Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    loadingView.hide();
                    Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Fetches career status and hands the whole response to SpaceActivity as a string extra; a 401
     * refreshes the token and repeats this call from the start.
     */
    private void getStatusSpaceGame() {
        loadingView.show();
        CallWs.getData(this, Helper.UrlSpaceCareerStatus, "getStatusSpaceGame", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Intent intent = new Intent(SpaceResultGameActivity.this, SpaceActivity.class);
                // The JSON is passed as text, so SpaceActivity must parse "jsonResult" itself.
                intent.putExtra("jsonResult", result.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                finish();
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(SpaceResultGameActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getStatusSpaceGame();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    loadingView.hide();
                                    Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        case 402:
                            loadingView.hide();
                            String res = new String(error.networkResponse.data);
                            try {
                                JSONObject data = new JSONObject(res);
                                Helper.showToast(SpaceResultGameActivity.this, data.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loadingView.hide();
                            Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    loadingView.hide();
                    Helper.showToast(SpaceResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Emits 500 particles per second for 5000 ms, each living 3000 ms and fading out, from a strip
     * at y -50 above the top edge; the direction range of 0 to 450 degrees covers a full turn.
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

    /**
     * Replay permission comes from ship status entry "5": a false status sets play to false and
     * stores its ttl for the no-energy dialog. Only 401 errors are handled, by refreshing the
     * token and asking again; other failures leave play as it was.
     */
    private void getShipStatus() {
        CallWs.getData(this, Helper.UrlSpaceShipStatus, "getShipStatus", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject ship_status = result.getJSONObject("ship_status");
                    // A missing "5" entry or field throws JSONException, which is caught, leaving
                    // play unchanged.
                    if (!ship_status.getJSONObject("5").getBoolean("status")) {
                        endTtl = ship_status.getJSONObject("5").getInt("ttl");
                        play = false;
                    } else {
                        play = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    if (error.networkResponse.statusCode == 401) {
                        Helper.getToken(SpaceResultGameActivity.this, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                getShipStatus();
                            }

                            @Override
                            public void onSuccess(JSONArray result) {

                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * stop can throw IllegalStateException when the player never reached a playable state, for
     * example after prepare failed; catching it lets reset and release still run.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field makes later calls and onResume skip the released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_galaxy_winner:
                Helper.playTap();
                btnGalaxyWinner.startAnimation(Helper.anim(this));
                getStatusSpaceGame();
                break;
            case R.id.btn_galaxy_looser:
                Helper.playTap();
                btnGalaxyLooser.startAnimation(Helper.anim(this));
                getStatusSpaceGame();
                break;
            case R.id.btn_play_again:
                Helper.playTap();
                btnPlayAgain.startAnimation(Helper.anim(this));
                // Replay with play false shows the no-energy dialog. Otherwise careers 4 to 6
                // check gold and the rest silver: with gold stored as "120" and coin 100, a new
                // key is requested; with "80", the coin dialog opens instead.
                if (play) {
                    if (galaxyCareerId == 4 || galaxyCareerId == 5 || galaxyCareerId == 6) {
                        // The stored balance must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        if (Integer.parseInt(Prefs.getGold(this)) >= SpaceGamePlayActivity.coin)
                            getSpaceGameKey();
                        else
                            Helper.showCoinDialogs(this);
                    } else {
                        if (Integer.parseInt(Prefs.getSilver(this)) >= SpaceGamePlayActivity.coin)
                            getSpaceGameKey();
                        else
                            Helper.showCoinDialogs(this);
                    }
                } else {
                    new SpaceNoEnergyDialog(this, endTtl).show();
                }
                break;
            case R.id.btn_play_again_winner:
                Helper.playTap();
                btnPlayAgainWinner.startAnimation(Helper.anim(this));
                // Same checks as the loser panel's replay button.
                if (play) {
                    if (galaxyCareerId == 4 || galaxyCareerId == 5 || galaxyCareerId == 6) {
                        if (Integer.parseInt(Prefs.getGold(this)) >= SpaceGamePlayActivity.coin)
                            getSpaceGameKey();
                        else
                            Helper.showCoinDialogs(this);
                    } else {
                        if (Integer.parseInt(Prefs.getSilver(this)) >= SpaceGamePlayActivity.coin)
                            getSpaceGameKey();
                        else
                            Helper.showCoinDialogs(this);
                    }
                } else {
                    new SpaceNoEnergyDialog(this, endTtl).show();
                }
                break;
            case R.id.btn_report_question_looser:
                Helper.playTap();
                // Both report buttons send type "Galaxy", the current game key and the career id;
                // they differ only in the fragment tag.
                ReportQuestionDialogFragment dialogLooser = new ReportQuestionDialogFragment();
                Bundle bundleLooser = new Bundle();
                bundleLooser.putString("type", "Galaxy");
                bundleLooser.putString("gameKey", gameKey);
                bundleLooser.putInt("galaxyCareerId", galaxyCareerId);
                dialogLooser.setArguments(bundleLooser);
                dialogLooser.show(getSupportFragmentManager(), "looser");
                break;
            case R.id.btn_report_question_winner:
                Helper.playTap();
                ReportQuestionDialogFragment dialogWinner = new ReportQuestionDialogFragment();
                Bundle bundleWinner = new Bundle();
                bundleWinner.putString("type", "Galaxy");
                bundleWinner.putString("gameKey", gameKey);
                bundleWinner.putInt("galaxyCareerId", galaxyCareerId);
                dialogWinner.setArguments(bundleWinner);
                dialogWinner.show(getSupportFragmentManager(), "winner");
                break;
            // The logo closes this screen without starting another activity; the fade transition
            // is applied right after finish.
            case R.id.img_logo_winner:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.img_logo_looser:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    /**
     * Resumes music paused in onPause if the music setting is on; any exception from the player is
     * caught and printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && Prefs.getMusic()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Pauses rather than releases, so onResume can continue from the same point.
        super.onPause();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Ties the stars animation to the activity's visible lifetime.
        super.onStart();
        stars.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping releases the player, hides the loading view and stops the stars animation.
        stars.onStop();
        loadingView.hide();
        stopPlaying();
    }
}
