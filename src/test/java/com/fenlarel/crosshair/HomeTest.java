/*
 * Drives MainActivity's home screen under Robolectric. Each test checks what the screen's controls
 * store in AppSettings, what they show in the preview and the crosshair grid, which
 * ServiceViewCrosshair starts or stops they request, and which events and log lines they leave.
 * Every test begins with TestSupport.reset, then opens the activity through open, which also
 * collects ColorPickedEvents into events. It then acts on views of the HomeFragmentBinding and
 * idles the main looper, so that posted work runs before the asserts. serviceRunning(true) comes
 * before every check that expects a stop or an update start.
 */
package com.fenlarel.crosshair;

import static com.fenlarel.crosshair.TestSupport.binding;
import static com.fenlarel.crosshair.TestSupport.home;
import static com.fenlarel.crosshair.TestSupport.idle;
import static com.fenlarel.crosshair.TestSupport.launchMain;
import static com.fenlarel.crosshair.TestSupport.logged;
import static com.fenlarel.crosshair.TestSupport.serviceRunning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlarel.crosshair.ui.activity.MainActivity;
import com.fenlarel.crosshair.util.AppOpenManager;
import com.google.android.gms.ads.InterstitialAd;
import com.jaygoo.widget.RangeSeekBar;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.AppSettings;
import app.crosshair.ui.home.ColorPickerFragment;
import app.crosshair.ui.home.OverlayPermissionFragment;
import app.event.ColorPickedEvent;
import app.ui.binding.HomeFragmentBinding;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The same singleton the app reads, so values a test sets before open are the ones the screen
     * starts with.
     */
    private final AppSettings settings = AppSettings.INSTANCE;
    /**
     * Each ColorPickedEvent posted after open lands here. Tests count these events to check how
     * often the screen announced a change.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private MainActivity activity;
    private HomeFragmentBinding binding;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void open() {
        activity = launchMain();
        binding = binding(activity);
        // The subscription is made after launch, so events posted while the screen starts up are
        // not counted.
        AndroidApp.rxBus.eventsOfType(ColorPickedEvent.class).subscribe(events::add);
    }

    private static void touch(View view, int action, float fraction) {
        long now = SystemClock.uptimeMillis();
        // The event's x is the given fraction of the view's width and its y is half its height.
        // For example, 0.5 on a 200-pixel-wide bar gives (100, half the height).
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() * fraction, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fraction) {
        // The press lands at half the target fraction, and the move and the release land at the
        // fraction itself. For 0.5 that is down at 0.25, then move and up at 0.5, so the thumb
        // really travels before the drag ends.
        touch(view, MotionEvent.ACTION_DOWN, fraction / 2);
        touch(view, MotionEvent.ACTION_MOVE, fraction);
        touch(view, MotionEvent.ACTION_UP, fraction);
        idle();
    }

    private String startedService() {
        // Each call takes one queued start, so two checks in a row look at two different starts.
        // The toggle's plain start returns a null action, and an update returns
        // KEY_ACTION_IS_UPDATE.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service start", intent);
        assertEquals(ServiceViewCrosshair.class.getName(), intent.getComponent().getClassName());
        return intent.getAction();
    }

    private InterstitialAd interstitial() throws Exception {
        // The home fragment keeps its interstitial in the private field interstitialAd. Reflection
        // reads it so that isLoaded can tell whether the ad has been shown.
        Field field = home(activity).getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(home(activity));
    }

    @Test
    public void toggleStartsAndStopsTheCrosshairWithPermission() throws Exception {
        // OverlayPermission asks Settings.canDrawOverlays, and this shadow flag supplies the
        // answer.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        assertEquals("Passive", binding.textStatus.getText().toString());
        binding.layoutToggle.performClick();
        idle();
        // The toggle's start carries no action, unlike the update start sent by later changes.
        assertNull(startedService());
        assertEquals("Stop", binding.buttonToggle.getText().toString());
        assertEquals("Active", binding.textStatus.getText().toString());
        assertTrue(settings.getStatus());
        assertTrue("below ad_open_count no interstitial is shown", interstitial().isLoaded());
        assertEquals(View.GONE, binding.loadingOverlay.getVisibility());
        TestSupport.assertHeading("Toggle crosshair visibility", TestSupport.spotlight(activity));

        // From here the screen sees a running crosshair, so the same toggle click now stops the
        // service instead of starting it.
        serviceRunning(true);
        binding.layoutToggle.performClick();
        idle();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals("Start", binding.buttonToggle.getText().toString());
        assertEquals("Passive", binding.textStatus.getText().toString());
        assertFalse(settings.getStatus());
    }

    @Test
    public void fromTheAdOpenCountthOpenTheInterstitialStartsTheCrosshair() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        open();
        // Setting the open count equal to adOpenCount puts this launch at the point where the
        // toggle shows the interstitial first.
        settings.setAppOpenCount(settings.getAdOpenCount());
        assertTrue(interstitial().isLoaded());
        binding.layoutToggle.performClick();
        // After the click the interstitial has been shown, so it is no longer loaded.
        assertFalse("the interstitial was shown", interstitial().isLoaded());
        // The plain start is already queued before the looper runs.
        assertNull(startedService());
        idle();
        // Idling lets the next interstitial load.
        assertTrue("the next one is loaded", interstitial().isLoaded());
    }

    @Test
    public void withoutPermissionThePermissionScreenStartsTheCrosshairOnReturn() {
        // The overlay flag is not set, so permission is refused, and the toggle opens the
        // permission screen instead of starting anything.
        open();
        binding.layoutToggle.performClick();
        idle();
        assertFalse(settings.getStatus());
        assertEquals("Start", binding.buttonToggle.getText().toString());
        assertEquals("Passive", binding.textStatus.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
        // The permission screen sits in the home fragment's child manager under R.id.fragment, not
        // in the activity's manager.
        Fragment screen = home(activity).getChildFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(screen instanceof OverlayPermissionFragment);

        ((OverlayPermissionFragment) screen).binding.permissionButton.performClick();
        // The button asks, for a result, for the system's overlay-permission screen, opened for
        // this package.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());

        // Permission is granted before the result is delivered, so the return path finds it,
        // starts the crosshair and pops the permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertNull(startedService());
        assertTrue(settings.getStatus());
        assertEquals("Stop", binding.buttonToggle.getText().toString());
        assertEquals("Active", binding.textStatus.getText().toString());
        assertNull(home(activity).getChildFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void choosingACrosshairStoresItAndUpdatesARunningService() {
        ShadowSettings.setCanDrawOverlays(true);
        // A custom picture is set first, so the test can show that choosing a grid item clears it
        // back to an empty uri.
        settings.setCustomCrosshair(Uri.parse("file:///sdcard/old.png"));
        open();
        binding.layoutToggle.performClick();
        idle();
        startedService();
        serviceRunning(true);

        // As the asserts below show, the item at adapter position 5 holds R.drawable.ic_crosshair1
        // and is logged with the name 1.
        binding.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        assertEquals(R.drawable.ic_crosshair1, settings.getCrosshair());
        assertEquals("", settings.getCustomCrosshair().toString());
        assertEquals(1, events.size());
        assertTrue(logged("FirebaseAnalytics").contains("crosshair_select {name=1}"));
        // The service is marked running, so the choice goes out as an update start rather than a
        // new start.
        assertEquals("KEY_ACTION_IS_UPDATE", startedService());
    }

    /** Glide decodes on its own threads and hands the picture to the main thread. */
    private static void awaitPicture(ImageView view) throws InterruptedException {
        // Polls up to 300 times at 10 ms each, about three seconds, idling the main looper between
        // sleeps so Glide's result can be delivered.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("no picture", view.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageBecomesTheCustomCrosshair() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 30 by 20 PNG, so the picture can be decoded when the picked uri is opened.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // Each open of the uri gets a fresh stream over the same bytes. This lets the picture be
        // read several times: by the preview, by the custom button image and again after
        // reopening.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The permission is granted up front. The custom button still routes its request through
        // DexterActivity, which must be set up before the chooser is sent.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A green tint is set so the test can show the tint is dropped once a picture is picked.
        settings.setColor(0xFF00FF00);
        open();
        assertNotNull(binding.imagePreview.getImageTintList());
        binding.buttonCustom.performClick();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle();
        assertTrue("the app-open ad after the chooser is skipped", AppOpenManager.skipNextAd);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser wraps the actual GET_CONTENT request in EXTRA_INTENT, so the type and action
        // are read from the inner intent.
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result for request code 1002 must leave the custom crosshair empty.
        home(activity).onActivityResult(1002, Activity.RESULT_CANCELED, null);
        assertEquals("", settings.getCustomCrosshair().toString());
        // The OK result is sent with the request code the chooser was actually started with,
        // carrying the picked uri as its data.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // The uri itself is stored as the custom crosshair, so it must stay readable when the
        // screen is opened again.
        assertEquals(picked, settings.getCustomCrosshair());
        assertNull("a picked picture keeps its own colours", binding.imagePreview.getImageTintList());
        assertEquals(1, events.size());
        assertTrue(logged("FirebaseAnalytics").contains("crosshair_select {name=custom}"));
        awaitPicture(binding.imagePreview);

        // A second open checks that the stored uri is loaded back into both the custom button
        // image and the preview.
        open();
        awaitPicture(binding.imageCustom);
        awaitPicture(binding.imagePreview);
    }

    @Test
    public void colourPickerSelectStoresCloseDiscardsRemoveResets() {
        open();
        assertEquals(View.GONE, binding.buttonRemoveColor.getVisibility());
        binding.buttonColor.performClick();
        idle();
        // The colour picker opens in the activity's own manager, unlike the permission screen,
        // which is a child of the home fragment.
        ColorPickerFragment picker = (ColorPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // told captures the colour the picker reports for a touch at 10% of its width. That value
        // is not known beforehand, so every later check compares against it.
        int[] told = new int[1];
        picker.binding.colorPickerView.subscribe((color, fromUser, propagate) -> told[0] = color);
        touch(picker.binding.colorPickerView, MotionEvent.ACTION_DOWN, 0.1f);
        touch(picker.binding.colorPickerView, MotionEvent.ACTION_UP, 0.1f);
        picker.binding.selectButton.performClick();
        idle();
        int picked = told[0];
        assertEquals(picked, settings.getColor());
        assertEquals(1, events.size());
        assertTrue(home(activity).isVisible());
        assertEquals(View.VISIBLE, binding.buttonRemoveColor.getVisibility());
        assertEquals(picked, binding.imagePreview.getImageTintList().getDefaultColor());
        BaseViewHolder cell = (BaseViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(0);
        // Grid cells take the same tint as the preview, checked here on the cell at position 0.
        assertEquals(picked, ((ImageView) cell.getView(R.id.image)).getImageTintList().getDefaultColor());

        binding.buttonColor.performClick();
        idle();
        picker = (ColorPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // A touch at 90% followed by close must discard the new colour, so the stored colour is
        // still the one picked before.
        touch(picker.binding.colorPickerView, MotionEvent.ACTION_DOWN, 0.9f);
        picker.binding.closeImage.performClick();
        idle();
        assertEquals(picked, settings.getColor());

        binding.buttonRemoveColor.performClick();
        idle();
        // As in ServiceViewCrosshair, -1 means no tint. Removing the colour clears the preview
        // tint and hides the remove button again.
        assertEquals(-1, settings.getColor());
        assertEquals(View.GONE, binding.buttonRemoveColor.getVisibility());
        assertNull(binding.imagePreview.getImageTintList());
    }

    @Test
    public void slidersChangeThePreviewAndPostOneEventPerDrag() throws Exception {
        open();
        // RangeSeekBar keeps its thumb position in the private field value, which reflection reads
        // here.
        Field thumb = RangeSeekBar.class.getDeclaredField("value");
        thumb.setAccessible(true);
        // The size slider holds the size minus 10, so a slider value of 32 stands for a stored
        // size of 42.
        assertEquals(settings.getSize() - 10, (float) thumb.get(binding.seekBarSize), 0f);
        drag(binding.seekBarSize, 0.5f);
        assertEquals(42, settings.getSize());
        // The preview side is computed the way DeviceUtils.dpToPx does it: 42 times the display
        // density, rounded.
        int px = Math.round(42 * app.getResources().getDisplayMetrics().density);
        assertEquals(px, binding.imagePreview.getLayoutParams().width);
        drag(binding.seekBarOpacity, 0.5f);
        assertEquals(0.5f, settings.getOpacity(), 0.01f);
        assertEquals(0.5f, binding.imagePreview.getAlpha(), 0.01f);
        // Half of the opacity bar gives an alpha of 0.5. A quarter of the rotation bar gives 90
        // degrees, so that bar spans 360.
        drag(binding.seekBarRotate, 0.25f);
        assertEquals(90f, settings.getRotate(), 1f);
        assertEquals(90f, binding.imagePreview.getRotation(), 1f);
        // One event per drag, posted when the drag ends rather than on each move: three drags give
        // three events.
        assertEquals(3, events.size());
    }

    @Test
    public void offsetArrowsMoveByTheStepAndDoneHidesTheKeyboard() {
        open();
        // The step field's number is the amount each arrow applies. Up subtracts from Y, so 5
        // gives Y = -5, and right adds to X.
        binding.editText.setText("5");
        binding.imageUp.performClick();
        binding.imageRight.performClick();
        idle();
        assertEquals(-5, settings.getOffsetY());
        assertEquals(5, settings.getOffsetX());
        assertEquals("X = 5", binding.textOffsetX.getText().toString());
        assertEquals("Y = -5", binding.textOffsetY.getText().toString());
        binding.imageDown.performClick();
        binding.imageDown.performClick();
        binding.imageLeft.performClick();
        idle();
        // Two presses of down from -5 give 5, and left from 5 gives 0.
        assertEquals(5, settings.getOffsetY());
        assertEquals(0, settings.getOffsetX());
        binding.imageReset.performClick();
        idle();
        assertEquals(0, settings.getOffsetY());
        assertEquals("Y = 0", binding.textOffsetY.getText().toString());

        // Text that is not a number stores an increment of 0, so the arrows then move nothing.
        binding.editText.setText("five");
        assertEquals(0, settings.getIncrement());
        binding.imageRight.performClick();
        idle();
        assertEquals(0, settings.getOffsetX());

        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(binding.editText, 0);
        // The Done action on the step field hides the soft keyboard.
        binding.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void aTouchOutsideTheStepFieldHidesTheKeyboard() {
        open();
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(binding.editText, 0);
        // A touch on the step field itself keeps the keyboard up, while a touch on another view
        // such as textOffsetX hides it.
        touch(binding.editText, MotionEvent.ACTION_DOWN, 0.5f);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        touch(binding.textOffsetX, MotionEvent.ACTION_DOWN, 0.5f);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void switchesAreStoredAndRefreshARunningService() {
        ShadowSettings.setCanDrawOverlays(true);
        open();
        // Both switches start checked on a fresh run.
        assertTrue(binding.switchEasySwitch.isChecked());
        assertTrue(binding.switchNotch.isChecked());
        binding.layoutToggle.performClick();
        idle();
        startedService();
        serviceRunning(true);
        // With the service marked running, each switch change stores its value and sends an update
        // start, so the overlay re-reads the settings.
        binding.switchEasySwitch.performClick();
        idle();
        assertFalse(settings.getEasySwitchStatus());
        assertEquals("KEY_ACTION_IS_UPDATE", startedService());
        binding.switchNotch.performClick();
        idle();
        assertFalse(settings.getNotchStatus());
        assertEquals("KEY_ACTION_IS_UPDATE", startedService());
    }

    @Test
    public void modeButtonsSwapRedAndWhite() {
        open();
        // The colours are resolved from resources, so the check follows whatever the colour values
        // are.
        int red = ContextCompat.getColor(app, R.color.red_600);
        int white = ContextCompat.getColor(app, R.color.white);
        // The two mode buttons are exclusive: the clicked one's text turns red and the other's
        // turns white. The selected button's background tint is red as well.
        binding.buttonCrosshair1.performClick();
        assertEquals(red, binding.buttonCrosshair1.getCurrentTextColor());
        assertEquals(white, binding.buttonCrosshair2.getCurrentTextColor());
        binding.buttonCrosshair2.performClick();
        assertEquals(white, binding.buttonCrosshair1.getCurrentTextColor());
        assertEquals(red, binding.buttonCrosshair2.getCurrentTextColor());
        assertEquals(red, binding.buttonCrosshair2.getBackgroundTintList().getDefaultColor());
    }
}
