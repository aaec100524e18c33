/*
 * Tests the update check end to end. Each test starts a StoreStandIn serving a version for the
 * package, launches MainActivity, and then watches the background lookup through
 * UpdaterPreferences' count of successful checks and through the dialog it posts. The cases are:
 * no prompt at version 1.0 but a cancelable one at 1.1 whose Update button opens the store page; a
 * remote config force_update that removes Cancel and makes the prompt non-cancelable; and the
 * don't-show-again choice suppressing the prompt. tearDown stops the store after every test.
 */
package com.fenlarel.crosshair;

import static com.fenlarel.crosshair.TestSupport.idle;
import static com.fenlarel.crosshair.TestSupport.launchMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenlarel.crosshair.ui.activity.MainActivity;
import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.updater.DisableClickListener;
import app.updater.UpdaterPreferences;
import store.StoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    /**
     * The package name is the one the store is asked about and the suffix of the expected store
     * page URL.
     */
    private static final String PKG = "com.fenlarel.crosshair";
    private final Context app = RuntimeEnvironment.getApplication();
    private StoreStandIn store;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        store = StoreStandIn.start(Integer.getInteger("store.port"));
    }

    @After
    public void tearDown() {
        store.stop();
    }

    /** The lookup runs on its own thread and posts the dialog to the main looper. */
    private static AlertDialog awaitPrompt(long millis) throws InterruptedException {
        // Polls every 50 ms until the deadline, idling the main looper on each pass so that a
        // dialog posted from the lookup thread gets shown. A 5000 ms wait makes about 100 passes,
        // and null means no dialog appeared in time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerStoreVersionIsOfferedOnlyWhenNewer() throws Exception {
        store.setVersion(PKG, "1.0");
        launchMain();
        // No dialog is expected at 1.0, so the test waits on the success counter instead, for at
        // most 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && new UpdaterPreferences(app).getSuccessfulChecks() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("the lookup ran", 1, new UpdaterPreferences(app).getSuccessfulChecks().intValue());

        store.setVersion(PKG, "1.1");
        MainActivity activity = launchMain();
        AlertDialog prompt = awaitPrompt(5000);
        assertNotNull(prompt);
        // One more idle gives a second prompt the chance to appear before the dialogs are counted.
        idle();
        // The count covers both launches, so a total of one proves the 1.0 launch showed nothing
        // and the 1.1 launch showed a single prompt.
        assertEquals("no prompt for the same version", 1, ShadowDialog.getShownDialogs().size());
        assertTrue(shadowOf(prompt).isCancelable());
        assertEquals("Cancel", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The neutral button is the one DisableClickListener is given in
        // dontShowAgainSilencesLaterStarts, and it is hidden on this prompt.
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected page is the updater.store.url system property with the package name
        // appended.
        assertEquals(System.getProperty("updater.store.url") + PKG, page.getDataString());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        // The value is published before launch so that the app's remote config fetch at start sees
        // it.
        RemoteConfigServer.publish("force_update", "true");
        store.setVersion(PKG, "1.1");
        launchMain();
        AlertDialog prompt = awaitPrompt(5000);
        assertNotNull(prompt);
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void dontShowAgainSilencesLaterStarts() throws Exception {
        // Calls the don't-show-again handler directly, as if the neutral button were pressed,
        // before any launch.
        new DisableClickListener(app).onClick(null, DialogInterface.BUTTON_NEUTRAL);
        store.setVersion(PKG, "1.1");
        launchMain();
        // A shorter 2 s wait is enough here, because success means no dialog at all.
        assertNull(awaitPrompt(2000));
    }
}
