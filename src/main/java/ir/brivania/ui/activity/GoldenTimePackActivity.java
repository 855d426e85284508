/*
 * Runs a two-stage picker for a timed game: a horizontal list of packs, then a two-row grid of the
 * chosen pack's categories, and starts a game from a category's dialog. getMainCategory fills
 * goldenTimePackInfos and the sign-up permission fields; tapping a pack calls getCategory, which
 * swaps relPack for relCategory and refills catInfos; picking in the category dialog calls
 * startGame, which sends the ids and, 1.5 s after success, opens GoldenTimeGamePlayActivity and
 * finishes. All four requests (getMainCategory, getCategory, getStatus, startGame) call themselves
 * again with the same arguments after Helper.getToken succeeds on a 401. Gold and silver balances
 * are read from Prefs by setCoin, and getStatus refreshes them on every onResume.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.adapter.GoldenTimeCatListAdapter;
import ir.brivania.adapter.PackGoldenTimeAdapter;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.GoldenTimeSelectPackDialog;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.GoldenTimePackInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: onClick serves the logo and the category back button, while list items
 * use the adapters' listeners set up in initPackView and initCatView.
 */
public class GoldenTimePackActivity extends DrawerMenuActivity implements View.OnClickListener {
    @BindView(R.id.rec_pack)
    RecyclerView recPack;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.loading)
    Loading loading;
    @BindView(R.id.stars)
    AnimatedStarsView stars;


    /**
     * Progress dialog shown in setup while the pack list loads; the other screens use the bound
     * loading view instead.
     */
    private CmProgressBar cmProgressBar;
    /**
     * Shared by reference with PackGoldenTimeAdapter, so it is cleared and refilled in place and
     * the adapter sees the change after notifyDataSetChanged; click positions index into it.
     */
    ArrayList<GoldenTimePackInfo> goldenTimePackInfos = new ArrayList();
    @BindView(R.id.rec_category)
    RecyclerView recCategory;
    @BindView(R.id.img_back_category)
    ImageView imgBackCategory;
    @BindView(R.id.rel_category)
    RelativeLayout relCategory;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.rel_pack)
    RelativeLayout relPack;

    /**
     * Shared by reference with GoldenTimeCatListAdapter; getCategory refills it in place and click
     * positions index into it.
     */
    private ArrayList<CategoryInfo> catInfos = new ArrayList();
    private GoldenTimeCatListAdapter catListAdapter;
    private PackGoldenTimeAdapter packGoldenTimeAdapter;

    /**
     * Stays 0 until getMainCategory's response sets it, and onLoad treats 0 as no permission.
     */
    private int permissionSignUp;
    /**
     * Server text shown in onLoad's dialog when permissionSignUp is 0.
     */
    private String permissionSignUpMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_golden_time_pack);
        // Must follow setContentView so the annotated views exist when bound; setup reads them
        // right after.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the display on while this activity is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setup();
    }

    /**
     * The progress dialog is shown before any request. It is hidden in onLoad, on a JSON failure
     * in getMainCategory, or in its 402 and default error branches. setCoin first draws the
     * balances cached in Prefs. Both adapters are created before getMainCategory, whose callback
     * notifies the pack adapter.
     */
    private void setup() {
        Helper.setLogo(imgLogo);
        cmProgressBar = new CmProgressBar(this);
        cmProgressBar.show();
        setClick();
        setCoin();
        // The help runs only when Prefs.getshowHelp() is false and the stored help record lacks
        // "friday", the tag given to the second step in showHelp.
        if (!Prefs.getshowHelp() && !Prefs.getHelp().contains("friday"))
            showHelp();

        initPackView();
        initCatView();
        getMainCategory();
    }

    private void setClick() {
        imgLogo.setOnClickListener(this);
        imgBackCategory.setOnClickListener(this);
    }

    private void initPackView() {
        recPack.setHasFixedSize(true);
        // Horizontal, not reversed: packs scroll sideways from the start edge.
        LinearLayoutManager layoutManagerPack = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recPack.setLayoutManager(layoutManagerPack);
        packGoldenTimeAdapter = new PackGoldenTimeAdapter(this, goldenTimePackInfos);
        recPack.setAdapter(packGoldenTimeAdapter);

        // A tap maps its adapter position to goldenTimePackInfos and loads that pack's categories
        // by id.
        packGoldenTimeAdapter.setOnItemClickListener(new PackGoldenTimeAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();
                v.startAnimation(Helper.anim(GoldenTimePackActivity.this));
                getCategory(goldenTimePackInfos.get(position).getId());

            }

            @Override
            public void onLoad() {
                // Ends the progress dialog that setup showed.
                cmProgressBar.hide();
                // Users without sign-up permission are shown the server message and leave the screen
                if (permissionSignUp == 0) {
                    // The second button label is empty and only the confirm callback acts,
                    // finishing with the same fade used elsewhere on exit.
                    Helper.showDialogsTwoBtn(GoldenTimePackActivity.this, "پیام", permissionSignUpMsg, "تایید", "", true, false, new SetClick() {
                        @Override
                        public void onClick() {
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        }

                        @Override
                        public void dismisClick() {

                        }
                    });
                }
            }


        });
    }

    private void initCatView() {

        recCategory.setHasFixedSize(true);
        // Span count 2 with horizontal orientation gives two rows that scroll sideways; items fill
        // each column top to bottom, so 5 categories take 3 columns, the last holding one item.
        GridLayoutManager layout = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        recCategory.setLayoutManager(layout);
        catListAdapter = new GoldenTimeCatListAdapter(this, catInfos);
        recCategory.setAdapter(catListAdapter);

        catListAdapter.setOnItemClickListener(new GoldenTimeCatListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();

                v.startAnimation(Helper.anim(GoldenTimePackActivity.this));
                // The dialog gets the category id and reports the chosen pack id, category id,
                // question count and condition, which go unchanged into startGame.
                new GoldenTimeSelectPackDialog(GoldenTimePackActivity.this, catInfos.get(position).getId(), new GoldenTimeSelectPackDialog.setOnPackClickListener() {
                    @Override
                    public void onPackClick(int packageId, int categoryId, int counQuestion, int condition) {
                        Helper.playTap();
                        startGame(packageId, categoryId, counQuestion, condition);
                    }
                }).show();

            }

            @Override
            public void onUpdate() {

            }
        });
    }

    /**
     * Loads the pack list together with the sign-up permission. A 402 response hides the progress
     * dialog and toasts the "msg" of its JSON body. Any other status hides it and shows a generic
     * retry message.
     */
    private void getMainCategory() {
        CallWs.getData(GoldenTimePackActivity.this, Helper.UrlGoldenTimeMainCategory, "getMainCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Cleared first so a reload, such as from the back button in onClick, does not
                    // append duplicates; a JSONException mid-loop leaves the items parsed so far
                    // and skips the notify.
                    goldenTimePackInfos.clear();
                    // getInt and getString throw JSONException when a key is missing, which lands
                    // in the catch and hides the dialog.
                    permissionSignUp = result.getInt("permission_sign_up");
                    permissionSignUpMsg = result.getString("permission_sign_up_msg");
                    JSONArray jsonArray = result.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoldenTimePackInfo goldenTimePackInfo = new GoldenTimePackInfo();
                        goldenTimePackInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        goldenTimePackInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        goldenTimePackInfos.add(goldenTimePackInfo);
                    }
                    packGoldenTimeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Errors with no response or no body, such as a dropped connection, match no
                // branch and do nothing here.
                if (networkResponse != null && networkResponse.data != null) {
                    int status = networkResponse.statusCode;
                    switch (status) {
                        case 401:
                            // Refresh the token and retry
                            Helper.getToken(GoldenTimePackActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getMainCategory();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            cmProgressBar.hide();
                            // Decodes the body with the platform default charset and shows its
                            // "msg" field; if the body is not JSON with that key, the error is
                            // only logged.
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(jsonError);
                                Helper.showToast(GoldenTimePackActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(GoldenTimePackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }

            }

        });
    }


    private void getCategory(int packageId) {
        // The pack id is appended as a path segment: id 7 gives UrlGoldenTimeCategory + "/7".
        CallWs.getData(GoldenTimePackActivity.this, Helper.UrlGoldenTimeCategory + "/" + packageId, "getCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Fades relPack out over 500 ms, sets it GONE, then fades relCategory in over
                    // 500 ms, making it VISIBLE as that fade starts, so the switch takes about one
                    // second; the parsing below runs at once, without waiting for it.
                    ViewAnimator
                            .animate(relPack)
                            .fadeOut()
                            .duration(500)
                            .onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relPack.setVisibility(View.GONE);
                                    ViewAnimator
                                            .animate(relCategory)
                                            .fadeIn()
                                            .duration(500)
                                            .onStart(new AnimationListener.Start() {
                                                @Override
                                                public void onStart() {
                                                    relCategory.setVisibility(View.VISIBLE);
                                                }
                                            })
                                            .start();
                                }
                            })
                            .start();
                    // Refilled in place for the adapter that shares this list; a JSONException
                    // mid-loop keeps the partial list and skips the notify.
                    catInfos.clear();
                    JSONArray jsonArray = result.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        categoryInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        categoryInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        catInfos.add(categoryInfo);
                    }
                    // The layout animation is set just before notifyDataSetChanged so the items
                    // laid out for the new data use it.
                    startAnim();
                    catListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    int status = networkResponse.statusCode;
                    switch (status) {
                        case 401:
                            // Refresh the token and retry
                            Helper.getToken(GoldenTimePackActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Retries with the same packageId captured from this call.
                                    getCategory(packageId);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            // As in getMainCategory, shows the body's "msg" field or only logs
                            // when the body cannot be parsed.
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(jsonError);
                                Helper.showToast(GoldenTimePackActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(GoldenTimePackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }

            }

        });
    }

    private void getStatus() {
        // Reloads the user's balances into Prefs and redraws them with setCoin.
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The balances sit in a nested object under "msg"; each is stored as a string,
                    // and setCoin later parses gold, silver and max silver as ints.
                    JSONObject jsonObject = result.getJSONObject("msg");
                    Prefs.setGold(GoldenTimePackActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(GoldenTimePackActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGem(GoldenTimePackActivity.this, jsonObject.getString("repository_gem"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    // Called only after every value above is stored, so the bars read the new
                    // values together.
                    setCoin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    int status = networkResponse.statusCode;
                    // Only 401 is handled: it refreshes the token and calls getStatus again; any
                    // other error leaves the cached balances shown.
                    if (status == 401) {
                        Helper.getToken(GoldenTimePackActivity.this, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {

                                getStatus();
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

    private void startAnim() {
        // true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        set.addAnimation(animation);
        // Slides each item from one of its own heights above (Y factor -1.0) down to its place,
        // while the alpha step fades it in from 0 to 1.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        // A delay of 0.5 staggers the items: each starts half of the animation's duration after
        // the one before, so the fourth item starts after 1.5 durations.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        recCategory.setLayoutAnimation(controller);
    }

    private void setCoin() {
        // The text shows the stored strings as they are; the bars below parse them with
        // Integer.parseInt, which throws NumberFormatException on empty or non-numeric values.
        txtGold.setText(Prefs.getGold(GoldenTimePackActivity.this));
        txtSilver.setText(Prefs.getSilver(GoldenTimePackActivity.this));
        // No max is set for the gold bar here, so it keeps whatever max the bar already has.
        progGold.setProgress(Integer.parseInt(Prefs.getGold(GoldenTimePackActivity.this)));
        // The max is set before the progress so the new silver value is measured against it:
        // silver "30" with max "100" fills 30 percent.
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(GoldenTimePackActivity.this)));
    }

    private void showHelp() {
        // The queue shows its steps in order; only the second carries a tag, the one setup checks
        // to skip the help later.
        new FancyShowCaseQueue()
                .add(Helper.createHelpView(this, null, 1.5f, "اینجا می تونی توی هر موضوعی که دلت بخواد مسابقه بدی و خیلی سریع سکه طلا برنده بشی", ""))
                .add(Helper.createHelpView(this, null, 1.5f, "دسته بندی و موضوع مورد علاقتو انتخاب کن ", "friday"))
                .show();
    }

    private void startGame(int packageId, int categoryId, int counQuestion, int condition) {
        // The loading view stays until the game screen opens, or is hidden on a parse failure, a
        // 402, another error status or onStop.
        loading.show();
        JSONObject obj = new JSONObject();
        // put failures are only logged, and the request is sent regardless.
        try {
            obj.put("package_id", packageId);
            obj.put("category_id", categoryId);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        CallWs.setData(GoldenTimePackActivity.this, Helper.UrlGoldenTimeGameStart, obj, "GoldenTimeGameStart", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Waits 1500 ms before reading the response and opening the game; the loading view
                // covers the screen meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Five extras come from the response's "data" object and four are the
                            // dialog's own values; any missing key goes to the catch, which hides
                            // the loading view and stays here.
                            JSONObject jsonObject = result.getJSONObject("data");

                            Intent intent = new Intent(GoldenTimePackActivity.this, GoldenTimeGamePlayActivity.class);
                            intent.putExtra("gameKey", jsonObject.getString("game_key"));
                            intent.putExtra("award", jsonObject.getInt("award"));
                            intent.putExtra("chanceCoin", jsonObject.getInt("chance_coin"));
                            intent.putExtra("statusChanceCoin", jsonObject.getBoolean("status_chance_coin"));
                            intent.putExtra("statusChanceVideo", jsonObject.getBoolean("status_chance_video"));
                            intent.putExtra("countQuestion", counQuestion);
                            intent.putExtra("packageId", packageId);
                            intent.putExtra("categoryId", categoryId);
                            intent.putExtra("condition", condition);
                            startActivity(intent);
                            // Finishing removes this screen, so leaving the game does not return
                            // to the picker.
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.hide();
                        }
                    }
                }, 1500);
            }


            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    int status = networkResponse.statusCode;
                    switch (status) {
                        case 401:
                            // Refresh the token and retry
                            Helper.getToken(GoldenTimePackActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Retries with the same four arguments after the token
                                    // refresh.
                                    startGame(packageId, categoryId, counQuestion, condition);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            loading.hide();
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(jsonError);
                                Helper.showToast(GoldenTimePackActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loading.hide();
                            Helper.showToast(GoldenTimePackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the logo and the category back button are registered in
        // setClick.
        switch (v.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                // Leaves the screen with the same fade used by onLoad's dialog and by startGame.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                break;
            case R.id.img_back_category:
                Helper.playTap();
                // Reverses getCategory's switch: relCategory fades out over 500 ms and goes GONE,
                // then relPack fades in over 500 ms.
                ViewAnimator
                        .animate(relCategory)
                        .fadeOut()
                        .duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relCategory.setVisibility(View.GONE);
                                ViewAnimator
                                        .animate(relPack)
                                        .fadeIn()
                                        .duration(500)
                                        .onStart(new AnimationListener.Start() {
                                            @Override
                                            public void onStart() {
                                                relPack.setVisibility(View.VISIBLE);
                                            }
                                        })
                                        .start();
                            }
                        })
                        .start();

                // Reloads the pack list, which also sets the permission fields again.
                getMainCategory();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stars.onStop in onStop, so the star view runs only while the activity is
        // visible.
        stars.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with HomeActivity.PausePlaying in onPause.
        HomeActivity.Playing();
        // Runs on every resume, so balances changed on other screens show on return.
        getStatus();

    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the loading view when the activity leaves the screen, including after startGame
        // opens the game.
        loading.hide();
        stars.onStop();
    }

}
