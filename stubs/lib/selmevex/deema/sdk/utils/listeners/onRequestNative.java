// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.listeners;

import selmevex.deema.sdk.models.SuccessNativeResponse;

public interface onRequestNative {
    void onSuccess(SuccessNativeResponse response);
    void onError(String error);
}
