/*
 * Checks what MainActivity does at start-up. It copies remote config values into AppSettings,
 * falling back to defaults, and it asks for an in-app review depending on the stored open count.
 * Each launch goes through TestSupport.launchMain, and the assertions read the AppSettings
 * singleton afterwards.
 */
package com.fenlarel.crosshair;

import static com.fenlarel.crosshair.TestSupport.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppSettings;
import app.device.ReviewHelper;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    private final AppSettings settings = AppSettings.INSTANCE;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // A review request leaves this field set, so clearing it before each test lets assertNull
        // tell whether this launch asked for one.
        ReviewHelper.manager = null;
    }

    @Test
    public void remoteValuesReachSettingsElseTheDefaultsApply() {
        // Nothing is published yet, so the defaults apply: force update off and an ad open count
        // of 3.
        launchMain();
        assertFalse(settings.isForceUpdate());
        assertEquals(3, settings.getAdOpenCount());

        // Values are published as strings and come back parsed as a boolean and an int.
        RemoteConfigServer.publish("force_update", "true");
        RemoteConfigServer.publish("ad_open_count", "7");
        launchMain();
        assertTrue(settings.isForceUpdate());
        assertEquals(7, settings.getAdOpenCount());
    }

    @Test
    public void aReviewIsRequestedFromTheSecondCountedOpen() {
        // Open count 1 gives no review request; count 2 gives one.
        settings.setAppOpenCount(1);
        launchMain();
        assertNull(ReviewHelper.manager);

        settings.setAppOpenCount(2);
        launchMain();
        assertNotNull(ReviewHelper.manager);
    }
}
