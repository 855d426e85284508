/*
 * Returns a per-install identifier, created once as an MD5 hex hash of device brand, model and
 * current time, then stored in Prefs and reused on later calls.
 */
package ir.brivania.model;

import android.content.Context;
import android.os.Build;

import ir.brivania.prferences.Prefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetUniqueId {
    public static String get() {
        return getUnique();
    }

    public static String get(Context context, String phone) {
        return getUnique();
    }

    /**
     * Returns the digest as lowercase hex, or an empty string if MD5 is unavailable.
     */
    private static String createHash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes, so byte 0x0A becomes "0a" and a 16-byte digest always
                // gives 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getUnique() {
        String unique;
        // The stored value is reused whenever it is non-empty; only an empty stored value triggers
        // generating and saving a new hash.
        if (Prefs.getUniqueId().isEmpty()) {
            unique = createHash(Build.BRAND + Build.MODEL + System.currentTimeMillis());
            Prefs.setUniqueId(unique);
        } else
            unique = Prefs.getUniqueId();
        return unique;
    }
}
