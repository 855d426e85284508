// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.listeners;

import android.graphics.Bitmap;

public interface DownloadImageAsyncResponse {
    void processFinish(Bitmap bitmap);
}
