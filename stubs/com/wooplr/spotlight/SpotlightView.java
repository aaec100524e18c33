// Stand-in for com.wooplr.spotlight.SpotlightView (Spotlight library): a one-time hint. show() lays
// a full-screen mask over the activity with the target left clear and the heading and sub-heading
// beside it; a touch or back press (as enabled) removes it and tells the listener. A usage id is
// shown once: shown ids are kept in the "spotlight_usage" shared preferences. No animation.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.utils.SpotlightListener;

/**
 * Lays a mask over the activity's decor view with a rectangle left clear and outlined around the
 * target, and the texts above or below it; a touch or back press, as set, removes it and calls the
 * listener. Each usage id shows only once, recorded in shared preferences. The library draws a
 * circular spotlight with an animated line and arc leading to the texts; this stub draws a plain
 * rectangle and animates nothing.
 */
public class SpotlightView extends FrameLayout {
    private static final String PREFS_NAME = "spotlight_usage";
    private final Activity activity;
    private final TextView headingTv;
    private final TextView subHeadingTv;
    private final LinearLayout texts;
    private final Rect targetRect = new Rect();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColor = 0x70000000;
    private View targetView;
    private boolean performClick;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;
    private boolean enableDismissAfterShown;
    private String usageId;
    private SpotlightListener listener;
    private final ViewTreeObserver.OnScrollChangedListener onScrollChanged =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    placeAtTarget();
                }
            };

    public SpotlightView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFFFFFFF);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        headingTv = new TextView(activity);
        subHeadingTv = new TextView(activity);
        texts.addView(headingTv);
        texts.addView(subHeadingTv);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences usagePreferences() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void show() {
        if (usagePreferences().getBoolean(usageId, false)) {
            return;
        }
        usagePreferences().edit().putBoolean(usageId, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decor.getViewTreeObserver().addOnScrollChangedListener(onScrollChanged);
        placeAtTarget();
        requestFocus();
    }

    /** Clears the mask over the target and puts the texts on the roomier side of it. */
    private void placeAtTarget() {
        View decor = activity.getWindow().getDecorView();
        if (targetView != null) {
            int[] decorLocation = new int[2];
            int[] targetLocation = new int[2];
            decor.getLocationInWindow(decorLocation);
            targetView.getLocationInWindow(targetLocation);
            int left = targetLocation[0] - decorLocation[0];
            int top = targetLocation[1] - decorLocation[1];
            targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        }
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams params = (LayoutParams) texts.getLayoutParams();
        if (targetRect.top > decor.getHeight() - targetRect.bottom) {
            params.gravity = Gravity.BOTTOM;
            params.topMargin = 0;
            params.bottomMargin = decor.getHeight() - targetRect.top + margin;
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = targetRect.bottom + margin;
            params.bottomMargin = 0;
        }
        texts.setLayoutParams(params);
        invalidate();
    }

    private void dismiss() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(onScrollChanged);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(targetRect, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restore();
        if (!targetRect.isEmpty()) {
            canvas.drawRect(targetRect, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissOnTouch) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBackPress) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        private final SpotlightView spotlightView;

        public Builder(Activity activity) {
            spotlightView = new SpotlightView(activity);
        }

        /** Not animated: ignored. */
        public Builder introAnimationDuration(long delayMillis) {
            return this;
        }

        public Builder performClick(boolean isPerformClick) {
            // This stub stores the flag but never reads it, so the target is never clicked; the
            // library passes a tap on the highlighted target through to that view's click when
            // this is set.
            spotlightView.performClick = isPerformClick;
            return this;
        }

        /** Not animated: ignored. */
        public Builder fadeinTextDuration(long delayMillis) {
            return this;
        }

        public Builder headingTvColor(int color) {
            spotlightView.headingTv.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int textSize) {
            spotlightView.headingTv.setTextSize(textSize);
            return this;
        }

        public Builder headingTvText(String text) {
            spotlightView.headingTv.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            spotlightView.subHeadingTv.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int textSize) {
            spotlightView.subHeadingTv.setTextSize(textSize);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            spotlightView.subHeadingTv.setText(text);
            return this;
        }

        public Builder maskColor(int maskColor) {
            spotlightView.maskColor = maskColor;
            return this;
        }

        public Builder target(View view) {
            spotlightView.targetView = view;
            return this;
        }

        /** Not animated: ignored. */
        public Builder lineAnimDuration(long duration) {
            return this;
        }

        public Builder lineAndArcColor(int color) {
            spotlightView.linePaint.setColor(color);
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            spotlightView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismissOnBackPress) {
            spotlightView.dismissOnBackPress = dismissOnBackPress;
            return this;
        }

        public Builder enableDismissAfterShown(boolean enableDismissAfterShown) {
            spotlightView.enableDismissAfterShown = enableDismissAfterShown;
            return this;
        }

        public Builder usageId(String usageId) {
            spotlightView.usageId = usageId;
            return this;
        }

        public Builder setListener(SpotlightListener listener) {
            spotlightView.listener = listener;
            return this;
        }

        public SpotlightView show() {
            spotlightView.show();
            return spotlightView;
        }
    }
}
