/*
 * Shows one festival question with four answer choices, an optional image and a countdown to the
 * festival's end date, then reports the chosen answer. onCreateView binds the views and runs
 * setup, which reads the FestivalListInfo argument first because the timer and the answer list
 * both depend on it. A tap on a choice posts the answer to the server at once. After 3.5 seconds
 * it marks the result in the adapter, and 1.5 seconds later it broadcasts an "onDismiss" intent
 * within the app's package saying whether the choice matched. onDestroyView releases the bindings
 * and stops the timer.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.adapter.AnswerQuestionAdapter;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.FestivalListInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivalQuestionFragment extends Fragment {

    /**
     * Read from the "festivalInfo" argument in get(), and every later step reads it.
     */
    private FestivalListInfo festivalInfo;
    /**
     * Host set in onAttach and used as the context for Glide, the adapter, toasts, the server call
     * and the broadcast.
     */
    private Activity activity;
    private Unbinder unbinder;
    private AnswerQuestionAdapter answerAdapter;
    /**
     * Holds four choices after get(), with ids 0 to 3 in reply order; the adapter is given this
     * same list.
     */
    private ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
    /**
     * Written by the first delayed runnable and read by the second one, 1.5 s later, when it
     * builds the broadcast.
     */
    private boolean isCorrect = false;
    /**
     * Kept so onDestroyView can cancel it and stop ticks after the view is gone.
     */
    private CountDownTimer timer;

    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;
    @BindView(R.id.txt_timer)
    BlackMobileTextView txtTimer;
    @BindView(R.id.txt_question)
    AutoResizeTextView txtQuestion;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of the cast, this fragment can only be attached to an Activity context.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_festival_question, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setup runs after bind so the @BindView fields are already set when it uses them.
        setup();
        return view;
    }

    /**
     * Order matters: get() fills festivalInfo and replayInfos, which setTimer and initAnswer then
     * read.
     */
    private void setup() {
        get();
        setTimer();
        initAnswer();
    }

    private void get() {
        festivalInfo = getArguments().getParcelable("festivalInfo");

        txtQuestion.setText(festivalInfo.getProblem());

        // The image is skipped when it is absent or when the field holds the literal text "null".
        if (festivalInfo.getImage() != null && !festivalInfo.getImage().equals("null")) {
            Glide.with(activity).load(festivalInfo.getImage()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.printStackTrace();
                    // Both callbacks return false, so Glide carries on with its default handling
                    // and a failure is only logged.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imgQuestion);
        }

        // Cleared first so that rebuilding the view does not append a second set of four choices.
        replayInfos.clear();

        // Maps index i to reply i+1, so id 0 gets getReply1 and id 3 gets getReply4.
        for (int i = 0; i < 4; i++) {

            ReplayInfo infoReplay = new ReplayInfo();
            infoReplay.setId(i);
            if (i == 0) {
                infoReplay.setAnswer(festivalInfo.getReply1());
            }
            if (i == 1) {
                infoReplay.setAnswer(festivalInfo.getReply2());
            }
            if (i == 2) {
                infoReplay.setAnswer(festivalInfo.getReply3());
            }
            if (i == 3) {
                infoReplay.setAnswer(festivalInfo.getReply4());
            }

            replayInfos.add(infoReplay);
        }

    }

    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recAnswer.setLayoutManager(layoutManager);
        answerAdapter = new AnswerQuestionAdapter(activity, replayInfos);
        recAnswer.setAdapter(answerAdapter);

        answerAdapter.setOnItemClickListener(new AnswerQuestionAdapter.ClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                Helper.playTap();
                v.startAnimation(Helper.anim(activity));

                // Waits 3.5 s so the tap animation can play first; the answer is matched by
                // comparing its text with festivalInfo.getAnswer(), not by position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (replayInfos.get(position).getAnswer().equals(festivalInfo.getAnswer())) {
                            Helper.showToast(activity, "افرین 100 سکه به حسابتون واریز شد");
                            // On a right pick the adapter gets an empty string; on a wrong pick it
                            // also gets the correct answer text.
                            answerAdapter.updateResult(true, "");
                            isCorrect = true;

                        } else {
                            answerAdapter.updateResult(false, festivalInfo.getAnswer());
                            isCorrect = false;
                        }

                        // A further 1.5 s delay keeps the marked result on screen before the
                        // dismiss broadcast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent("onDismiss");
                                // Setting the package limits delivery to receivers inside this
                                // app.
                                i.setPackage(activity.getPackageName());
                                i.putExtra("question", true);
                                i.putExtra("isCorrect", isCorrect);
                                activity.sendBroadcast(i);

                            }
                        }, 1500);


                    }
                }, 3500);

                // Runs right away on the tap, before the delayed local check, so the server gets
                // the answer however the comparison turns out.
                setFestivalCheckResult(replayInfos.get(position).getAnswer());
            }
        });
    }

    private void setTimer() {

        // Remaining time is the end date minus the device clock at the moment the view is created.
        long now = new Date().getTime();
        long to = 0;

        try {
            // The end date is read as local time in the default locale; if parsing fails, to stays
            // 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(festivalInfo.getEndDate());
            to = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Ticks once a second with the remaining milliseconds.
        timer = new CountDownTimer(to - now, 1000) {
            @Override
            public void onTick(long l) {
                String text = "";

                // Each field subtracts the larger units: l = 90061000 ms is 1 day, 25 hours, 1501
                // minutes and 90061 seconds in total, which gives "1d 1:1:1". Fields are not
                // zero-padded.
                if (TimeUnit.MILLISECONDS.toDays(l) > 0) {

                    text = TimeUnit.MILLISECONDS.toDays(l) + "d " + (
                            TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))
                    ) + ":" + (
                            TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))
                    ) + ":" + (
                            TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))
                    );
                } else {
                    // Under one day, days are 0, so the hours are whole hours; for example, l =
                    // 3723000 gives "1:2:3".
                    text =
                            (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))
                            ) + ":" + (
                                    TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))
                            ) + ":" + (
                                    TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))
                            );
                }

                // A tick can arrive after unbind has set txtTimer to null.
                if (txtTimer != null) {
                    txtTimer.setText(text);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void setFestivalCheckResult(final String answer) {

        // The body is a JSON object holding festival_id as a string and the chosen answer text.
        Map<String, String> postParam = new HashMap<>();
        postParam.put("festival_id", String.valueOf(festivalInfo.getId()));
        postParam.put("answer", answer);
        final JSONObject jsonobject = new JSONObject(postParam);

        // Both success callbacks are empty, so only errors are acted on.
        CallWs.setData(activity, Helper.UrlFestivalQuestion, jsonobject, "setFestivalCheckResult", new ServerCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors that have no response body are ignored.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    int errorCode = networkResponse.statusCode;

                    switch (errorCode) {
                        // The 404 body is parsed as JSON and its msg field is shown as a toast; if
                        // the body is not JSON, the error is only logged.
                        case 404:
                            try {
                                String errorString = new String(networkResponse.data);
                                JSONObject errorJson = new JSONObject(errorString);
                                Helper.showToast(activity, errorJson.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 401:
                            // Refresh the token, then resend the answer
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Resends the same answer once the token request succeeds;
                                    // each later 401 starts another token request and resend.
                                    setFestivalCheckResult(answer);
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four view fields; a second unbind on the same binding throws.
        unbinder.unbind();

        // timer is null only if setTimer never ran.
        if (timer != null) {
            timer.cancel();
        }
    }

}
