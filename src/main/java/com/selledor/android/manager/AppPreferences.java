/*
 * Holds app-wide settings for one shared instance. The selected web service host, push and ad
 * identifiers, the medium and an app-start flag are stored in a private SharedPreferences file.
 * Foreground, ready, enabled, chat and call state live only in memory. Each stored value opens
 * that file lazily through the saved Context, so setContext must run before any of them. The
 * register id, medium and host types are also cached in fields, and every write uses commit, so
 * the value is on disk before the setter returns.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;

import java.util.Locale;

public class AppPreferences {
    /**
     * Host used before anything is stored. setHostType and a foreground getHostType overwrite it,
     * and it is what getHostType returns while the app is not in the foreground.
     */
    public static WebServiceHostCenter.HostType currentHostType = WebServiceHostCenter.HostType.PRODUCTION; // app will start on this hostType
    public static boolean debugMode = false;

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static AppPreferences instance;

    /**
     * In-memory state flags; none of them is written to the preferences file.
     */
    private boolean inForeground = false;
    private boolean ready;
    private boolean enabled = true;
    /**
     * Token of the chat room in the foreground ("" when none), and whether a voice or video call
     * is running. Both live only in memory.
     */
    private String chattingToken = "";
    private boolean inCall = false;

    /**
     * Must be set through setContext before any accessor that opens the file, or the lazy
     * getSharedPreferences call throws NullPointerException.
     */
    private Context context;
    /**
     * Opened by whichever accessor needs it first, then reused by all the others.
     */
    private SharedPreferences prefs;
    private WebServiceHostCenter.HostType lastHostType;

    private String advertisingId;
    private String fcmRegisterId;
    private String medium;

    /**
     * Name of the private preferences file; the keys below are entries inside it.
     */
    private final String fileName = "SHARED_PREFERENCES_FILE_APPLICATION";
    private final String fcmRegisterIdKey = "SHARED_PREFERENCES_STRING_FCM_REGISTER_ID";
    private final String mediumKey = "SHARED_PREFERENCES_STRING_MEDIUM";
    private final String appStartKey = "SHARED_PREFERENCES_BOOLEAN_APPLICATION_START";
    private final String hostTypeKey = "SHARED_PREFERENCES_STRING_HOST_TYPE";
    private final String lastHostTypeKey = "SHARED_PREFERENCES_STRING_LAST_HOST_TYPE";
    private final String uniqueIdKey = "SHARED_PREFERENCES_STRING_UNIQUE_ID";
    private final String googleAdIdKey = "SHARED_PREFERENCES_STRING_GOOGLE_AD_ID";
    private final String adjustAdIdKey = "SHARED_PREFERENCES_STRING_ADJUST_AD_ID";

    public AppPreferences() {

    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Read from the file on every call and not cached; returns "" when nothing has been stored.
     */
    public String getAdjustAdId() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs.getString(adjustAdIdKey, "");
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Served from the field once it is non-empty. An empty value is looked up in the file again on
     * each call.
     */
    public String getFcmRegisterId() {
        if (!StringUtils.isEmpty(fcmRegisterId)) {
            return fcmRegisterId;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        fcmRegisterId = prefs.getString(fcmRegisterIdKey, "");
        return fcmRegisterId;
    }

    public String getGoogleAdId() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs.getString(googleAdIdKey, "");
    }

    /**
     * Outside the foreground, this returns the static field without opening the file. In the
     * foreground, a stored string replaces currentHostType via HostType.getHostType. An empty
     * stored value leaves it as it is, for example PRODUCTION when nothing has been saved yet.
     */
    public WebServiceHostCenter.HostType getHostType() {
        if (!isInForeground()) {
            return currentHostType;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        String hostTypeString = prefs.getString(hostTypeKey, "");
        if (!StringUtils.isEmpty(hostTypeString)) {
            currentHostType = WebServiceHostCenter.HostType.getHostType(hostTypeString);
        }
        return currentHostType;
    }

    /**
     * Returns null when no last host was ever stored or set in this process.
     */
    public WebServiceHostCenter.HostType getLastHostType() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        String hostTypeString = prefs.getString(lastHostTypeKey, "");
        if (!StringUtils.isEmpty(hostTypeString)) {
            lastHostType = WebServiceHostCenter.HostType.getHostType(hostTypeString);
        }
        return lastHostType;
    }

    /**
     * Builds language_country from the default Locale. For example, "in" plus "ID" gives in_ID,
     * which is mapped to id_ID. The "en" test is a substring match on the whole code, so en_GB or
     * any other code containing "en" becomes en_US.
     */
    public String getLocaleCode() {
        Locale locale = Locale.getDefault();
        String localeCode = locale.getLanguage() + "_" + locale.getCountry();
        if (localeCode.equalsIgnoreCase("in_ID")) {
            localeCode = "id_ID";
        }
        if (localeCode.contains("en")) {
            localeCode = "en_US";
        }
        return localeCode;
    }

    /**
     * Uses the same caching as getFcmRegisterId: the file is read again only while the field is
     * empty.
     */
    public String getMedium() {
        if (!StringUtils.isEmpty(medium)) {
            return medium;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        medium = prefs.getString(mediumKey, "");
        return medium;
    }

    public String getUniqueId() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs.getString(uniqueIdKey, "");
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public boolean isAppStarted() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(appStartKey, false);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * commit writes synchronously before returning.
     */
    public void setAdjustAdId(String adId) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(adjustAdIdKey, adId);
        editor.commit();
    }

    public void setAppStarted(boolean started) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appStartKey, started);
        editor.commit();
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Updates the cache and the file together, so getFcmRegisterId returns this value without
     * reading the file again.
     */
    public void setFcmRegisterId(String registerId) {
        this.fcmRegisterId = registerId;
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(fcmRegisterIdKey, registerId);
        editor.commit();
    }

    public void setChattingToken(String chattingToken) {
        this.chattingToken = chattingToken;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGoogleAdId(String adId) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(googleAdIdKey, adId);
        editor.commit();
    }

    /**
     * The static field is updated first, so getHostType returns the new host even outside the
     * foreground. hostType must be non-null because its string form is what gets stored.
     */
    public void setHostType(WebServiceHostCenter.HostType hostType) {
        currentHostType = hostType;
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        String hostTypeString = hostType.getHostTypeString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(hostTypeKey, hostTypeString);
        editor.commit();
    }

    /**
     * Updates the field and the stored string, which getLastHostType parses back on its next call.
     */
    public void setLastHostType(WebServiceHostCenter.HostType type) {
        lastHostType = type;
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        String hostTypeString = type.getHostTypeString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(lastHostTypeKey, hostTypeString);
        editor.commit();
    }

    /**
     * Updates the cache and the file together, like setFcmRegisterId.
     */
    public void setMedium(String medium) {
        this.medium = medium;
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mediumKey, medium);
        editor.commit();
    }

    public void setUniqueId(String id) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(uniqueIdKey, id);
        editor.commit();
    }
}
