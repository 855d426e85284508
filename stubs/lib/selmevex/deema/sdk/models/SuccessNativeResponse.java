// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.models;

public class SuccessNativeResponse {
    private final String adm;

    public SuccessNativeResponse(String adm) {
        this.adm = adm;
    }

    public String getAdm() {
        return adm;
    }
}
