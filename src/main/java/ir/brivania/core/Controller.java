package ir.brivania.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;

import io.socket.client.IO;
import io.socket.client.Socket;

import ir.brivania.model.Helper;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The application: holds the preferences Prefs works on, the folder of the downloaded game data,
 * a few flags shared by the screens and the one Socket.IO connection of the app.
 */
public class Controller extends Application {

    public static final String TAG = "brivania";

    public static SharedPreferences settings;
    public static SharedPreferences.Editor editor;
    public static String version;
    // The arrow hint on Home and Earth is shown until it has run once in this process.
    public static boolean show = true;
    // Unseen notifications, as the server last reported them.
    public static int counter;

    private static Controller instance;

    // Folder datav2.zip is unzipped into; ends with a separator.
    public String file;
    public int counterMsg;
    public boolean drawerOpen;
    // Invite link and text, filled by Helper.getShare.
    public String share;
    public String text;
    // Public key for the operator billing; no key is shipped.
    public String base64EncodedPublicKey = "";

    private Socket socket;

    public static Controller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = settings.edit();
        file = getFilesDir().getAbsolutePath() + "/data/";
        new File(file).mkdirs();
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The manifest carries no FirebaseInitProvider, so the app starts Firebase itself.
        FirebaseApp.initializeApp(this);
    }

    public synchronized Socket getSocket() {
        if (socket == null) {
            IO.Options opts = new IO.Options();
            opts.reconnection = true;
            try {
                socket = IO.socket(Helper.UrlSocket, opts);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
