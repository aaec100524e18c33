package app.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlarel.crosshair.AndroidApp;
import com.fenlarel.crosshair.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers for the display, fragments, sliders and the soft keyboard. Display values come
 * from the application context, so they work only after AndroidApp.onCreate.
 */
public final class DeviceUtils {

    /**
     * Whether a remote config string says true, for example "true" or " TRUE ".
     */
    public static final boolean isTrueString(String value) {
        return Boolean.parseBoolean(value.trim());
    }

    /**
     * The color as #AARRGGBB, for example -1 gives #FFFFFFFF.
     */
    public static final String toHexColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * The display size in pixels.
     */
    public static final Point getDisplaySize() {
        DisplayMetrics metrics = AndroidApp.Companion.getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static final int dpToPx(int dp) {
        float density = AndroidApp.Companion.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Shows the fragment over the activity's R.id.fragment container and puts it on the back stack,
     * so back returns to what was there.
     */
    public static final void commitFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * onChange gets the slider value on every change, onEnd runs once when a drag ends.
     */
    public static final void setRangeChangeListener(RangeSeekBar seekBar, final Function1<? super Float, Unit> onChange, final Function0<Unit> onEnd) {
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                onChange.invoke(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                onEnd.invoke();
            }
        });
    }

    /**
     * Hides the soft keyboard of the fragment's window. Does nothing while the fragment is not
     * attached to an activity.
     */
    public static final void hideFragmentKeyboard(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
