/*
 * Keeps the updater's two stored values in the app's default SharedPreferences: whether the prompt
 * may show, and how many lookups found a version. AppUpdater and DisableClickListener each build
 * their own instance over the same file.
 */
package app.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UpdaterPreferences {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public UpdaterPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    public Boolean getAppUpdaterShow() {
        // True when never written, so the prompt shows until it is turned off.
        return sharedPreferences.getBoolean("prefAppUpdaterShow", true);
    }

    public Integer getSuccessfulChecks() {
        return sharedPreferences.getInt("prefSuccessfulChecks", 0);
    }

    public void setAppUpdaterShow(Boolean show) {
        editor.putBoolean("prefAppUpdaterShow", show);
        editor.commit();
    }

    public void setSuccessfulChecks(Integer successfulChecks) {
        editor.putInt("prefSuccessfulChecks", successfulChecks);
        editor.commit();
    }
}
