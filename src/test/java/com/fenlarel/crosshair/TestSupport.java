/*
 * Helpers for the Robolectric tests. reset clears the static fields of PreferencesStore and
 * AppOpenManager, the published remote config values, the overlay permission and the captured log,
 * and tests call it in @Before. launchMain builds MainActivity and drains the main looper. The
 * other helpers reach the home fragment and its data binding, find the spotlight overlay or logged
 * messages, or set which services the ActivityManager reports as running.
 */
package com.fenlarel.crosshair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fenlarel.crosshair.ui.activity.MainActivity;
import com.fenlarel.crosshair.util.AppOpenManager;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.wooplr.spotlight.SpotlightView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.crosshair.ui.home.HomeFragment;
import app.device.PreferencesStore;
import app.ui.binding.HomeFragmentBinding;

/** Resets what outlives one test in the shared sandbox, and drives the app as the system would. */
final class TestSupport {
    private TestSupport() {
    }

    /** Static state of the app and its stand-ins is kept between tests of one class: clear it. */
    static void reset() throws Exception {
        // Passing null as the receiver works because both fields are static, and nulling them
        // drops the previous test's preferences handle and editor.
        for (String name : new String[] {"preferences", "editor"}) {
            Field field = PreferencesStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppOpenManager.isShowingAd = false;
        AppOpenManager.skipNextAd = false;
        RemoteConfigServer.clear();
        // The overlay permission goes back to denied, so tests that need it must grant it
        // themselves.
        ShadowSettings.setCanDrawOverlays(false);
        ShadowLog.clear();
    }

    static MainActivity launchMain() {
        // setup() takes the activity through create, start and resume to visible. The idle that
        // follows runs callbacks queued on the main looper, such as the MobileAds and AppOpenAd
        // completions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the main looper so far; tasks posted later, for example from
        // another thread, need another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeFragment home(MainActivity activity) {
        // The cast throws ClassCastException if the R.id.fragment container holds another
        // fragment, and the result is null if it holds none.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static HomeFragmentBinding binding(MainActivity activity) {
        // requireView throws IllegalStateException if the fragment has no view yet, so call this
        // only after launchMain has idled.
        return DataBindingUtil.getBinding(home(activity).requireView());
    }

    /** The platform lists the services that run; Robolectric only records start and stop. */
    static void serviceRunning(boolean running) {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(RuntimeEnvironment.getApplication(), ServiceViewCrosshair.class);
            services.add(info);
        }
        // Replaces the whole list that getRunningServices returns: either just
        // ServiceViewCrosshair or, when running is false, an empty list.
        shadowOf(manager).setServices(services);
    }

    static SpotlightView spotlight(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SpotlightView found = null;
        // Only direct children of the decor view are searched, and finding a second SpotlightView
        // fails the test.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SpotlightView) {
                assertNull("one spotlight at a time", found);
                found = (SpotlightView) decor.getChildAt(i);
            }
        }
        // Null when no spotlight is showing, which assertHeading turns into a failure.
        return found;
    }

    static void assertHeading(String heading, SpotlightView spot) {
        assertNotNull("no spotlight " + heading, spot);
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any TextView in the spotlight whose text contains the
        // heading, ignoring case.
        spot.findViewsWithText(views, heading, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("spotlight " + heading, views.isEmpty());
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        // The list is a snapshot, so messages logged after this call do not appear in it.
        return Collections.unmodifiableList(messages);
    }
}
