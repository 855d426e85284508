/*
 * Shows the questions of a finished game as swipeable pages in a full-screen dialog, one page per
 * question the server returns. onCreateView binds the views. get() reads the arguments and picks
 * the endpoint from "type", and setViewPager() then creates the adapter that the response handler
 * fills. Each element of the response's "data" array becomes a ReportQuestionInfo, wrapped in a
 * QuestionDuelReportFragment for "Duel" or a QuestionReportFragment otherwise. The adapter is
 * attached to the pager after that loop, and because the handler uses pagerAdapter, it depends on
 * the response arriving after onCreateView has run setViewPager().
 */
package ir.brivania.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.rd.PageIndicatorView;

import ir.brivania.R;
import ir.brivania.adapter.StatePagerAdapter;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.datamodel.ReportQuestionInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQuestionDialogFragment extends DialogFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    /**
     * The host activity, set in onAttach. The cast throws ClassCastException when the host is not
     * an AppCompatActivity. It supplies the dialog theme, the network calls and the system UI
     * flags that onStart copies.
     */
    private AppCompatActivity context;
    private String gameKey;
    /**
     * Set in get() and read again in the response handler to decide which extra fields and which
     * page fragment each question gets.
     */
    private String type;
    /**
     * Read from the arguments only for "Galaxy"; for every other type it keeps its default 0 and
     * is not passed on.
     */
    private int galaxyCareerId;
    private StatePagerAdapter pagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = (AppCompatActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_report_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        Helper.setupUI(context, parent);
        get();
        setClick();
        setViewPager();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the whole screen and makes its background transparent, so
            // only the inflated layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Copy the activity's system UI visibility while the window is not focusable
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
            // Clearing the flag again makes the dialog focusable, so it can take key input after
            // the system UI flags have been copied.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both settings off, neither the back key nor a touch outside closes the dialog, so
        // the close icon, through hide(), dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Reads "gameKey" and "type" from the arguments and starts the request for that game mode. A
     * type outside the four cases starts no request, so the pager never gets an adapter.
     */
    private void get() {
        Bundle bundle = getArguments();
        gameKey = bundle.getString("gameKey");
        type = bundle.getString("type");

        switch (type) {
            case "Earth":
                callGameUserLog(Helper.UrlEarthGameUserLog);
                break;
            case "Galaxy":
                galaxyCareerId = bundle.getInt("galaxyCareerId");
                callGameUserLog(Helper.UrlGalaxyGameUserLog);
                break;
            case "GoldenTime":
                callGameUserLog(Helper.UrlGoldenTimeGameUserLog);
                break;
            case "Duel":
                callGameUserLog(Helper.UrlDuelGameUserLog);
                break;
        }

    }

    private void setClick() {
        imgClose.setOnClickListener(this);
    }

    private void setViewPager() {
        pagerAdapter = new StatePagerAdapter(getChildFragmentManager());
    }

    /**
     * Posts {"game_key": gameKey} to the given URL under the tag "callGameUserLog". On success it
     * builds one page per question; on a 401 it refreshes the token and calls itself again with
     * the same URL.
     */
    private void callGameUserLog(String urlGameUserLog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_key", gameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(context, urlGameUserLog, jsonObject, "callGameUserLog", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ReportQuestionInfo questionInfo = new ReportQuestionInfo();
                        questionInfo.setType(type);
                        questionInfo.setGameKey(gameKey);
                        // Only Galaxy questions carry the career id, and only Duel questions carry
                        // both players' names, images and scores, all copied from this fragment's
                        // arguments.
                        if (type.equals("Galaxy"))
                            questionInfo.setGalaxyCareerId(galaxyCareerId);
                        if (type.equals("Duel")) {
                            questionInfo.setUserName(getArguments().getString("userName"));
                            questionInfo.setUserNamePar(getArguments().getString("userNamePar"));
                            questionInfo.setImgUser(getArguments().getString("imgUser"));
                            questionInfo.setImgUserPar(getArguments().getString("imgUserPar"));
                            questionInfo.setScore(getArguments().getString("score"));
                            questionInfo.setScorePar(getArguments().getString("scorePar"));
                        }
                        questionInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        questionInfo.setProblem(jsonArray.getJSONObject(i).getString("problem"));
                        questionInfo.setAnswer(jsonArray.getJSONObject(i).getString("answer"));
                        questionInfo.setImageStatus(jsonArray.getJSONObject(i).getInt("image_status"));
                        // "image_name" is read only when "image_status" is 1, so other questions
                        // leave the image name unset.
                        if (jsonArray.getJSONObject(i).getInt("image_status") == 1)
                            questionInfo.setImageName(jsonArray.getJSONObject(i).getString("image_name"));
                        questionInfo.setUserAnswer(jsonArray.getJSONObject(i).getString("user_answer"));
                        questionInfo.setPassFlag(jsonArray.getJSONObject(i).getInt("pass_flag"));
                        // Each "reply" string becomes a ReplayInfo whose id is its position; for
                        // ["x", "y"] the ids are 0 and 1.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("reply");
                        ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            ReplayInfo replayInfo = new ReplayInfo();
                            replayInfo.setId(j);
                            replayInfo.setAnswer(jsonArray1.getString(j));
                            replayInfos.add(replayInfo);
                        }
                        questionInfo.setReplayInfos(replayInfos);
                        if (type.equals("Duel")) {
                            QuestionDuelReportFragment qDRFragment = new QuestionDuelReportFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("questionInfo", questionInfo);
                            qDRFragment.setArguments(bundle);
                            pagerAdapter.addFrag(qDRFragment);
                        } else {
                            QuestionReportFragment qRFragment = new QuestionReportFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("questionInfo", questionInfo);
                            qRFragment.setArguments(bundle);
                            pagerAdapter.addFrag(qRFragment);
                        }

                    }
                    // The adapter is attached only after every page is added, so the pager reads
                    // its full page count once. Once the view is gone, nothing is attached.
                    if (pager != null)
                        pager.setAdapter(pagerAdapter);
                } catch (JSONException e) {
                    // A malformed element stops the loop here; pages already added stay in the
                    // adapter, but the adapter is not attached to the pager.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors without a response body are ignored. A 401 triggers a token refresh, and
                // any other status shows a toast.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    if (response.statusCode == 401) {
                        // Refresh the token and retry the request
                        Helper.getToken(context, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // Retries with a body rebuilt from the current gameKey. If the
                                // refresh fails, its onError does nothing, so no retry happens.
                                callGameUserLog(urlGameUserLog);
                            }

                            @Override
                            public void onError(VolleyError error) {

                            }

                            @Override
                            public void onSuccess(JSONArray jsonArray) {

                            }
                        });
                    } else {
                        Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                }
            }
        });
    }

    /**
     * Dismisses the dialog only if it exists; the close icon calls this.
     */
    public void hide() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the response handler checks pager
        // before using it. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Plays the tap sound before dismissing.
            case R.id.img_close:
                Helper.playTap();
                hide();
                break;
        }
    }
}
