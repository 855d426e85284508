/*
 * Shows the result of one question: its text, an optional image, and the answer choices in a
 * vertical list. It reads a ReportQuestionInfo from the "questionInfo" argument before inflating,
 * because the type picks the layout and, for "Galaxy", the star colors by career id. The report
 * button fades out and posts the game key and question id to an endpoint picked by type. A 401
 * refreshes the token and retries, and other failures, including ones with no response, show an
 * error text and bring the button back. The star animation follows onStart and onStop unless the
 * type is "Earth".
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class QuestionReportFragment extends Fragment implements View.OnClickListener {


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
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    /**
     * Set in onAttach by casting the host context, so the host must be an Activity.
     */
    private Activity activity;
    /**
     * Released in onDestroyView, after which every bound field is null; several callbacks below
     * check for that.
     */
    private Unbinder unbinder;

    /**
     * The field outlives the view, so get() clears it before refilling. The adapter holds this
     * same instance.
     */
    private ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
    private ReportQuestionInfo questionInfo;

    private AnswerReportQuestionAdapter answerAdapter;

    public QuestionReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Read before inflating, because the layout depends on the type. Missing arguments throw a
        // NullPointerException here.
        questionInfo = getArguments().getParcelable("questionInfo");
        // Both layouts must contain all six bound ids, stars included, or binding fails on the
        // first missing one.
        if (questionInfo.getType().equals("GoldenTime"))
            view = inflater.inflate(R.layout.fragment_golden_time_report_question, container, false);
        else
            view = inflater.inflate(R.layout.fragment_report_question, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        setView();
        get();
        setClick();
    }

    private void setView() {
        btnReport.setTypeface(Helper.blackMobile(activity));
    }

    private void get() {
        // Only "Galaxy" questions are recolored. Career ids 1 to 6 each select one of the arrays
        // at the bottom of the class, and any other id leaves the view's colors as they are.
        if (questionInfo.getType().equals("Galaxy"))
            switch (questionInfo.getGalaxyCareerId()) {
                case 1:
                    stars.setStarColor(earthStarColor);
                    break;
                case 2:
                    stars.setStarColor(keplerStarColor);
                    break;
                case 3:
                    stars.setStarColor(neptuneStarColor);
                    break;
                case 4:
                    stars.setStarColor(uranusStarColor);
                    break;
                case 5:
                    stars.setStarColor(saturnStarColor);
                    break;
                case 6:
                    stars.setStarColor(jupiterStarColor);
                    break;
            }
        txtQuestion.setText(questionInfo.getProblem());

        // With any other status the image view is left as the layout defines it; unlike the duel
        // screen, it is not hidden.
        if (questionInfo.getImageStatus() == 1) {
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
        }

        // Without this clear, a recreated view would list every answer twice.
        replayInfos.clear();
        replayInfos.addAll(questionInfo.getReplayInfos());
        initAnswer();

    }

    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        // A single vertical column, unlike the duel screen's two-row grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recAnswer.setLayoutManager(linearLayoutManager);
        answerAdapter = new AnswerReportQuestionAdapter(activity, replayInfos);
        recAnswer.setAdapter(answerAdapter);

        // passFlag 1 gives the adapter an empty user answer. Any other value also passes the
        // answer the user gave.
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
     * The url is a parameter so a 401 retry resends to the same endpoint it started with.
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
                // Responses can arrive after onDestroyView has nulled the views.
                if (txtReport != null)
                    txtReport.setText("گزارش ارسال شد :)");
            }

            @Override
            public void onError(VolleyError error) {
                // Errors without a response body are handled like any other failure.
                if (txtReport == null)
                    return;
                // A status of 0 stands for "no usable response". A timeout with no
                // networkResponse, for example, keeps 0 and falls into default, so it shows the
                // error text like any other failure.
                int statusCode = 0;
                if (error.networkResponse != null && error.networkResponse.data != null)
                    statusCode = error.networkResponse.statusCode;
                        switch (statusCode) {
                            // On a successful token refresh the report is sent again through
                            // callReportQuestion with the same url.
                            case 401:
                                // token expired: refresh it, then retry the report
                                Helper.getToken(activity, new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        callReportQuestion(url);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            default:
                                // The error text shows at once. After a 500 ms delay the button
                                // fades in over 300 ms, and at the start of that fade the text is
                                // cleared.
                                txtReport.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                                ViewAnimator.animate(btnReport)
                                        .fadeIn()
                                        .duration(300)
                                        .onStart(new AnimationListener.Start() {
                                            @Override
                                            public void onStart() {
                                                // This runs 500 ms later, by which time the view may
                                                // have been destroyed.
                                                if (txtReport == null)
                                                    return;
                                                txtReport.setText("");
                                                btnReport.setVisibility(View.VISIBLE);
                                            }
                                        })
                                        .startDelay(500)
                                        .start();
                                break;
                        }

            }

            @Override
            public void onSuccess(JSONArray response) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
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
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report:
                Helper.playTap();
                ViewAnimator.animate(btnReport)
                        .fadeOut()
                        .duration(300)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // The 300 ms fade can end after onDestroyView, when btnReport is
                                // already null.
                                if (btnReport != null)
                                    btnReport.setVisibility(View.GONE);
                            }
                        })
                        .start();
                // Every type other than "Earth" or "Galaxy", "GoldenTime" included, reports to the
                // golden time endpoint.
                if (questionInfo.getType().equals("Earth"))
                    callReportQuestion(Helper.UrlEarthGameReportQuestion);
                else if (questionInfo.getType().equals("Galaxy"))
                    callReportQuestion(Helper.UrlGalaxyGameReportQuestion);
                else
                    callReportQuestion(Helper.UrlGoldenTimeReportQuestion);
                break;
        }
    }

    /**
     * Instance initializers run when the fragment is constructed, so these arrays exist before
     * get() uses them even though they are declared last. Each holds four values, passed as-is to
     * setStarColor.
     */
    private int[] earthStarColor = new int[]{-11287296, -10171879, -11882240, -12411648};
    private int[] keplerStarColor = new int[]{-13592926, -12279637, -13924463, -10900556};
    private int[] neptuneStarColor = new int[]{-16410712, -14835280, -16480361, -13194311};
    private int[] uranusStarColor = new int[]{-4259764, -5570492, -6815684, -8060875};
    private int[] saturnStarColor = new int[]{-13261, -1722579, -3366104, -10661};
    private int[] jupiterStarColor = new int[]{-102371, -1809382, -3450601, -98765};

}
