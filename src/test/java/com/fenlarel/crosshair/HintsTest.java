/*
 * Checks the first-run hint chain on the main screen. Right after launch no spotlight is shown.
 * After two seconds of main-looper time, four spotlights appear one after another in a fixed
 * order, each dismissed by a tap. A second launch shows none, so the chain runs only once.
 */
package com.fenlarel.crosshair;

import static com.fenlarel.crosshair.TestSupport.assertHeading;
import static com.fenlarel.crosshair.TestSupport.idle;
import static com.fenlarel.crosshair.TestSupport.launchMain;
import static com.fenlarel.crosshair.TestSupport.spotlight;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wooplr.spotlight.SpotlightView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and the same point, (10, 10) inside the view, make one
        // tap. The idle afterwards runs whatever the tap posted, such as showing the next
        // spotlight.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static void wait2s() {
        // Advances the main looper's clock by two seconds and runs what falls due, which is when
        // the first hint appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void hintChainShowsEachSpotlightOnceInOrder() {
        Activity activity = launchMain();
        assertNull(spotlight(activity));
        wait2s();
        // Each tap must bring up the next heading, so this array is the order the chain has to
        // keep.
        for (String heading : new String[] {"Preview", "Change size", "Select crosshair", "Select color"}) {
            SpotlightView spot = spotlight(activity);
            assertHeading(heading, spot);
            touch(spot);
        }
        assertNull(spotlight(activity));

        Activity again = launchMain();
        wait2s();
        assertNull("hints are shown once", spotlight(again));
    }
}
