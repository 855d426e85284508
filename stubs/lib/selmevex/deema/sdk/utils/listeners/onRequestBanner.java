// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.listeners;

import selmevex.deema.sdk.models.SuccessBannerResponse;

public interface onRequestBanner {
    void onSuccess(SuccessBannerResponse response);
    void onError(String error);
}
