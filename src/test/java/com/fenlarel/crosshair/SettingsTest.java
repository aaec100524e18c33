/*
 * Tests that AppSettings, one shared singleton, reads fixed defaults for unset keys and reads back
 * written values, and that the SharedPreferences file behind it stores neither the plain key
 * "size" nor the plain value "48". TestSupport.reset clears the preferences store's static fields
 * before each test, so nothing written by an earlier test in the class carries over.
 */
package com.fenlarel.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One instance serves every test, so values persist across tests unless reset clears what
     * backs it.
     */
    private final AppSettings settings = AppSettings.INSTANCE;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void unsetKeysGiveTheDefaults() {
        assertEquals(32, settings.getSize());
        assertEquals(10, settings.getIncrement());
        assertEquals(-1, settings.getColor());
        assertEquals(R.drawable.ic_crosshair28, settings.getCrosshair());
        assertEquals(1f, settings.getOpacity(), 0f);
        assertFalse(settings.getStatus());
        assertTrue(settings.isForceUpdate());
        assertTrue(settings.getEasySwitchStatus());
        assertTrue(settings.getNotchStatus());
        // The default is an empty Uri rather than null, since calling toString on null would throw
        // here.
        assertEquals("", settings.getCustomCrosshair().toString());
    }

    @Test
    public void valuesReadBackFromTheEncryptedStore() {
        settings.setSize(48);
        settings.setOpacity(0.25f);
        settings.setNotchStatus(false);
        settings.setCustomCrosshair(Uri.parse("content://media/external/images/7"));
        settings.incrementAppOpenCount();
        // Two calls from an unset count of zero give the 2 checked below.
        settings.incrementAppOpenCount();
        assertEquals(48, settings.getSize());
        assertEquals(0.25f, settings.getOpacity(), 0f);
        assertFalse(settings.getNotchStatus());
        assertEquals("content://media/external/images/7", settings.getCustomCrosshair().toString());
        assertEquals(2, settings.getAppOpenCount());

        // Opens the backing preferences file directly, bypassing AppSettings, to see what is
        // actually stored.
        SharedPreferences raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("example_maker_crosshair", Context.MODE_PRIVATE);
        // Five values were written above (size, opacity, notch, custom crosshair, open count), so
        // at least five entries must exist; ">=" leaves room for any extra entries the store
        // keeps.
        assertTrue(raw.getAll().size() >= 5);
        assertFalse("keys are not stored in plain text", raw.contains("size"));
        // The written 48 must not appear among the stored values as the plain string "48".
        assertFalse(raw.getAll().containsValue("48"));
    }
}
