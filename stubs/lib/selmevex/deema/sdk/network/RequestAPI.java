// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.network;

import android.app.Activity;
import android.content.Context;

import selmevex.deema.sdk.models.SuccessVideoResponse;
import selmevex.deema.sdk.utils.listeners.onRequestBanner;
import selmevex.deema.sdk.utils.listeners.onRequestNative;
import selmevex.deema.sdk.utils.listeners.onRequestVideo;
import selmevex.deema.sdk.utils.tools.VastLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Answers ad requests on the calling thread without a network. A video request ("v") with a
 * placement gets a VAST document whose media file is a placeholder written to the cache folder;
 * banner and native requests, and video requests without a placement, get "No Ad Available".
 */
public class RequestAPI {

    private static final String TAG = "DeemaSDKLog:RequestAPI";
    private static final String NO_AD = "No Ad Available";

    // How long the placeholder video lasts, as a VAST duration.
    private static final String VIDEO_DURATION = "00:00:00.500";

    // An MP4 file-type box: the placeholder media carries no frames.
    private static final byte[] PLACEHOLDER_MEDIA = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private final Context context;
    private final String placementId;
    private final String ctype;

    public RequestAPI(Activity activity, Context context, String placementId, String ctype) {
        this.context = context != null ? context : activity;
        this.placementId = placementId;
        this.ctype = ctype;
    }

    public void getResponseBanner(onRequestBanner listener) {
        listener.onError(NO_AD);
    }

    public void getResponseNative(onRequestNative listener) {
        listener.onError(NO_AD);
    }

    public void getResponseVideo(onRequestVideo listener) {
        if (!"v".equals(ctype) || placementId == null || placementId.isEmpty()) {
            listener.onError(NO_AD);
            return;
        }
        File media = new File(new File(context.getCacheDir(), "deema"), "creative_" + placementId + ".mp4");
        try {
            media.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(media)) {
                out.write(PLACEHOLDER_MEDIA);
            }
        } catch (IOException e) {
            VastLog.e(TAG, "Can't write the placeholder video: " + e.getMessage());
            listener.onError(NO_AD);
            return;
        }
        String vast = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<VAST version=\"2.0\"><Ad id=\"" + placementId + "\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>Placement " + placementId + "</AdTitle>"
                + "<Creatives><Creative><Linear>"
                + "<Duration>" + VIDEO_DURATION + "</Duration>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"320\" height=\"240\">"
                + "<![CDATA[" + media.toURI() + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        listener.onSuccess(new SuccessVideoResponse(vast, true, 5));
    }
}
