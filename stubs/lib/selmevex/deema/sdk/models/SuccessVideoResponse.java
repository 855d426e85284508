// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.models;

import java.io.Serializable;

/**
 * A video ad: adm is the VAST document; skip and skipmin say whether and after how many seconds
 * the ad may be skipped. Serializable, because Video caches it in a file.
 */
public class SuccessVideoResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String adm;
    private final Boolean skip;
    private final int skipmin;

    public SuccessVideoResponse(String adm, Boolean skip, int skipmin) {
        this.adm = adm;
        this.skip = skip;
        this.skipmin = skipmin;
    }

    public String getAdm() {
        return adm;
    }

    public Boolean getSkip() {
        return skip;
    }

    public int getSkipmin() {
        return skipmin;
    }
}
