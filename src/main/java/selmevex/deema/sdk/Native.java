/*
 * Fetches a native ad, parses its markup as JSON into a DeemaResponseModel and hands it to the
 * DeemaNativeListener. getObject stores the listener and sends the request. parseTopToModel reads
 * the version, link and trackers, then parseAssetsToModel reads the positional assets array. With
 * two assets the title and description are delivered at once; with more, the third asset's image
 * is downloaded on an AsyncTask whose onPostExecute calls processFinish, which rebuilds title and
 * description and adds the image. Any parse failure is reported through onError and ends the
 * chain.
 */
package selmevex.deema.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import selmevex.deema.sdk.models.SuccessNativeResponse;
import selmevex.deema.sdk.network.RequestAPI;
import selmevex.deema.sdk.utils.listeners.DownloadImageAsyncResponse;
import selmevex.deema.sdk.utils.listeners.onRequestNative;
import selmevex.deema.sdk.utils.tools.Tools;
import selmevex.deema.sdk.utils.tools.VastLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Native implements DownloadImageAsyncResponse {
    private Context context;
    private static String TAG = "DeemaSDKLog:Native";
    private String placementId = null;
    private String TAG_CTYPE = "n";
    private Activity activity;
    /**
     * Kept between parseAssetsToModel and processFinish, which rereads entries 0 to 2 after the
     * image arrives.
     */
    private JSONArray jsonArray;
    private FrameLayout layout;
    private DeemaResponseModel deemaResponseModel;
    /**
     * Cancelling it in getObject keeps a stale download from calling processFinish, since a
     * cancelled AsyncTask skips onPostExecute.
     */
    private AsyncGettingBitmapFromUrl asyncTask = null;
    private DeemaNativeListener deemaNativeListener;


    Native() {
        VastLog.i(TAG, "Native runs");
    }

    /**
     * Every outcome, success or error, goes to the listener passed here, so it must not be null.
     */
    public void getObject(DeemaNativeListener deemaNativeListener) {
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        this.deemaNativeListener = deemaNativeListener;
        sendRequest();
    }

    private void sendRequest() {
        new RequestAPI(activity, context, placementId, TAG_CTYPE)
                .getResponseNative(new onRequestNative() {
                    @Override
                    public void onSuccess(SuccessNativeResponse successNativeResponse) {
                        try {
                            // adm carries the ad markup as a JSON string; invalid JSON is reported
                            // with the exception message.
                            parseTopToModel(new JSONObject(successNativeResponse.getAdm()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            deemaNativeListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {

                        deemaNativeListener.onError(error);
                    }
                });
    }

    /**
     * Requires ver, link.url, link.clicktrackers, imptrackers and jstracker; if any is missing the
     * error is reported and the assets are never parsed.
     */
    private void parseTopToModel(JSONObject jsonObject) {
        DeemaResponseModel responseModel = new DeemaResponseModel();
        Links links = new Links();
        try {
            responseModel.setVersion(jsonObject.getString("ver"));
            links.setUrl(jsonObject.getJSONObject("link").getString("url"));
            // Tools.toStringArray turns each JSON array into the string array the model stores.
            links.setClicktrackers(Tools.toStringArray(jsonObject
                    .getJSONObject("link").getJSONArray("clicktrackers")));
            responseModel.setLinks(links);
            responseModel.setImptrackers(Tools.toStringArray(jsonObject
                    .getJSONArray("imptrackers")));
            responseModel.setJstracker(jsonObject.getString("jstracker"));
            // The model is stored only after all top-level fields parse, and the asset steps later
            // add their Assets to this same object.
            deemaResponseModel = responseModel;
            parseAssetsToModel(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            deemaNativeListener.onError(e.getMessage());
        }
    }

    private void parseAssetsToModel(JSONObject jsonObject) {
        try {
            jsonArray = jsonObject.getJSONArray("assets");
            // For example, two assets give title plus description with no download; three or more
            // start the download for index 2 and ignore any beyond it; fewer than two fail in
            // setTitleAndDescription and land in the catch below.
            if (jsonArray.length() <= 2 && jsonArray != null) {
                Assets assets = new Assets();
                if (!setTitleAndDescription(assets)) return;
                deemaResponseModel.setAssets(assets);
                deemaNativeListener.onSuccess(deemaResponseModel);
            } else if (jsonArray.length() > 2) {
                JSONObject imgJson = jsonArray.getJSONObject(2);
                downloadImageToBitmap(imgJson);
            }

        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
        }

    }

    /**
     * Sets the title and description from entries 0 and 1 of jsonArray. Returns false, with the
     * error already reported, when either of them is incomplete.
     */
    private boolean setTitleAndDescription(Assets assets) throws JSONException {
        // Positional: entry 0 must hold id and title.text, entry 1 id and data.value; a missing
        // index throws to the caller.
        JSONObject titleJson = jsonArray.getJSONObject(0);
        JSONObject dscrJson = jsonArray.getJSONObject(1);
        Title title = getTitle(titleJson);
        if (title == null) return false;
        Description description = getDescription(dscrJson);
        if (description == null) return false;
        assets.setTitle(title);
        assets.setDescription(description);
        return true;
    }

    /**
     * On a parse failure the error is reported and null is returned. getDescription and getImage
     * do the same.
     */
    private Title getTitle(JSONObject jsonObject) {
        Title title = new Title();
        try {
            title.setId(jsonObject.getString("id"));
            title.setTitle(jsonObject.getJSONObject("title").getString("text"));
            return title;
        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
            title = null;
        }
        return title;
    }

    private Description getDescription(JSONObject jsonObject) {
        Description description = new Description();
        try {
            description.setId(jsonObject.getString("id"));
            description.setDescription(jsonObject.getJSONObject("data")
                    .getString("value"));
            return description;
        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
            description = null;
        }
        return description;
    }

    private Image getImage(JSONObject jsonObject, Bitmap bitmap) {
        Image image = new Image();
        try {
            // Width and height come from img.w and img.h; img.url was already used to fetch the
            // bitmap.
            image.setId(jsonObject.getString("id"));
            JSONObject imgJson = jsonObject.getJSONObject("img");
            image.setWidth(imgJson.getInt("w"));
            image.setHeight(imgJson.getInt("h"));
            image.setImage(bitmap);
            return image;
        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
            image = null;
        }
        return image;
    }

    private void downloadImageToBitmap(JSONObject imgJson) {
        try {
            // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            asyncTask = new AsyncGettingBitmapFromUrl(imgJson.getJSONObject("img").getString("url"));
            asyncTask.delegate = this;
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
        }
    }

    /**
     * Runs on the main thread via onPostExecute and parses title and description again from
     * jsonArray, so all three assets are delivered together.
     */
    @Override
    public void processFinish(Bitmap bitmap) {
        try {
            Assets assets = new Assets();
            // Index 2 is the same entry whose img.url was downloaded, now read for its id and
            // size.
            JSONObject imgJson = jsonArray.getJSONObject(2);
            if (!setTitleAndDescription(assets)) return;
            Image image = getImage(imgJson, bitmap);
            if (image == null) return;
            assets.setImage(image);
            deemaResponseModel.setAssets(assets);
            deemaNativeListener.onSuccess(deemaResponseModel);
        } catch (JSONException e) {
            deemaNativeListener.onError(e.getMessage());
        }
    }


    /**
     * Unlike Banner's Builder, no listener is set here; getObject supplies it.
     */
    public static class Builder {
        private Native aNative;

        public Builder(FrameLayout layout){
            aNative = new Native();
            aNative.layout = layout;
            // The context comes from the shared layout, so it is the activity that Ads was built
            // with.
            aNative.context  = layout.getContext();
        }
        public Builder setActivity(Activity activity){
            aNative.activity = activity;
            return this;
        }
        public Builder setPlacementId(String placementId){
            aNative.placementId = placementId;
            return this;
        }
        public Native build(){
            VastLog.i(TAG,"Build Run!");
            return aNative;
        }
    }

    private class AsyncGettingBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {
        public DownloadImageAsyncResponse delegate = null;
        private String url;

        public AsyncGettingBitmapFromUrl(String url) {
            this.url = url;
        }

        /**
         * The execute parameters are ignored; the URL comes from the constructor.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            VastLog.i(TAG, "Start download image doInBackground");
            return Tools.downloadImage(this.url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            delegate.processFinish(bitmap);
        }

    }
}
