package app.device;

import com.fenlarel.crosshair.AndroidApp;

import d.g.a;

/**
 * Singleton over one lazily created preference store opened with the application context.
 */
public final class PreferencesStore {

    public static final PreferencesStore INSTANCE = new PreferencesStore();

    // Lazily created on first use
    private static a preferences;
    private static a.b_2 editor;

    public final a getPrefs() {
        // Locking on the class means concurrent first calls create only one store.
        synchronized (PreferencesStore.class) {
            if (preferences == null) {
                preferences = new a(AndroidApp.Companion.getContext(), "example_maker_crosshair", "example_maker_crosshair");
            }
            return preferences;
        }
    }

    public final a.b_2 getEditor() {
        synchronized (PreferencesStore.class) {
            // A single editor is created once and shared by every put method.
            if (editor == null) {
                editor = getPrefs().edit();
            }
            return editor;
        }
    }

    /**
     * Each put applies immediately, so there is no batching of several values before one apply.
     */
    public final void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        getEditor().apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        getEditor().putInt(key, value);
        getEditor().apply();
    }

    public final int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public final void putString(String key, String value) {
        getEditor().putString(key, value);
        getEditor().apply();
    }

    public final String getString(String key, String defaultValue) {
        String value = getPrefs().getString(key, defaultValue);
        // If the store returns null, the caller's default is used instead.
        return value != null ? value : defaultValue;
    }

    public final void putFloat(String key, float value) {
        getEditor().putFloat(key, value);
        getEditor().apply();
    }

    public final float getFloat(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

}
