/*
 * Shows a paged list of wallet records (amount, date, time, transaction number and description)
 * fetched from the server, and loads the next page whenever the user scrolls to the end of the
 * list. onCreateView binds the views and calls setup, which builds the RecyclerView with its
 * scroll listener and then requests the first page with the loading overlay shown.
 * getPardakhtiList appends each parsed record to walletInfos, the list the adapter displays, and
 * stores the server's next page address in Url for the following request. The scroll listener and
 * the request callbacks share the load flag, Url and counter, and loading shows or hides the
 * overlay with its pulsing logo.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.adapter.WalletPardakhtiAdapter;
import ir.brivania.customview.BlackTextView;
import ir.brivania.datamodel.WalletInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPardakhtiFragment extends Fragment {

    @BindView(R.id.rec_pardakhti)
    RecyclerView recPardakhti;
    @BindView(R.id.txt_nodata)
    BlackTextView txtNodata;

    Unbinder unbinder;

    private Activity activity;
    private WalletPardakhtiAdapter pardakhtiAdapter;
    /**
     * Owned by this fragment and handed to the adapter when it is created. Each page is appended
     * here and the list is never cleared, so the adapter holds every page loaded so far.
     */
    private ArrayList<WalletInfo> walletInfos = new ArrayList<>();

    //################################################################################################################INFINITY_SCROLL_VARIABLES
    private String Url = Helper.UrlWalletPardakhtiList;
    /**
     * The next id to give a parsed record. It carries on across pages, so a first page of 10
     * records gets ids 1 to 10 and the second page starts at 11.
     */
    private int counter = 1;
    /**
     * Refreshed from the layout manager on each downward scroll, and read only inside that same
     * scroll callback.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Only one page request may be running at a time. This is cleared when a request starts and
     * set again once a page has been parsed or its request has failed.
     */
    private boolean load = true;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * Holds the running endless logo pulse so that loading and onDestroyView can cancel it. It
     * stays null until the overlay is first shown.
     */
    private ViewAnimator logoAnimator;
    //################################################################################################################INFINITY_SCROLL_VARIABLES

    //################################################################################################################ANDROID_FUNCTIONS
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so attaching to any other context throws
        // ClassCastException. The activity is later passed to the layout manager, the adapter and
        // every server call.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_pardakhti, container, false);
        // Binding has to happen before setup, because setup reads recPardakhti and the request
        // callbacks use the loading views and txtNodata.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }
    //################################################################################################################ANDROID_FUNCTIONS


    //################################################################################################################OWN_METHOD
    private void setup() {
        initRecPardakhti();
        // The first page is requested with created set to true, which is the only case where the
        // overlay is shown.
        getPardakhtiList(true);
    }

    /**
     * init recycler pardakhti
     */
    private void initRecPardakhti() {
        recPardakhti.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recPardakhti.setLayoutManager(layoutManager);

        // The adapter gets the same walletInfos instance, so records appended in the response
        // handler reach it once notifyDataSetChanged is called.
        pardakhtiAdapter = new WalletPardakhtiAdapter(activity, walletInfos);
        recPardakhti.setAdapter(pardakhtiAdapter);

        //############################################################################################################INFINITY_SCROLL
        recPardakhti.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls, with a positive dy, can trigger the next page. Upward
                // scrolls and layout passes with a dy of zero are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // The end counts as reached when the first visible position plus the visible
                    // count covers all items. For example, with 20 items, 8 on screen and the
                    // first at 12, 12 + 8 = 20 triggers a request. load is cleared even when no
                    // request follows, so after the last page this check never passes again.
                    if (load && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        load = false;
                        // When the server sends a JSON null next_page_url, org.json's getString
                        // turns it into the text "null". That text marks the last page and stops
                        // further requests.
                        if (!Url.equals("null"))
                            getPardakhtiList(false);
                    }
                }
            }
        });
        //############################################################################################################INFINITY_SCROLL
    }
    //################################################################################################################OWN_METHOD

    /**
     * get pardakhti list from server
     */
    private void getPardakhtiList(final boolean created) {
        // Only the first load shows the overlay; later pages load behind the list without it.
        if (created)
            loading(true);

        CallWs.getData(activity, Url, "getPardakhtiList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The response must be an object whose msg object holds a data array of
                    // records and a next_page_url. A missing key throws JSONException, and the
                    // rest of the handler is skipped.
                    JSONObject object = jsonObject.getJSONObject("msg");
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WalletInfo walletInfo = new WalletInfo();
                        walletInfo.setId(counter++);
                        walletInfo.setAmount(jsonArray.getJSONObject(i).getString("amount"));
                        walletInfo.setDate(jsonArray.getJSONObject(i).getString("date"));
                        walletInfo.setTime(jsonArray.getJSONObject(i).getString("time"));
                        walletInfo.setTransaction_number(jsonArray.getJSONObject(i).getString("transaction_number"));
                        walletInfo.setDescription(jsonArray.getJSONObject(i).getString("description"));
                        walletInfos.add(walletInfo);
                    }
                    // Url moves on to the next page here, so the following scroll request asks for
                    // the page after the one just parsed.
                    Url = object.getString("next_page_url");
                    pardakhtiAdapter.notifyDataSetChanged();
                    loading(false);
                    load = true;

                    // txtNodata is null once the view has been unbound, because the response can
                    // arrive after onDestroyView. The empty message shows only when no record has
                    // been loaded on any page.
                    if (txtNodata != null) {
                        if (walletInfos.size() == 0)
                            txtNodata.setVisibility(View.VISIBLE);
                        else
                            txtNodata.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse failure hides the overlay without showing a message to the user.
                    e.printStackTrace();
                    loading(false);
                }
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse networkResponse = volleyError.networkResponse;
                // Errors that carry a server response are handled by status code. Any other error
                // hides the overlay, lets the page be requested again and shows a message.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // A 401 asks Helper.getToken for a new token. When that succeeds, the
                            // same request is repeated with the same created flag and the
                            // unchanged Url, so the failed page is fetched again rather than
                            // skipped.
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getPardakhtiList(created);
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    loading(false);
                                    load = true;
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            loading(false);
                            load = true;
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    loading(false);
                    load = true;
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * The loading field is null after unbind, so a call made by a response arriving after
     * onDestroyView does nothing.
     */
    private void loading(final boolean show) {
        if (loading != null) {
            if (show) {
                // Showing fades the overlay in over 300 ms. The visibility change and the logo
                // pulse run in the start listener, so they begin together with the fade.
                ViewAnimator.animate(loading).fadeIn().decelerate().duration(300)
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                // A second show, such as the retry after a 401 token refresh,
                                // cancels the older pulse before a new one replaces it in
                                // logoAnimator. This way no endless animator is left running
                                // without a reference.
                                loading.setVisibility(View.VISIBLE);
                                // INFINITE repeats until loading(false) cancels it. REVERSE
                                // makes the logo fade out and back in, 500 ms each way.
                                if (logoAnimator != null) logoAnimator.cancel();
                                logoAnimator = ViewAnimator.animate(imgLogo).fadeIn().fadeOut().decelerate().repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.REVERSE).duration(500).start();
                            }
                        })
                        .start();
            } else {
                // The overlay disappears at once and the logo pulse stops; when its fade-out
                // stops, the logo is faded out.
                loading.setVisibility(View.GONE);
                if (logoAnimator != null) logoAnimator.cancel();
                ViewAnimator.animate(loading).fadeOut().decelerate().duration(300)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // unbind may clear imgLogo before the 300 ms fade ends, so the
                                // logo is checked for null before it is animated.
                                if (imgLogo != null)
                                    ViewAnimator.animate(imgLogo).fadeOut().start();
                            }
                        })
                        .start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The endless pulse is cancelled before unbinding, while imgLogo is still set, so it does
        // not keep running on the removed view.
        if (logoAnimator != null) logoAnimator.cancel();
        // unbind sets the bound view fields to null, and the null checks in loading and the
        // response handler rely on that. Calling it a second time would throw.
        unbinder.unbind();

    }
}
