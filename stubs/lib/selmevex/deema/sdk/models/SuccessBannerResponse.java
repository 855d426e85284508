// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.models;

public class SuccessBannerResponse {
    private final String adm;

    public SuccessBannerResponse(String adm) {
        this.adm = adm;
    }

    public String getAdm() {
        return adm;
    }
}
