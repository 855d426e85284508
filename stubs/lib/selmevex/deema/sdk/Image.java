// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

import android.graphics.Bitmap;

public class Image {
    private String id;
    private int width;
    private int height;
    private Bitmap image;

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
