/*
 * Sends Firebase Analytics events for app lifecycle changes and crosshair actions through the
 * shared INSTANCE. Each method fetches the analytics object from AndroidApp.Companion and does
 * nothing when it is null. Otherwise it builds a bundle holding one parameter and logs it under a
 * fixed event name. Parameters come from AppSettings (open count, status) or from the caller.
 * Boolean flags are passed through Extensions.boolToInt and sent as strings.
 */
package app.device;

import android.util.Log;

import com.fenlarel.crosshair.AndroidApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;

import app.core.AppSettings;

public final class AnalyticsHelper {
    public static final String TAG = "AnalyticsHelper";
    /**
     * Single shared instance; the class keeps no state of its own, so calls from any caller behave
     * the same.
     */
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public final void logAppClose() {
        Log.v(TAG, "appClose");
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        // A null analytics object makes the call a no-op, so no event is queued or retried later.
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            // The open count is read at logging time and sent as text, so a count of 5 goes out as
            // "5".
            builder.param("app_open_count", String.valueOf(AppSettings.INSTANCE.getAppOpenCount()));
            analytics.logEvent("app_close", builder.getBundle());
        }
    }

    public final void logAppMoveToBackground() {
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            // Reports the stored status from AppSettings, not a value passed in, so it reflects
            // whatever was last saved.
            builder.param("status", String.valueOf(Extensions.boolToInt(AppSettings.INSTANCE.getStatus())));
            analytics.logEvent("app_on_move_to_background", builder.getBundle());
        }
    }

    public final void logAppMoveToForeground() {
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            builder.param("status", String.valueOf(Extensions.boolToInt(AppSettings.INSTANCE.getStatus())));
            analytics.logEvent("app_on_move_to_foreground", builder.getBundle());
        }
    }

    public final void logAppOpen() {
        Log.v(TAG, "appOpen");
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            builder.param("app_open_count", String.valueOf(AppSettings.INSTANCE.getAppOpenCount()));
            analytics.logEvent("app_open", builder.getBundle());
        }
    }

    /**
     * The name is forwarded unchanged as the "name" parameter.
     */
    public final void logCrosshairSelected(String name) {
        Log.v(TAG, "crosshairSelected");
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            builder.param("name", name);
            analytics.logEvent("crosshair_select", builder.getBundle());
        }
    }

    /**
     * Unlike the move-to-background and move-to-foreground events, this status comes from the
     * caller rather than from AppSettings.
     */
    public final void logCrosshairStatusChange(boolean status) {
        FirebaseAnalytics analytics = AndroidApp.Companion.getAnalytics();
        if (analytics != null) {
            ParametersBuilder builder = new ParametersBuilder();
            builder.param("status", String.valueOf(Extensions.boolToInt(status)));
            analytics.logEvent("crosshair_status_change", builder.getBundle());
        }
    }
}
