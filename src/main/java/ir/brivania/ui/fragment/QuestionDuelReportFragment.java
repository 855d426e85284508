/*
 * Shows the result of one duel question: both players' names, scores and pictures, the question
 * text with an optional image, and the answer choices in a two-row horizontal grid. All of it
 * comes from the ReportQuestionInfo stored under the "questionInfo" argument, which setup reads
 * once each time the view is created. The report button fades out and posts the game key and
 * question id to the duel report URL. On success a confirmation text appears. A 401 refreshes the
 * token and retries, and any other error shows an error text and fades the button back in. The
 * star animation follows onStart and onStop unless the question type is "Earth".
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.adapter.AnswerReportQuestionAdapter;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.datamodel.ReportQuestionInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDuelReportFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.txt_score_right)
    BlackMobileTextView txtScoreRight;
    @BindView(R.id.txt_name_right)
    BlackMobileTextView txtNameRight;
    @BindView(R.id.img_ch_right)
    ImageView imgChRight;
    @BindView(R.id.txt_score_left)
    BlackMobileTextView txtScoreLeft;
    @BindView(R.id.txt_name_left)
    BlackMobileTextView txtNameLeft;
    @BindView(R.id.img_ch_left)
    ImageView imgChLeft;
    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.txt_report)
    BlackMobileTextView txtReport;
    /**
     * Set in onAttach by casting the host context, so the host must be an Activity or the cast
     * throws ClassCastException.
     */
    private Activity activity;
    private Unbinder unbinder;

    /**
     * Owned by the fragment and handed to the adapter as the same instance. The field outlives the
     * view, so get() must clear it before refilling.
     */
    private ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
    /**
     * Read from the arguments in get(). onStart, onStop and the report call dereference it,
     * relying on onCreateView having run first, as the fragment lifecycle guarantees.
     */
    private ReportQuestionInfo questionInfo;

    private AnswerReportQuestionAdapter answerAdapter;

    public QuestionDuelReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duel_report_question, container, false);
        // Binding must come before setup(), because every setup step reads bound views.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        // get() fills the views and adapter before setClick() wires the button, so a click always
        // finds questionInfo set.
        setView();
        get();
        setClick();
    }

    private void setView() {
        btnReport.setTypeface(Helper.blackMobile(activity));
    }

    private void get() {
        // A missing argument bundle or key throws a NullPointerException here or on the next line,
        // so callers must always pass the parcelable.
        questionInfo = getArguments().getParcelable("questionInfo");
        txtNameRight.setText(questionInfo.getUserName());
        txtNameLeft.setText(questionInfo.getUserNamePar());
        txtScoreRight.setText(questionInfo.getScore());
        txtScoreLeft.setText(questionInfo.getScorePar());
        // The right-side views take the plain getters and the left side the ...Par getters.
        // Returning false from both listener methods lets Glide carry on with its normal handling;
        // the listener only prints load failures.
        Glide.with(this).load(questionInfo.getImgUser())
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
                })
                .into(imgChRight);
        Glide.with(this).load(questionInfo.getImgUserPar())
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
                })
                .into(imgChLeft);
        txtQuestion.setText(questionInfo.getProblem());

        if (questionInfo.getImageStatus() == 1) {
            // This request is tied to the activity's lifecycle, unlike the two player pictures
            // above, which use the fragment. An image status other than 1 hides the view with GONE
            // so it takes no space.
            Glide.with(activity)
                    .load(questionInfo.getImageName())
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
                    }).into(imgQuestion);
        } else {
            imgQuestion.setVisibility(View.GONE);
        }

        // The fragment keeps the list across view recreation. Without this clear, a second
        // onCreateView would show every answer twice.
        replayInfos.clear();
        replayInfos.addAll(questionInfo.getReplayInfos());
        initAnswer();

    }

    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        // With span count 2 and HORIZONTAL orientation the spans are rows and items fill column by
        // column, so four answers make two columns of two.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        recAnswer.setLayoutManager(layoutManager);
        answerAdapter = new AnswerReportQuestionAdapter(activity, replayInfos);
        recAnswer.setAdapter(answerAdapter);

        // A passFlag of 1 sends only the correct answer with an empty user answer. Any other value
        // also sends the user's answer to the adapter.
        if (questionInfo.getPassFlag() == 1) {
            answerAdapter.onQuestionLogResult(true, questionInfo.getAnswer(), "");
        } else {
            answerAdapter.onQuestionLogResult(false, questionInfo.getAnswer(), questionInfo.getUserAnswer());
        }
    }

    private void setClick() {
        btnReport.setOnClickListener(this);
    }

    /**
     * The url is kept as a parameter so a 401 retry posts to the same endpoint. If a put fails,
     * the exception is only printed and the request still goes out with whatever keys were added.
     */
    private void callReportQuestion(String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("game_key", questionInfo.getGameKey());
            params.put("question_id", questionInfo.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(activity, url, params, "callReportQuestion", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Responses can arrive after onDestroyView, when the bound views are null.
                if (txtReport == null)
                    return;
                txtReport.setText("گزارش ارسال شد :)");
            }

            @Override
            public void onError(VolleyError error) {
                // Nothing is shown once the view is gone. Errors without a response body show the
                // error message and bring the button back.
                if (txtReport == null)
                    return;
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    showReportError();
                    return;
                }
                if (error.networkResponse != null)
                    if (error.networkResponse.data != null) {
                        // Only 401 gets a retry; every other status goes to showReportError.
                        switch (error.networkResponse.statusCode) {
                            case 401:
                                // token expired: refresh it, then retry the report
                                Helper.getToken(activity, new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Each successful token refresh re-enters
                                        // callReportQuestion with the same url, so the whole
                                        // request and error handling runs again.
                                        callReportQuestion(url);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    // A failed token refresh shows the error message and brings
                                    // the button back.
                                    @Override
                                    public void onError(VolleyError error) {
                                        showReportError();
                                    }
                                });
                                break;
                            default:
                                showReportError();
                                break;
                        }
                    }

            }

            @Override
            public void onSuccess(JSONArray response) {

            }
        });
    }

    /**
     * Called from network callbacks, so it must tolerate a destroyed view. The error text is set
     * at once and cleared when the fade-in starts 500 ms later, so it stays on screen for about
     * half a second.
     */
    private void showReportError() {
        if (txtReport == null)
            return;
        txtReport.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
        // Timing example: error text at 0 ms, text cleared and button visible at 500 ms, fade to
        // full opacity done at about 800 ms.
        ViewAnimator.animate(btnReport)
                .fadeIn()
                .duration(300)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        txtReport.setText("");
                        btnReport.setVisibility(View.VISIBLE);
                    }
                })
                .startDelay(500)
                .start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // "Earth" questions never start or stop the stars. Other types run the animation only
        // while the fragment is started.
        if (!questionInfo.getType().equals("Earth"))
            stars.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!questionInfo.getType().equals("Earth"))
            stars.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report:
                Helper.playTap();
                // The request is sent at once, not after the fade. An error during this 300 ms
                // fade still ends with the button visible: showReportError waits 500 ms, so this
                // onStop's GONE lands before the fade-in's VISIBLE.
                ViewAnimator.animate(btnReport)
                        .fadeOut()
                        .duration(300)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                btnReport.setVisibility(View.GONE);
                            }
                        })
                        .start();
                // Duel questions always report to the duel endpoint, whatever their type.
                callReportQuestion(Helper.UrlDuelReportQuestion);
                break;
        }
    }
}
