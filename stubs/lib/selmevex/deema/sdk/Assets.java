// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

public class Assets {
    private Title title;
    private Description description;
    private Image image;

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
