// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public class Tools {

    private static final String TAG = "DeemaSDKLog:Tools";

    public static String[] toStringArray(JSONArray array) throws JSONException {
        String[] strings = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    /**
     * Wraps a banner's markup in a page without margins.
     */
    public static String getHtmlBody(String adm) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"margin:0;padding:0\">" + adm + "</body></html>";
    }

    /**
     * Returns null when the image can't be read.
     */
    public static Bitmap downloadImage(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            VastLog.e(TAG, "Image download failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Serializes the object into the app's files folder under the given name.
     */
    public static void saveObjToFile(Context context, Object obj, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
            out.writeObject(obj);
        } catch (IOException e) {
            VastLog.e(TAG, "Can't save " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * Returns null when the file is missing or can't be read back.
     */
    public static Object getObjFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            VastLog.e(TAG, "Can't read " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
