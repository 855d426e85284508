// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

public class Links {
    private String url;
    private String[] clicktrackers;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClicktrackers(String[] clicktrackers) {
        this.clicktrackers = clicktrackers;
    }
}
