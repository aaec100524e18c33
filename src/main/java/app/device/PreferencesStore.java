/*
 * Wraps a SecurePreferences store in typed get and put helpers. The store and a single editor are
 * created lazily on first use under a lock on the class, and both are then shared by every caller.
 * Each put writes one key and applies it at once. Each get reads one key, falling back to the
 * caller's default.
 */
package app.device;

import com.fenlarel.crosshair.AndroidApp;

import com.securepreferences.SecurePreferences;

public final class PreferencesStore {

    public static final PreferencesStore INSTANCE = new PreferencesStore();

    // Lazily created on first use
    private static SecurePreferences preferences;
    /**
     * One editor is reused for all writes, so each apply also commits anything another put left
     * pending on it.
     */
    private static SecurePreferences.Editor editor;

    /**
     * Locking on the class means concurrent first calls still create only one store.
     */
    public final SecurePreferences getPrefs() {
        synchronized (PreferencesStore.class) {
            if (preferences == null) {
                preferences = new SecurePreferences(AndroidApp.Companion.getContext(), "example_maker_crosshair", "example_maker_crosshair");
            }
            return preferences;
        }
    }

    public final SecurePreferences.Editor getEditor() {
        synchronized (PreferencesStore.class) {
            if (editor == null) {
                editor = getPrefs().edit();
            }
            return editor;
        }
    }

    public final void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value);
        // apply follows the SharedPreferences contract: memory updates at once and the disk write
        // happens in the background.
        getEditor().apply();
    }

    public final boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public final void putInt2(String key, int value) {
        getEditor().putInt(key, value);
        getEditor().apply();
    }

    public final int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public final void putString2(String key, String value) {
        getEditor().putString(key, value);
        getEditor().apply();
    }

    public final String getString2(String key, String defaultValue) {
        String value = getPrefs().getString(key, defaultValue);
        // If the store yields null, defaultValue is returned instead.
        return value != null ? value : defaultValue;
    }

    public final void putFloat2(String key, float value) {
        getEditor().putFloat(key, value);
        getEditor().apply();
    }

    public final float getFloat2(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

}
