// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.vast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import selmevex.deema.sdk.DialogConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads a VAST document (its first MediaFile and the Linear Duration), caches the document and
 * the media in the cache folder, and "plays" the media as a timer of its duration on the main
 * looper: no frames are decoded and nothing is drawn. Call it on the main thread.
 */
public class DeemaPlayer {

    /**
     * The player's events, in the codes Video maps to messages.
     */
    public interface VASTPlayerListener {
        void vastReady();

        void vasPlay();

        void vastError(int error);

        void vastComplete();

        void vastDismiss();

        void vastDownloaded();

        void activityClosed();

        void downloadFailed();

        void setDownloadProgress(int progress);
    }

    private static final int ERROR_NO_NETWORK = 1;
    private static final int ERROR_XML_OPEN_OR_READ = 2;
    private static final int ERROR_XML_PARSE = 3;
    private static final int ERROR_POST_VALIDATION = 5;
    private static final int ERROR_VIDEO_PLAYBACK = 7;

    private final VASTPlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File vastFile;
    private final File mediaFile;

    // Length of the loaded video in ms; -1 while none is loaded.
    private long durationMs = -1;

    public DeemaPlayer(Context context, VASTPlayerListener listener, Activity activity) {
        this.listener = listener;
        File dir = new File((context != null ? context : activity).getCacheDir(), "deema");
        dir.mkdirs();
        vastFile = new File(dir, "vast.tmp");
        mediaFile = new File(dir, "video.tmp");
    }

    /**
     * Caches a new ad and downloads its media. There is no user here to skip the ad, so the skip
     * settings don't change the playback.
     */
    public void loadVideoWithData(String vast, Boolean skip, int skipOffset) {
        mediaFile.delete();
        try (OutputStream out = new FileOutputStream(vastFile)) {
            out.write(vast.getBytes("UTF-8"));
        } catch (IOException e) {
            fail(ERROR_XML_OPEN_OR_READ);
            return;
        }
        load(vast);
    }

    /**
     * Loads the ad cached by loadVideoWithData; the media is downloaded again if it is missing.
     */
    public void loadVideoFromCache(boolean skip, int skipOffset) {
        String vast;
        try (InputStream in = new FileInputStream(vastFile)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes, -1);
            vast = bytes.toString("UTF-8");
        } catch (IOException e) {
            fail(ERROR_XML_OPEN_OR_READ);
            return;
        }
        load(vast);
    }

    /**
     * Reports vasPlay, then after the video's duration vastComplete and activityClosed (the player
     * closes on its own: there is no user to close it early, which is what vastDismiss reports).
     */
    public void play(boolean backDisabled, boolean showDialog, DialogConfig dialogConfig) {
        if (durationMs < 0 || !mediaFile.isFile()) {
            listener.vastError(ERROR_VIDEO_PLAYBACK);
            return;
        }
        long duration = durationMs;
        durationMs = -1;
        listener.vasPlay();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.vastComplete();
                listener.activityClosed();
            }
        }, duration);
    }

    private void load(String vast) {
        String mediaUrl = null;
        String duration = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vast));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (mediaUrl == null && "MediaFile".equals(parser.getName())) {
                    mediaUrl = parser.nextText().trim();
                } else if (duration == null && "Duration".equals(parser.getName())) {
                    duration = parser.nextText().trim();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            fail(ERROR_XML_PARSE);
            return;
        }
        long ms;
        try {
            ms = parseDuration(duration);
        } catch (RuntimeException e) {
            ms = -1;
        }
        if (mediaUrl == null || mediaUrl.isEmpty() || ms < 0) {
            fail(ERROR_POST_VALIDATION);
            return;
        }
        listener.vastReady();

        if (!mediaFile.isFile()) {
            try {
                download(mediaUrl);
            } catch (IOException e) {
                mediaFile.delete();
                fail(ERROR_NO_NETWORK);
                return;
            }
        }
        durationMs = ms;
        listener.vastDownloaded();
    }

    private void download(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        int length = connection.getContentLength();
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(mediaFile)) {
            copy(in, out, length);
        }
        if (length <= 0) {
            listener.setDownloadProgress(100);
        }
    }

    /**
     * Copies the stream; with a known length it reports the download progress in percent.
     */
    private void copy(InputStream in, OutputStream out, int length) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            if (length > 0) {
                listener.setDownloadProgress((int) (done * 100 / length));
            }
        }
    }

    /**
     * VAST time: HH:MM:SS or HH:MM:SS.mmm, in ms.
     */
    private static long parseDuration(String text) {
        String[] parts = text.split(":");
        if (parts.length != 3) {
            return -1;
        }
        double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Double.parseDouble(parts[2]);
        return Math.round(seconds * 1000);
    }

    private void fail(int error) {
        listener.downloadFailed();
        listener.vastError(error);
    }
}
