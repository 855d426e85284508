// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.listeners;

import selmevex.deema.sdk.models.SuccessVideoResponse;

public interface onRequestVideo {
    void onSuccess(SuccessVideoResponse response);
    void onError(String error);
}
