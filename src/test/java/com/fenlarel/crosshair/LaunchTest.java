/*
 * Robolectric checks of app start-up. The first test re-runs the application's onCreate and checks
 * that it turns the crosshair status off, sets the night mode to MODE_NIGHT_NO and fills the
 * companion instance, event bus and analytics. The second test follows the launcher intent to
 * SplashActivity, then to MainActivity, and checks the home screen's grid and auto-advancing
 * pager. RxJava's computation scheduler is swapped for a TestScheduler, so the pager's timer moves
 * only when the test advances it.
 */
package com.fenlarel.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.crosshair.ui.activity.MainActivity;
import com.fenlarel.crosshair.ui.activity.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.core.AppSettings;
import app.ui.binding.HomeFragmentBinding;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Virtual clock handed out as the computation scheduler, so any Rx timer created during a test
     * fires only on advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Installed after the shared reset, so Rx timers that MainActivity creates later in the
        // test use the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Without this reset, the TestScheduler handler would stay installed for later test
        // classes in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void appStartResetsTheCrosshairToPassive() {
        AndroidApp app = (AndroidApp) RuntimeEnvironment.getApplication();
        // Set to true first, so the assertion after onCreate shows that onCreate cleared it rather
        // than finding a default false.
        AppSettings.INSTANCE.setStatus(true);
        // Robolectric has already created the application; calling onCreate again re-runs its
        // initialisation on the state the test set.
        app.onCreate();
        assertFalse(AppSettings.INSTANCE.getStatus());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(app, AndroidApp.Companion.getInstance());
        assertNotNull(AndroidApp.Companion.getRxBus());
        assertNotNull(AndroidApp.Companion.getAnalytics());
    }

    @Test
    public void launcherShowsSplashThenHomeWithGridAndWrappingPager() throws Exception {
        // Stored before launch because the splash logs the colour under the "Color" tag as an ARGB
        // hex string.
        AppSettings.INSTANCE.setColor(0xFF00C853);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(TestSupport.logged("Color").contains("#FF00C853"));
        ImageView logo = splash.findViewById(R.id.image_logo);
        // The logo loads asynchronously, so the loop polls up to 100 times, 20 ms apart (about 2 s
        // of real time), idling the main looper each time so a posted result is applied.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("Glide shows the logo", logo.getDrawable());
        // No start after 1900 ms but one after 2100 ms, so the splash posts MainActivity with a
        // delay in that window of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idle();
        HomeFragmentBinding binding = TestSupport.binding(main);
        assertEquals(32, binding.recyclerView.getAdapter().getItemCount());
        assertEquals(0xFF00C853, binding.imagePreview.getImageTintList().getDefaultColor());
        ViewPager pager = binding.viewPager;
        assertEquals(5, pager.getAdapter().getCount());
        // After 5 s the pager is on page 1; 20 s more (25 s in all) gives five steps through pages
        // 1, 2, 3, 4 and then back to 0, because there are 5 pages.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        TestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        TestSupport.idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
