/*
 * Keeps app settings in one SharedPreferences store named "JssPreference", which is encrypted on
 * API 23 and above and a plain private file below that. The constructor picks the backing store
 * once, and getInstance caches a single instance built from the application context. Reads go
 * through typed getters that return the caller's default when a key is absent, and writes go
 * through the save overloads. Saves use apply(), while clearAllSharedPreference and removeValue
 * use commit(). Public string constants name the stored keys, and the nested Companion returns a
 * subset of them through getters.
 */
package com.galsavik.jss.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Set;

public final class JssSharedPreferenceUtils {
    /**
     * Store name, shared by the encrypted and the plain branch so both open the same file name.
     */
    private final String PREF_NAME;
    /**
     * File mode, used only on the pre-M branch; the encrypted store sets its own mode.
     */
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Backing store chosen by the constructor; every getter, save and remove in the class goes
     * through it.
     */
    private final SharedPreferences sharedPref;

    /**
     * Builds the store immediately, so keystore or file failures surface here rather than on the
     * first read or write.
     */
    public JssSharedPreferenceUtils(Context context) {
        PREF_NAME = "JssPreference";

        SharedPreferences preferences;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returns the alias of an AES-256-GCM master key, creating it on first use. Later
                // runs get the same alias, so values written earlier can still be decrypted.
                String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                // Key names use deterministic AES256_SIV, so a given name always encrypts to the
                // same stored name and lookups by name work. Values use AES256_GCM.
                preferences = EncryptedSharedPreferences.create(
                        PREF_NAME,
                        masterKeyAlias,
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } else {
                // Below API 23 the store is an ordinary unencrypted preferences file opened in
                // MODE_PRIVATE.
                preferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            }
        } catch (GeneralSecurityException | IOException e) {
            // sneakyThrow always throws, so this outer throw is never reached. It only tells the
            // compiler that the branch ends, which leaves preferences definitely assigned on the
            // next line.
            throw JssSharedPreferenceUtils.<RuntimeException>sneakyThrow(e);
        }
        sharedPref = preferences;
    }

    /**
     * Removes every key, including login and theme values, not only counters. commit() blocks
     * until the write finishes.
     */
    public final void clearAllSharedPreference() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes fourteen keys: the event counters plus BILLING and THERMAL. DOORBELL_COUNT is
     * included, so calling clearDoorbellCount afterwards changes nothing.
     */
    public final void clearNotificationPrefrences(Context context) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(JssSharedPreferenceUtils.MOTION_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.SOUND_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.EVENT_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.ALERT_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.NETWORK_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.DOORBELL_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.BILLING).apply();
        editor.remove(JssSharedPreferenceUtils.SCENE_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.TEMP_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.LOITERING_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.LINE_CROSSING_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.AREA_INVASION_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.GLOBAL_SCENE_COUNT).apply();
        editor.remove(JssSharedPreferenceUtils.THERMAL).apply();
    }

    /**
     * Removes only DOORBELL_COUNT and leaves the other counters as they are.
     */
    public final void clearDoorbellCount(Context context) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(JssSharedPreferenceUtils.DOORBELL_COUNT).apply();
    }

    /**
     * Returns defaultValue when the key is missing. A key stored under a different type makes
     * SharedPreferences throw ClassCastException; the same applies to the other typed getters.
     */
    public final String getValueString(String KEY_NAME, String defaultValue) {
        return sharedPref.getString(KEY_NAME, defaultValue);
    }

    public final int getValueInt(String KEY_NAME, int defaultValue) {
        return sharedPref.getInt(KEY_NAME, defaultValue);
    }

    public final boolean getValueBoolean(String KEY_NAME, boolean defaultValue) {
        return sharedPref.getBoolean(KEY_NAME, defaultValue);
    }

    public final float getValueFloat(String KEY_NAME, float defaultValue) {
        return sharedPref.getFloat(KEY_NAME, defaultValue);
    }

    public final long getValueLong(String KEY_NAME, long defaultValue) {
        return sharedPref.getLong(KEY_NAME, defaultValue);
    }

    public final Set<String> getValueSet(String KEY_NAME, Set<String> defaultValue) {
        return sharedPref.getStringSet(KEY_NAME, defaultValue);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * straight after the save already sees the new value.
     */
    public final void save(String KEY_NAME, String text) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(KEY_NAME, text);
        editor.apply();
    }

    public final void save(String KEY_NAME, boolean value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(KEY_NAME, value);
        editor.apply();
    }

    public final void save(String KEY_NAME, int value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(KEY_NAME, value);
        editor.apply();
    }

    public final void save(String KEY_NAME, float value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putFloat(KEY_NAME, value);
        editor.apply();
    }

    public final void save(String KEY_NAME, long value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(KEY_NAME, value);
        editor.apply();
    }

    /**
     * Stores the set under KEY_NAME, replacing any previous set as a whole.
     */
    public final void save(String KEY_NAME, Set<String> value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(KEY_NAME, value);
        editor.apply();
    }

    /**
     * Same lookup as getValueBoolean, but the result is boxed as a Boolean.
     */
    public final Boolean getThemeValue(String KEY_NAME, boolean defaultValue) {
        return sharedPref.getBoolean(KEY_NAME, defaultValue);
    }

    /**
     * Same write as save(String, boolean); DARK_THEME is the theme key defined below.
     */
    public final void save_theme(String THEME_NAME, boolean value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(THEME_NAME, value);
        editor.apply();
    }

    /**
     * Uses commit(), so the removal is on disk when the call returns, unlike the apply() calls in
     * the save overloads.
     */
    public final void removeValue(String KEY_NAME) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(KEY_NAME);
        editor.commit();
    }

    // Rethrows a checked exception without declaring it on the constructor.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original exception propagates
        // unchanged. Because T is inferred as RuntimeException at the call site, the compiler asks
        // for no throws clause.
        throw (T) thrown;
    }

    /**
     * Key names passed to the getters and save overloads; the string value, not the constant name,
     * is what gets stored.
     */
    public static final String KEY_EVENT_FILTER_IS_CARD_VIEW = "KEY_EVENT_FILTER_VIEW";
    public static final String KEY_VIDEO_ENUM = "quality_enum";
    public static final String KEY_NOTIFICAITON = "notification";
    public static final String KEY_EVENT_CLIP = "eventClip";
    public static final String KEY_USER = "user";
    public static final String KEY_OPTIMIZE_PLAYER = "optmizedPlayer";
    public static final String KEY_EVENT_IS_CARD_VIEW = "KEY_EVENT_VIEW";
    public static final String KEY_LAYOUT_SETTING = "layout_setting";
    public static final String KEY_CHECK_LAYOUT = "check_layout";
    public static final String KEY_LANDSCAPE_LAYOUT_CHECK = "landscape_grid";
    public static final String IS_USER_LOGGED_IN = "isUserLoggedIn";
    public static final String IS_SSO_LOGIN = "isSsoLogin";
    public static final String LOGIN_BY = "login_by";
    public static final String PATNER_ID = "PATNER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String REMOVE_CAMERA = "remove_camera";
    public static final String DEFAULT = "default";
    public static final String ANY = "any";
    public static final String MOTION_COUNT = "motion_count";
    public static final String SOUND_COUNT = "sound_count";
    public static final String EVENT_COUNT = "event_count";
    public static final String ALERT_COUNT = "alert_count";
    public static final String NETWORK_COUNT = "network_count";
    public static final String DOORBELL_COUNT = "doorbell_count";
    public static final String BILLING = "billing";
    public static final String SCENE_COUNT = "scene_count";
    public static final String TEMP_COUNT = "temp_count";
    public static final String LOITERING_COUNT = "loitering_count";
    public static final String LINE_CROSSING_COUNT = "line_crossing_count";
    public static final String AREA_INVASION_COUNT = "area_invasion_count";
    public static final String GLOBAL_SCENE_COUNT = "global_scene_count";
    public static final String THERMAL = "thermal";
    public static final String DARK_THEME = "DARK_THEME";
    public static final String is_permission_reject = "is_permission_reject";
    public static final String broadcastApiDelay = "broadcastApiDelay";
    /**
     * Private key, written only through setLivePlayerStatus.
     */
    private static final String LIVE_PLAYER_STATUS = "livePlayerStatus";
    public static final String BACKGROUND_AUDIO = "Background Audio";
    public static final String FCM_TOKEN = "fcm_token";
    public static final String isFirstTImeLogin = "isFirstLogin";
    public static final String showCameraUpdateDialog = "isDialogVisible";

    public static final String KEY_VIDEO_QUALITY = "videoQuality";
    public static final String KEY_VIDEO_SPEED = "videoSpeed";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static JssSharedPreferenceUtils instance;

    /**
     * One shared instance for the application, so the encrypted file is opened once.
     */
    public static synchronized JssSharedPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the cached instance does not keep a short-lived
            // context such as an Activity alive.
            instance = new JssSharedPreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the key name "isFirstLogin", not the stored flag; pass it to getValueBoolean to read
     * the flag.
     */
    public static String isFirstTImeLogin() {
        return isFirstTImeLogin;
    }

    /**
     * Saves the flag under the private LIVE_PLAYER_STATUS key through the boolean save, so it is
     * written with apply().
     */
    public final void setLivePlayerStatus(boolean isLive) {
        save(LIVE_PLAYER_STATUS, isLive);
    }

    /**
     * Exposes the keys to Java callers through getters.
     */
    public static final Companion Companion = new Companion();

    /**
     * Each getter returns the matching outer constant unchanged and holds no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getKEY_EVENT_FILTER_IS_CARD_VIEW() {
            return JssSharedPreferenceUtils.KEY_EVENT_FILTER_IS_CARD_VIEW;
        }

        public final String getKEY_VIDEO_ENUM() {
            return JssSharedPreferenceUtils.KEY_VIDEO_ENUM;
        }

        public final String getKEY_NOTIFICAITON() {
            return JssSharedPreferenceUtils.KEY_NOTIFICAITON;
        }

        public final String getKEY_EVENT_CLIP() {
            return JssSharedPreferenceUtils.KEY_EVENT_CLIP;
        }

        public final String getKEY_USER() {
            return JssSharedPreferenceUtils.KEY_USER;
        }

        public final String getKEY_OPTIMIZE_PLAYER() {
            return JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER;
        }

        public final String getKEY_EVENT_IS_CARD_VIEW() {
            return JssSharedPreferenceUtils.KEY_EVENT_IS_CARD_VIEW;
        }

        public final String getKEY_LAYOUT_SETTING() {
            return JssSharedPreferenceUtils.KEY_LAYOUT_SETTING;
        }

        public final String getKEY_CHECK_LAYOUT() {
            return JssSharedPreferenceUtils.KEY_CHECK_LAYOUT;
        }

        public final String getKEY_LANDSCAPE_LAYOUT_CHECK() {
            return JssSharedPreferenceUtils.KEY_LANDSCAPE_LAYOUT_CHECK;
        }

        public final String getBACKGROUND_AUDIO() {
            return JssSharedPreferenceUtils.BACKGROUND_AUDIO;
        }

        public final String getFCM_TOKEN() {
            return JssSharedPreferenceUtils.FCM_TOKEN;
        }

        public final String isFirstTImeLogin() {
            return JssSharedPreferenceUtils.isFirstTImeLogin;
        }

        public final String getShowCameraUpdateDialog() {
            return JssSharedPreferenceUtils.showCameraUpdateDialog;
        }

        public final String getKEY_VIDEO_QUALITY() {
            return JssSharedPreferenceUtils.KEY_VIDEO_QUALITY;
        }

        public final String getKEY_VIDEO_SPEED() {
            return JssSharedPreferenceUtils.KEY_VIDEO_SPEED;
        }
    }
}
