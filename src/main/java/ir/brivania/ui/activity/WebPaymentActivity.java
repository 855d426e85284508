/*
 * Shows a payment page in a WebView and, after each page finishes loading, asks the server whether
 * the coin purchase went through. The page URL and coin id come from intent extras. The first
 * request carries the stored token as a bearer Authorization header, and the finished page's URL
 * is echoed in a text view. Links followed inside the page are handed to an external view intent
 * instead of loading in place. Any JSON object reply to the purchase check closes the activity
 * with RESULT_OK, a 401 refreshes the token and repeats the check, and a 402 shows the server's
 * message.
 */
package ir.brivania.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPaymentActivity extends AppCompatActivity {

    @BindView(R.id.txt_url)
    BlackMobileTextView txtUrl;
    @BindView(R.id.web)
    WebView web;
    /**
     * Payment page address filled from the "url" extra by get(); it stays empty until setup runs.
     */
    private String url = "";
    /**
     * Sent as "coin_id" with every purchase check, so the server knows which purchase to confirm.
     */
    private int coinId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_payment);
        ButterKnife.bind(this);
        setup();
    }

    /**
     * get() has to run before initWebView(), because initWebView() loads the url field that get()
     * fills.
     */
    private void setup() {
        get();
        initWebView();
    }

    private void get() {
        // getExtras() returns null when the launching intent has no extras, so callers must always
        // supply both "url" and "coinId".
        Bundle bundle = this.getIntent().getExtras();
        url = bundle.getString("url");
        coinId = bundle.getInt("coinId");
    }

    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        // The client is installed before loadUrl so the first load's navigation and page events
        // already reach it.
        web.setWebViewClient(new CustomWebViewClient());
        txtUrl.setText("در حال بارگذاری");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The header goes only with this first request, and later navigations are routed out by
        // handleUri.
        extraHeaders.put("Authorization", "Bearer " + Prefs.getToken(this));
        web.loadUrl(url, extraHeaders);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads delegate to handleUri, so the string-based callback and the
            // request-based callback behave the same.
            return handleUri(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Puts the placeholder text back while a page loads, and onPageFinished then replaces
            // it with the URL.
            txtUrl.setText("در حال بارگذاری");
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            txtUrl.setText(url);
            // Runs on every finished load, so a page that loads several times starts several
            // purchase checks.
            setPurchaseCheck();
        }

        // Every navigation is handed to an external app instead of the web view.
        private boolean handleUri(final Uri uri) {
            uri.getHost();
            uri.getScheme();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Returning true below tells the WebView not to load the URI itself.
            startActivity(intent);
            return true;
        }

        private void setPurchaseCheck() {
            Map<String, String> map = new HashMap<>();
            map.put("coin_id", String.valueOf(coinId));
            // Posts {"coin_id": "<id>"} to the purchase-check endpoint; the id is converted to a
            // string first.
            CallWs.setData(WebPaymentActivity.this, Helper.UrlCoinPurchaseCheck, new JSONObject(map), "setCoinPurchaseCheck", new ServerCallback() {
                @Override
                public void onSuccess(JSONArray jsonArray) {

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Any JSON object reply is taken as success: the caller receives RESULT_OK and
                    // the screen fades out.
                    setResult(Activity.RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }

                @Override
                public void onError(VolleyError error) {
                    // Errors without a response body get no reaction, and neither do status codes
                    // other than 402 and 401.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        NetworkResponse networkResponse = error.networkResponse;
                        switch (networkResponse.statusCode) {
                            case 402:
                                String errorString = new String(networkResponse.data);
                                try {
                                    JSONObject errorObject = new JSONObject(errorString);
                                    String msg = errorObject.getString("msg");
                                    Helper.showToast(WebPaymentActivity.this, msg);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                break;
                            case 401:
                                // After a 401 the token is refreshed and the same check is sent
                                // again; a failed refresh ends the attempt silently.
                                Helper.getToken(WebPaymentActivity.this, new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONArray jsonArray) {

                                    }

                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        setPurchaseCheck();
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
    }
}
