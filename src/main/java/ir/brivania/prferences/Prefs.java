/*
 * Persists the player's account data, currency counts, settings and one-off flags as key-value
 * pairs through the static editor and settings objects held on Controller, with a static setter
 * and getter per key. Each setter writes with a put call followed by apply(), and each getter
 * reads the same key back with a fixed default, so a getter returns that default until its setter
 * has run once. The key string, not the method name, decides which value is read, so a setter and
 * getter pair only if their keys match exactly. Nothing is cached here, so each getter reads the
 * currently stored value.
 */
package ir.brivania.prferences;

import android.content.Context;

import ir.brivania.core.Controller;

/**
 * Holds no state of its own; every method dereferences Controller.editor or Controller.settings
 * directly, so those must be set up before any method here is called.
 */
public class Prefs {

    public static void setPhone(String phone) {
        Controller.editor.putString("phone", phone).apply();
    }

    /**
     * Returns null, not an empty string, when no phone has been stored, so callers must
     * null-check; token, gold, gem, silver, silver_max, level, name, gender and fcmToken use the
     * same null default.
     */
    public static String getPhone(Context context) {
        return Controller.settings.getString("phone", null);
    }

    public static void setUniqueId(String unique_id) {
        Controller.editor.putString("uniqueId", unique_id).apply();
    }

    /**
     * Unlike the phone getter, a missing value comes back as an empty string; email, password,
     * help, time, ptoken, install_id, character, character_head, socketToken, status and
     * GoldenGamePlay behave the same way.
     */
    public static String getUniqueId() {
        return Controller.settings.getString("uniqueId", "");
    }

    public static void setEmail(String email) {
        Controller.editor.putString("email", email).apply();
    }

    public static String getEmail() {
        return Controller.settings.getString("email", "");
    }

    public static void setPassword(String password) {
        Controller.editor.putString("password", password).apply();
    }

    public static String getPassword() {
        return Controller.settings.getString("password", "");
    }

    public static void setToken(Context context, String token) {
        Controller.editor.putString("token", token).apply();
    }

    public static String getToken(Context context) {
        return Controller.settings.getString("token", null);
    }

    /**
     * Coin counts are stored as strings; BoxActivity passes the gold value to Integer.parseInt, so
     * it must hold a decimal integer by then, since the null default or any non-numeric text makes
     * parseInt throw NumberFormatException.
     */
    public static void setGold(Context context, String gold) {
        Controller.editor.putString("gold", gold).apply();
    }

    public static String getGold(Context context) {
        return Controller.settings.getString("gold", null);
    }

    public static void setGem(Context context, String gem) {
        Controller.editor.putString("gem", gem).apply();
    }

    public static String getGem(Context context) {
        return Controller.settings.getString("gem", null);
    }

    public static void setSilver(Context context, String silver) {
        Controller.editor.putString("silver", silver).apply();
    }

    public static String getSilver(Context context) {
        return Controller.settings.getString("silver", null);
    }

    /**
     * Stored under silver_max, separate from silver; BoxActivity uses this as the maximum of the
     * silver progress bar and the plain silver value as its progress.
     */
    public static void setMaxSilver(String silverMax) {
        Controller.editor.putString("silver_max", silverMax).apply();
    }

    public static String getMaxSilver() {
        return Controller.settings.getString("silver_max", null);
    }

    public static void setLevel(Context context, String level) {
        Controller.editor.putString("level", level).apply();
    }

    public static String getLevel(Context context) {
        return Controller.settings.getString("level", null);
    }

    public static void setName(Context context, String name) {
        Controller.editor.putString("name", name).apply();
    }

    public static String getName(Context context) {
        return Controller.settings.getString("name", null);
    }

    public static void setGender(Context context, String gender) {
        Controller.editor.putString("gender", gender).apply();
    }

    public static String getGender(Context context) {
        return Controller.settings.getString("gender", null);
    }

    /**
     * Music and effect sound both default to true, so sound counts as on until the player turns it
     * off.
     */
    public static void setMusic(boolean state) {
        Controller.editor.putBoolean("music", state).apply();
    }

    public static boolean getMusic() {
        return Controller.settings.getBoolean("music", true);
    }

    public static void setEffect(boolean state) {
        Controller.editor.putBoolean("effect", state).apply();
    }

    /**
     * Reads the same effect key that setEffect writes, even though the method name is spelled
     * differently.
     */
    public static boolean getEfect() {
        return Controller.settings.getBoolean("effect", true);
    }

    /**
     * fcmToken is a separate key from token and socketToken, so writing one never changes the
     * others.
     */
    public static void setFcmToken(Context context, String token) {
        Controller.editor.putString("fcmToken", token).apply();
    }

    public static String getFcmToken(Context context) {
        return Controller.settings.getString("fcmToken", null);
    }

    /**
     * The key is Install with a capital I; keys are case-sensitive, and it never collides with
     * install_id used by setInstallId.
     */
    public static void setInstall(boolean install) {
        Controller.editor.putBoolean("Install", install).apply();
    }

    public static boolean getInstall() {
        return Controller.settings.getBoolean("Install", false);
    }

    public static void setHelp(String value) {
        Controller.editor.putString("help", value).apply();
    }

    public static String getHelp() {
        return Controller.settings.getString("help", "");
    }

    /**
     * Uses the key helps, distinct from help used by setHelp and getHelp, so the boolean and the
     * string never overwrite each other.
     */
    public static void setshowHelp(boolean value) {
        Controller.editor.putBoolean("helps", value).apply();
    }

    public static boolean getshowHelp() {
        return Controller.settings.getBoolean("helps", false);
    }

    public static void setComProfile(boolean enable) {
        Controller.editor.putBoolean("complete", enable).apply();
    }

    public static boolean getComProfile() {
        return Controller.settings.getBoolean("complete", false);
    }

    public static boolean getComAward() {
        return Controller.settings.getBoolean("award", false);
    }

    public static void setComAward(boolean enable) {
        Controller.editor.putBoolean("award", enable).apply();
    }

    public static void setTime(String value) {
        Controller.editor.putString("time", value).apply();
    }

    public static String getTime(Context context) {
        return Controller.settings.getString("time", "");
    }

    public static void setPurchaseToken(Context context, String value) {
        Controller.editor.putString("ptoken", value).apply();
    }

    public static String getPurchaseToken(Context context) {
        return Controller.settings.getString("ptoken", "");
    }

    public static void setInstallId(String value) {
        Controller.editor.putString("install_id", value).apply();
    }

    public static String getInstallId() {
        return Controller.settings.getString("install_id", "");
    }

    public static boolean getSubmitFcmToken() {
        return Controller.settings.getBoolean("submitfcm", false);
    }

    public static void setSubmitFcmToken(boolean state) {
        Controller.editor.putBoolean("submitfcm", state).apply();
    }

    public static boolean getSpace() {
        return Controller.settings.getBoolean("space", false);
    }

    public static void setSpace(boolean value) {
        Controller.editor.putBoolean("space", value).apply();
    }

    public static boolean getGolden() {
        return Controller.settings.getBoolean("golden", false);
    }

    public static void setGolden(boolean state) {
        Controller.editor.putBoolean("golden", state).apply();
    }

    /**
     * Defaults to the string 0 rather than null or empty, so Integer.parseInt in BoxActivity gets
     * a valid number even before any star value has been stored.
     */
    public static String getStar() {
        return Controller.settings.getString("star", "0");
    }

    public static void setStar(String value) {
        Controller.editor.putString("star", value).apply();
    }

    /**
     * Cash and userId are stored as ints, unlike the string coin counts, and both default to 0.
     */
    public static int getCash() {
        return Controller.settings.getInt("cash", 0);
    }

    public static void setCash(int value) {
        Controller.editor.putInt("cash", value).apply();
    }

    public static String getCharacter() {
        return Controller.settings.getString("character", "");
    }

    public static void setCharacter(String value) {
        Controller.editor.putString("character", value).apply();
    }

    public static String getCharacterHead() {
        return Controller.settings.getString("character_head", "");
    }

    public static void setCharacterHead(String value) {
        Controller.editor.putString("character_head", value).apply();
    }

    public static String getSocketToken() {
        return Controller.settings.getString("socketToken", "");
    }

    public static void setSocketToken(String value) {
        Controller.editor.putString("socketToken", value).apply();
    }

    public static String getStatus() {
        return Controller.settings.getString("status", "");
    }

    public static void setStatus(String value) {
        Controller.editor.putString("status", value).apply();
    }

    /**
     * The method name says Chance but the key is changeAgain; it defaults to true, so the option
     * reads as available until it is set to false.
     */
    public static boolean getChanceAgainGoldenTime() {
        return Controller.settings.getBoolean("changeAgain", true);
    }

    public static void setChanceAgainGoldenTime(boolean value) {
        Controller.editor.putBoolean("changeAgain", value).apply();
    }

    public static String getGoldenGamePlay() {
        return Controller.settings.getString("GoldenGamePlay", "");
    }

    public static void setGoldenGamePlay(String value) {
        Controller.editor.putString("GoldenGamePlay", value).apply();
    }

    public static boolean getFlagCelebration() {
        return Controller.settings.getBoolean("flagCelebration", false);
    }

    public static void setFlagCelebration(boolean state) {
        Controller.editor.putBoolean("flagCelebration", state).apply();
    }

    /**
     * Guest and first both default to true, so a fresh install reads as a first-run guest until
     * these are set to false.
     */
    public static boolean getGuest() {
        return Controller.settings.getBoolean("guest", true);
    }

    public static void setGuest(boolean value) {
        Controller.editor.putBoolean("guest", value).apply();
    }

    public static boolean isFirst() {
        return Controller.settings.getBoolean("first", true);
    }

    public static void setFirst(boolean value) {
        Controller.editor.putBoolean("first", value).apply();
    }

    public static int getUserId() {
        return Controller.settings.getInt("userId", 0);
    }

    public static void setUserId(int value) {
        Controller.editor.putInt("userId", value).apply();
    }

    public static boolean getCreditCardSave() {
        return Controller.settings.getBoolean("creditCardSave", false);
    }

    public static void setCreditCardSave(boolean value) {
        Controller.editor.putBoolean("creditCardSave", value).apply();
    }

    /**
     * Writes a long under timeAward with putLong, so it must be read back as a long.
     */
    public static void setTimeAward(long value) {
        Controller.editor.putLong("timeAward", value).apply();
    }
}
