/*
 * A single test walks the process through its first start, two trips to the background and a third
 * return. Creating the androidx.startup provider counts the first open and logs app_open. Process
 * lifecycle moves are logged as analytics events. On return AppOpenManager shows the ad it loaded,
 * unless skipNextAd is set, and drops an ad that fails to show. Steps share one activity
 * controller and the counts in the log build up, so their order matters.
 */
package com.fenlarel.crosshair;

import static com.fenlarel.crosshair.TestSupport.idle;
import static com.fenlarel.crosshair.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.fenlarel.crosshair.ui.activity.MainActivity;
import com.fenlarel.crosshair.util.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import app.core.AppSettings;

/** One test only: ProcessLifecycleOwner is a process-wide singleton that no test can reset. */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTest {
    /**
     * Set at the first activity start; background and foreground drive this one activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Counts exact matches of the message among the lines logged under the tag.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(logged(tag), message);
    }

    /**
     * Analytics lines read "event {params}", so the trailing space matches the exact event name
     * and not a longer one that starts the same way.
     */
    private boolean analytics(String event) {
        return logged("FirebaseAnalytics").stream().anyMatch(m -> m.startsWith(event + " "));
    }

    private void background() {
        controller.pause().stop();
        // ProcessLifecycleOwner reports the move to the background only after a short delay, so
        // one second of looper time lets it pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void foreground() {
        controller.restart().resume(); // onRestart + onStart, as the system returns a stopped activity
        idle();
    }

    @Test
    public void opensAreCountedMovesLoggedAndAppOpenAdShownOnReturn() {
        // The platform creates the manifest's androidx.startup provider at process start; Robolectric does not.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        // Creating the provider counts the first open, which takes the stored count from 0 to 1.
        assertEquals(1, AppSettings.INSTANCE.getAppOpenCount());
        assertTrue(logged("FirebaseAnalytics").contains("app_open {app_open_count=1}"));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(analytics("app_on_move_to_foreground"));
        assertFalse(analytics("app_on_move_to_background"));

        background();
        assertTrue(analytics("app_on_move_to_background"));
        // No ad is shown at the first start, only on a return.
        assertEquals(0, count("AppOpenManager", "Will show ad."));
        foreground();
        assertEquals("the ad loaded at the first start shows on return", 1, count("AppOpenManager", "Will show ad."));

        AppOpenManager.Companion.setSkipNextAd(true);
        background();
        foreground();
        // The three starts are the first setup and the two foregrounds.
        assertEquals("three starts reached AppOpenManager", 3, count("AppOpenManager", "onStart"));
        // The count stays 1 because this return skipped the ad, and the skip flag is then cleared.
        assertEquals("skipped once", 1, count("AppOpenManager", "Will show ad."));
        assertFalse(AppOpenManager.skipNextAd);

        background();
        // The assertions after the next return expect this new manager to react to it and to
        // replace its ad.
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        // Fake ad whose show reports a failure at once, as an expired ad would.
        AppOpenAd expired = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new AdError("expired"));
            }
        };
        manager.appOpenAd = expired;
        foreground();
        assertNotNull("a fresh ad is loaded", manager.appOpenAd);
        assertNotSame("an ad that failed to show is dropped", expired, manager.appOpenAd);
    }
}
