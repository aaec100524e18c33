/*
 * Dialog button listener that turns the update prompt off for good by writing false through its
 * own UpdaterPreferences.
 */
package app.updater;

import android.content.Context;
import android.content.DialogInterface;

public class DisableClickListener implements DialogInterface.OnClickListener {

    public final UpdaterPreferences preferences;

    public DisableClickListener(Context context) {
        preferences = new UpdaterPreferences(context);
    }

    // Turns off further updater prompts
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AppUpdater.start checks this flag first, so later starts skip the lookup.
        preferences.setAppUpdaterShow(Boolean.FALSE);
    }
}
