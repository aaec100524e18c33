/*
 * Checks the ServiceViewCrosshair overlay service. Starting it adds a crosshair window and a
 * switch window built from AppSettings. An update intent re-applies the changed settings to the
 * windows already shown. Custom images, from a file or a content uri, are shown untinted. Tapping
 * the switch toggles the crosshair, and dragging it moves it and stores its position. setUp fills
 * each setting with a known value, so the pixel values can be traced at 3 px per dp.
 */
package com.fenlarel.crosshair;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import app.core.AppSettings;

/** At xxhdpi 1 dp is 3 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ServiceTest {
    /**
     * Singleton shared with the service; TestSupport.reset runs before each test, and setUp then
     * fills it.
     */
    private final AppSettings settings = AppSettings.INSTANCE;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Grants the overlay permission in the shadow settings before any service start.
        ShadowSettings.setCanDrawOverlays(true);
        settings.setCrosshair(R.drawable.ic_crosshair10);
        settings.setSize(40);
        settings.setOpacity(0.5f);
        settings.setRotate(45f);
        settings.setColor(0xFF00FF00);
        settings.setOffsetX(5);
        settings.setOffsetY(-7);
        settings.setNotchStatus(true);
        settings.setEasySwitchStatus(true);
    }

    private static ServiceController<ServiceViewCrosshair> start() {
        // Create, then onStartCommand with flags 0 and startId 1; update tests send a second
        // command with startId 2.
        return Robolectric.buildService(ServiceViewCrosshair.class, new Intent()).create().startCommand(0, 1);
    }

    private static List<View> windows(ServiceViewCrosshair service) {
        // The windows the service added through its window manager, in the order they were added.
        return Shadow.<ShadowWindowManagerImpl>extract(service.windowManager).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and no meta state is set; recycle returns the event
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void startShowsTheStoredCrosshairAndDestroyRemovesIt() {
        ServiceController<ServiceViewCrosshair> controller = start();
        ServiceViewCrosshair service = controller.get();
        ImageView view = service.crosshairView;
        // Easy switch is on, so the switch window is added after the crosshair.
        assertEquals(Arrays.asList(view, service.switchView), windows(service));
        assertEquals(R.drawable.ic_crosshair10, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(0xFF00FF00, view.getImageTintList().getDefaultColor());
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(45f, view.getRotation(), 0f);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Size 40 dp × 3 = 120 px; the offsets 5 and -7 dp become 15 and -21 px.
        assertEquals(120, params.width);
        assertEquals(params.width, params.height);
        assertEquals(15, params.x);
        assertEquals(-21, params.y);
        assertEquals(TYPE_APPLICATION_OVERLAY, params.type);
        int flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE | FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS;
        // Only these four bits are compared, so the service may set other flags as well.
        assertEquals(flags, params.flags & flags);
        // Notch status true gives the short-edges cutout mode.
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        controller.destroy();
        // Destroy removes both windows.
        assertTrue(windows(service).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredCustomImageIsShownUntinted() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.setCustomCrosshair(Uri.fromFile(file));
        ServiceController<ServiceViewCrosshair> controller = start();
        ServiceViewCrosshair service = controller.get();
        Drawable picture = service.crosshairView.getDrawable();
        assertNotNull(picture);
        assertEquals(30, picture.getIntrinsicWidth());
        assertEquals(20, picture.getIntrinsicHeight());
        // Custom images get no tint, but the 0.5 opacity still applies.
        assertNull(service.crosshairView.getImageTintList());
        assertEquals(0.5f, service.crosshairView.getAlpha(), 0f);

        // The chooser hands back a content uri.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The shadow resolver serves the 40×10 PNG for this uri, as a picker result would be
        // served.
        shadowOf(service.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        settings.setCustomCrosshair(picked);
        // The update command reloads the picture; a width of 40 shows the new one replaced the
        // 30-wide file.
        controller.withIntent(new Intent("KEY_ACTION_IS_UPDATE")).startCommand(0, 2);
        assertEquals(40, service.crosshairView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anUpdateStartReappliesTheSettingsToTheShownViews() {
        ServiceController<ServiceViewCrosshair> controller = start();
        ServiceViewCrosshair service = controller.get();
        ImageView view = service.crosshairView;
        // Clicking first hides the crosshair, so the later VISIBLE check shows that the update
        // makes it visible again.
        service.switchView.performClick();
        settings.setCrosshair(R.drawable.ic_crosshair1);
        settings.setColor(0xFFFF0000);
        settings.setOffsetX(12);
        settings.setNotchStatus(false);
        settings.setEasySwitchStatus(false);
        // With easy switch off, the update removes the switch window and clears the field; 12 dp
        // then gives an x of 36 px.
        controller.withIntent(new Intent("KEY_ACTION_IS_UPDATE")).startCommand(0, 2);

        assertEquals(Arrays.asList(view), windows(service));
        assertNull(service.switchView);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(R.drawable.ic_crosshair1, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(0xFFFF0000, view.getImageTintList().getDefaultColor());
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        assertEquals(36, params.x);
        // Notch status false gives the default cutout mode.
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, params.layoutInDisplayCutoutMode);
    }

    @Test
    public void theSwitchTogglesOnTapAndIsMovedByADrag() {
        ServiceViewCrosshair service = start().get();
        View button = service.switchView;
        // Down and up only 1 px apart count as a tap, which hides the crosshair.
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 51, 50);
        assertEquals(View.INVISIBLE, service.crosshairView.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, service.crosshairView.getVisibility());

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // A move of 100 px right and 50 px down is a drag, not a tap: the crosshair stays visible,
        // the switch ends at x 100, and 100 and 50 are stored.
        touch(button, MotionEvent.ACTION_MOVE, 150, 100);
        touch(button, MotionEvent.ACTION_UP, 150, 100);
        assertEquals(View.VISIBLE, service.crosshairView.getVisibility());
        assertEquals(100, ((LayoutParams) button.getLayoutParams()).x);
        assertEquals(100, settings.getSettingsViewX());
        assertEquals(50, settings.getSettingsViewY());
        // A fresh start places the switch at the stored y of 50.
        assertEquals(50, start().get().switchParams.y);
    }
}
