// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk.utils.tools;

import android.util.Log;

public class VastLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
