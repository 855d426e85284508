// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

public class Title {
    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
