// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

public interface DeemaNativeListener {
    public void onSuccess(DeemaResponseModel deemaResponseModel);
    public void onError(String error);
}
