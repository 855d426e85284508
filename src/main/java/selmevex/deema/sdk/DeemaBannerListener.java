/*
 * Callback through which Banner reports the error text of a failed ad request.
 */
package selmevex.deema.sdk;

public interface DeemaBannerListener {
    public void onBannerError(String error);
}
