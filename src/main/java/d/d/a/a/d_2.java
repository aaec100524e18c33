package d.d.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default shared preferences, with one editor created at construction and reused.
 */
public class d_2 {
    public SharedPreferences a;
    public SharedPreferences.Editor b;

    public d_2(Context context) {
        a = PreferenceManager.getDefaultSharedPreferences(context);
        b = a.edit();
    }

    /**
     * When the key is absent, the prompt shows by default and the check count is zero.
     */
    public Boolean a() {
        return a.getBoolean("prefAppUpdaterShow", true);
    }

    public Integer b() {
        return a.getInt("prefSuccessfulChecks", 0);
    }

    public void c(Boolean show) {
        b.putBoolean("prefAppUpdaterShow", show);
        // commit writes synchronously on the calling thread.
        b.commit();
    }

    public void d(Integer successfulChecks) {
        b.putInt("prefSuccessfulChecks", successfulChecks);
        b.commit();
    }
}
