/*
 * Shows the intro screen for one question of a game session run by FridayGamePlayActivity, reading
 * that activity's static question index, game key and example flag. onCreateView binds the views,
 * then setup labels the question number, wires the start button and requests the question from the
 * server. A successful reply is parsed into a FridayQuestionInfo, handed to the host through
 * setOnComplete.onQuestion, and the button becomes a start button; the downloaded flag then sends
 * the next tap to onComplete instead of fetching again. Request errors either refresh the token
 * and repeat the request, show a server message, close the host activity, or put the button into
 * retry mode. The host context must implement setOnComplete, because onAttach casts it.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.FridayQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.FridayGamePlayActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FridayMusicGameFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.txt_count)
    BlackMobileTextView txtCount;
    @BindView(R.id.txt_detail)
    BlackMobileTextView txtDetail;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.rel_info)
    PercentRelativeLayout relInfo;
    @BindView(R.id.txt_level)
    BlackMobileTextView txtLevel;
    @BindView(R.id.img_star)
    ImageView imgStar;
    /**
     * Becomes true only at the end of a fully parsed question reply, and showRetry sets it back to
     * false; onClick uses it to choose between handing off to the host and requesting again.
     */
    private boolean downloaded = false;
    /**
     * The host context, cast in onAttach, which receives the parsed question and the start signal.
     */
    private setOnComplete onComplete;
    private Activity activity;
    private FridayQuestionInfo fridayQuestionInfo;

    public FridayMusicGameFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement setOnComplete makes this cast throw ClassCastException
        // when the fragment attaches.
        onComplete = (setOnComplete) context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friday_music_game, container, false);

        // Binding has to happen before setup, because setup and getQuestion write to btnStart,
        // txtCount and txtLevel.
        unbinder = ButterKnife.bind(this, v);
        setup();
        return v;
    }

    private void setup() {
        setLevel();
        setClick();
        getQuestion();
    }

    private void setLevel() {
        // An index outside 1 to 10 matches no case, so both labels keep their layout text; for
        // example, index 3 sets txtLevel to "3" and txtCount to the third label.
        switch (FridayGamePlayActivity.quesrtion) {
            case 1:
                txtCount.setText("سوال اول");
                txtLevel.setText("1");
                break;
            case 2:
                txtCount.setText("سوال دوم");
                txtLevel.setText("2");
                break;
            case 3:
                txtCount.setText("سوال سوم");
                txtLevel.setText("3");
                break;
            case 4:
                txtCount.setText("سوال چهارم");
                txtLevel.setText("4");
                break;
            case 5:
                txtCount.setText("سوال پنجم");
                txtLevel.setText("5");
                break;
            case 6:
                txtCount.setText("سوال ششم");
                txtLevel.setText("6");
                break;
            case 7:
                txtCount.setText("سوال هفتم");
                txtLevel.setText("7");
                break;
            case 8:
                txtCount.setText("سوال هشتم");
                txtLevel.setText("8");
                break;
            case 9:
                txtCount.setText("سوال نهم");
                txtLevel.setText("9");
                break;
            case 10:
                txtCount.setText("سوال دهم");
                txtLevel.setText("10");
                break;

        }
    }

    private void setClick() {
        btnStart.setTypeface(Helper.blackMobile(activity));
        btnStart.setOnClickListener(this);
    }


    private void getQuestion() {
        // btnStart can be null here when getQuestion is re-entered from the 401 token-refresh
        // callback after onDestroyView has unbound the views.
        if (btnStart != null) {
            btnStart.setText("منتظر باشید...");
            btnStart.setBackgroundResource(R.drawable.back_progress);
            btnStart.setEnabled(false);
        }
        // The request body is a JSON object with the single key game_key.
        HashMap map = new HashMap();
        map.put("game_key", FridayGamePlayActivity.gameKey);


        String url;
        // The example flag picks the endpoint here and, in onSuccess, also decides whether the
        // answer is stored or only shown.
        if (FridayGamePlayActivity.example) {
            url = Helper.UrlFridayGameExampleQuestion;
        } else
            url = Helper.UrlFridayGameQuestion;

        CallWs.setData(activity, url, new JSONObject(map), "getFridayQuestion", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    // A missing field throws JSONException, which is only logged, so the button
                    // keeps its waiting state and downloaded stays false.
                    JSONObject question = jsonObject.getJSONObject("questions");
                    fridayQuestionInfo = new FridayQuestionInfo();
                    fridayQuestionInfo.setId(question.getInt("id"));
                    fridayQuestionInfo.setProblem(question.getString("problem"));
                    fridayQuestionInfo.setImageStatus(question.getInt("image_status"));
                    // image_name is read only when image_status is 1; any other status leaves the
                    // image name unset.
                    if (question.getInt("image_status") == 1) {
                        fridayQuestionInfo.setImageName(question.getString("image_name"));
                    }
                    ArrayList<ReplayInfo> replayInfos = new ArrayList<>();

                    JSONArray replay = question.getJSONArray("replay");
                    for (int i = 0; i < replay.length(); i++) {
                        ReplayInfo replayInfo = new ReplayInfo();
                        // Each option's id is its position in the replay array, so the third
                        // option gets id 2.
                        replayInfo.setId(i);
                        replayInfo.setAnswer(replay.getString(i));
                        replayInfos.add(replayInfo);
                    }
                    fridayQuestionInfo.setReplayInfos(replayInfos);

                    // In example mode the answer is kept on the question object; otherwise it is
                    // only shown as a toast and not stored.
                    if (question.has("answer")) {
                        if (FridayGamePlayActivity.example) {
                            if (question.getString("answer") != null) {
                                fridayQuestionInfo.setAnswer(question.getString("answer"));
                            }
                        } else {
                            if (question.getString("answer") != null) {
                                Helper.showToast(activity, question.getString("answer"));
                            }
                        }
                    }


                    // The host gets the question before the button turns into a start button, and
                    // downloaded is set last, so a tap can only reach onComplete after onQuestion
                    // has run.
                    onComplete.onQuestion(fridayQuestionInfo);

                    btnStart.setEnabled(true);
                    ViewAnimator.animate(btnStart)
                            .fadeOut()
                            .fadeIn()
                            .duration(300)
                            .start();
                    btnStart.setText("شروع");
                    btnStart.setBackgroundResource(R.drawable.back_btn_friday);
                    downloaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Volley leaves networkResponse null when no response arrived, for example on a
                // timeout or a lost connection.
                NetworkResponse response = error.networkResponse;
                // Status-specific handling needs a response body. Errors without one go only to
                // the checks below.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // On 401 the token is refreshed and then the whole question request
                            // runs again. A failed refresh turns the button into a retry.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    getQuestion();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    showRetry();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }
                            });
                            break;
                        case 402:
                            // For 402 the body is read as JSON and its msg field is shown before
                            // the button switches to retry.
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                                showRetry();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 404:
                            String notFoundJson = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(notFoundJson);
                                Helper.showToast(activity, jsonObject.getString("msg"));

                                // After the msg toast, the host activity is finished 1000 ms later
                                // with a fade transition, so there is no retry for 404.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.finish();
                                        activity.overridePendingTransition(R.anim.fade_in_,R.anim.fade_out);
                                    }
                                }, 1000);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        // For 422 the whole JSON body is shown as a toast and showRetry is not
                        // called, so the button stays disabled in its waiting state.
                        case 422:
                            String unprocessableJson = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(unprocessableJson);
                                Helper.showToast(activity, jsonObject.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        default:
                            showRetry();
                            break;
                    }

                }
                // These checks run after the status switch; a timeout also gets a slow-connection
                // toast, and any other error without a body only switches to retry.
                if (error instanceof TimeoutError) {
                    showRetry();
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                } else if (response == null || response.data == null) {
                    showRetry();
                }

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }
        });
    }

    /**
     * Fetches a new token, stores it in Prefs, then passes the token response to
     * serverCallback.onSuccess. A request error goes to serverCallback.onError; a missing "token"
     * field never calls back.
     */
    private void getToken(final ServerCallback serverCallback) {
        CallWs.getData(activity, Helper.UrlTokenRefresh, "refreshfridaytoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    Prefs.setToken(getActivity(), jsonObject.getString("token"));
                    serverCallback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                serverCallback.onError(error);
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }
        });
    }

    /**
     * Adds nothing beyond the default teardown; view cleanup happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A tap plays the tap sound; if the question has loaded, control passes to the host,
        // otherwise the same tap acts as a retry and requests the question again.
        if (v.getId() == R.id.btn_start) {
            Helper.playTap();
            if (downloaded) {
                onComplete.onComplete();
            } else {
                getQuestion();
            }
        }
    }

    /**
     * Re-enables the button and clears downloaded so the next tap fetches again; the background
     * drawable is left as it was.
     */
    private void showRetry() {
        if (btnStart != null) {
            btnStart.setEnabled(true);
            btnStart.setText("تلاش مجدد");
        }
        downloaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, which is why getQuestion and showRetry check
        // btnStart before using it.
        unbinder.unbind();
    }

    /**
     * Host contract: onQuestion delivers the parsed question, and onComplete signals that the user
     * pressed start after it loaded.
     */
    public interface setOnComplete {
        void onComplete();

        void onQuestion(FridayQuestionInfo question);
    }
}
