package com.fenlarel.crosshair;

import android.app.Service;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import app.core.AppSettings;
import app.device.DeviceUtils;

/**
 * Draws the chosen crosshair over other apps in its own overlay window, and, while easy switch is
 * on, a small floating button that hides and shows it. Every value is read from AppSettings when
 * the views are shown and again on each "KEY_ACTION_IS_UPDATE" start.
 */
public final class ServiceViewCrosshair extends Service {
	private static final String KEY_ACTION_IS_UPDATE = "KEY_ACTION_IS_UPDATE";
	public WindowManager windowManager;
	public ImageView crosshairView;
	public WindowManager.LayoutParams crosshairParams;
	/**
	 * Null while easy switch is off.
	 */
	public TextView switchView;
	public WindowManager.LayoutParams switchParams;
	private int downX;
	private int downY;
	private float downRawX;
	private float downRawY;
	private boolean dragging;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	/**
	 * The first start shows the views; an update start re-applies the settings to them. Not sticky:
	 * the app marks the crosshair passive on each launch, so a restart after the process dies would
	 * show a crosshair the app calls stopped.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (crosshairView == null) {
			showViews();
		} else if (intent != null && KEY_ACTION_IS_UPDATE.equals(intent.getAction())) {
			applySettings();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		removeSwitchView();
		if (crosshairView != null) {
			windowManager.removeView(crosshairView);
			crosshairView = null;
			crosshairParams = null;
		}
		super.onDestroy();
	}

	private static int overlayType() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		return WindowManager.LayoutParams.TYPE_PHONE;
	}

	private void showViews() {
		crosshairView = new ImageView(this);
		crosshairParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				overlayType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		crosshairParams.gravity = Gravity.CENTER;
		setCrosshair();
		windowManager.addView(crosshairView, crosshairParams);
		if (AppSettings.INSTANCE.getEasySwitchStatus()) {
			addSwitchView();
		}
	}

	/**
	 * Re-reads AppSettings into the views already shown, and adds or removes the switch button to
	 * match easy switch.
	 */
	private void applySettings() {
		setCrosshair();
		windowManager.updateViewLayout(crosshairView, crosshairParams);
		if (AppSettings.INSTANCE.getEasySwitchStatus()) {
			if (switchView == null) {
				addSwitchView();
			}
		} else {
			removeSwitchView();
			// With the button gone nothing could show a hidden crosshair again.
			crosshairView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes image, tint, alpha, rotation, size, offset and cutout mode into crosshairView and
	 * crosshairParams. The window itself is added or updated by the caller.
	 */
	private void setCrosshair() {
		AppSettings settings = AppSettings.INSTANCE;
		String customPath = settings.getCustomCrosshair().toString();
		if (customPath.isEmpty()) {
			crosshairView.setImageResource(settings.getCrosshair());
		} else {
			crosshairView.setImageURI(settings.getCustomCrosshair());
		}
		// As in the home preview, a custom picture keeps its own colours.
		if (settings.getColor() == -1 || !customPath.isEmpty()) {
			ImageViewCompat.setImageTintList(crosshairView, null);
		} else {
			ImageViewCompat.setImageTintList(crosshairView, ColorStateList.valueOf(settings.getColor()));
		}
		crosshairView.setAlpha(settings.getOpacity());
		crosshairView.setRotation(settings.getRotate());

		int size = DeviceUtils.dpToPx(settings.getSize());
		crosshairParams.width = size;
		crosshairParams.height = size;
		crosshairParams.x = DeviceUtils.dpToPx(settings.getOffsetX());
		crosshairParams.y = DeviceUtils.dpToPx(settings.getOffsetY());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			int fullScreenFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			if (settings.getNotchStatus()) {
				// Laid out over status bar, navigation bar and cutout, so CENTER is the centre of the
				// whole display.
				crosshairParams.layoutInDisplayCutoutMode =
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				crosshairParams.flags |= fullScreenFlags;
			} else {
				crosshairParams.layoutInDisplayCutoutMode =
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
				crosshairParams.flags &= ~fullScreenFlags;
			}
		}
	}

	/**
	 * A tap toggles the crosshair between VISIBLE and INVISIBLE. Once the finger has moved more than
	 * the touch slop from where it went down, the gesture is a drag: the window follows the finger
	 * and no tap fires; the drop position is stored as settingsViewX/Y.
	 */
	private void addSwitchView() {
		final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		int padding = DeviceUtils.dpToPx(8);
		switchView = new TextView(this);
		switchView.setText("ON/OFF");
		switchView.setTextColor(Color.WHITE);
		switchView.setBackgroundColor(0x99000000);
		switchView.setPadding(padding, padding, padding, padding);
		switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (crosshairView.getVisibility() == View.VISIBLE) {
					crosshairView.setVisibility(View.INVISIBLE);
				} else {
					crosshairView.setVisibility(View.VISIBLE);
				}
			}
		});
		switchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						downX = switchParams.x;
						downY = switchParams.y;
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						dragging = false;
						return true;
					case MotionEvent.ACTION_MOVE:
						float dx = event.getRawX() - downRawX;
						float dy = event.getRawY() - downRawY;
						if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
							dragging = true;
						}
						if (dragging) {
							switchParams.x = downX + (int) dx;
							switchParams.y = downY + (int) dy;
							windowManager.updateViewLayout(switchView, switchParams);
						}
						return true;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (dragging) {
							AppSettings.INSTANCE.setSettingsViewX(switchParams.x);
							AppSettings.INSTANCE.setSettingsViewY(switchParams.y);
						} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
							v.performClick();
						}
						return true;
					default:
						return false;
				}
			}
		});
		switchParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				overlayType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		switchParams.gravity = Gravity.TOP | Gravity.START;
		switchParams.x = AppSettings.INSTANCE.getSettingsViewX();
		switchParams.y = AppSettings.INSTANCE.getSettingsViewY();
		windowManager.addView(switchView, switchParams);
	}

	private void removeSwitchView() {
		if (switchView != null) {
			windowManager.removeView(switchView);
			switchView = null;
			switchParams = null;
		}
	}
}
