// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

public class DeemaResponseModel {
    private String version;
    private Links links;
    private String[] imptrackers;
    private String jstracker;
    private Assets assets;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setImptrackers(String[] imptrackers) {
        this.imptrackers = imptrackers;
    }

    public void setJstracker(String jstracker) {
        this.jstracker = jstracker;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }
}
