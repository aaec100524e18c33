package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Singleton that tells whether the app may draw over other apps.
 */
public final class OverlayPermission {
    public static final OverlayPermission INSTANCE = new OverlayPermission();

    /**
     * The permission exists only from API 23; below that drawing over other apps is always allowed.
     */
    public final boolean isOverlayPermitted(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
