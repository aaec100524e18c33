/*
 * Shows a color picker that starts at the color stored in AppSettings and lets the user choose a
 * new crosshair color. onCreateView inflates the binding and then calls setupListeners, which
 * wires the picker observer and the two buttons; every handler reads binding and throws
 * UninitializedPropertyAccessException if it is still unset. Each picker change recolors the
 * select button and is kept in selectedColor. Select writes that color to AppSettings, posts a
 * ColorPickedEvent and goes back. Close goes back without saving. Companion.create is the factory.
 */
package app.crosshair.ui.home;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.fenlarel.crosshair.AndroidApp;

import app.core.AppSettings;
import app.ui.binding.ColorPickerBinding;
import app.event.ColorPickedEvent;

import top.defaults.colorpicker.ColorObserver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    public ColorPickerBinding binding;
    /**
     * Read from settings when the fragment is constructed, so pressing select before touching the
     * picker saves the stored color unchanged.
     */
    public int selectedColor = AppSettings.INSTANCE.getColor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ColorPickerBinding inflate = ColorPickerBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A lifecycle owner lets LiveData used in the layout's expressions update while the
        // fragment is active.
        inflate.setLifecycleOwner(this);
        if (getContext() == null) {
            AndroidApp.Companion.getInstance();
        }
        ColorPickerBinding comp = this.binding;
        if (comp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The picker is seeded here, before setupListeners subscribes the observer below.
        comp.colorPickerView.setInitialColor(AppSettings.INSTANCE.getColor());
        setupListeners();
        // setImageTintList exists from API 21; older devices keep the default tint. At this point
        // selectedColor still holds the value read from settings at construction.
        if (Build.VERSION.SDK_INT >= 21) {
            ColorPickerBinding comp2 = this.binding;
            if (comp2 != null) {
                comp2.closeImage.setImageTintList(ColorStateList.valueOf(selectedColor));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            return viewDataBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Must run after onCreateView has assigned binding, otherwise the first check throws.
     */
    public final void setupListeners() {
        ColorPickerBinding comp = this.binding;
        if (comp != null) {
            comp.colorPickerView.subscribe(createColorListener());
            ColorPickerBinding comp2 = this.binding;
            if (comp2 != null) {
                comp2.selectButton.setOnClickListener(view -> onSelectClicked(this, view));
                ColorPickerBinding comp3 = this.binding;
                if (comp3 != null) {
                    comp3.closeImage.setOnClickListener(view -> onCloseClicked(this, view));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public static final void onSelectClicked(ColorPickerFragment colorPickerFragment, View view) {
        Intrinsics.checkNotNullParameter(colorPickerFragment, "this$0");
        ColorPickerBinding comp = colorPickerFragment.binding;
        if (comp != null) {
            comp.colorPickerView.unsubscribe(colorPickerFragment.createColorListener());
            // The color is saved before the event is posted, so receivers that read AppSettings on
            // the event already see the new value.
            AppSettings.INSTANCE.setColor(colorPickerFragment.selectedColor);
            AndroidApp.Companion.getRxBus().post(new ColorPickedEvent());
            ComponentActivity activity = colorPickerFragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Leaves without touching AppSettings, so the color held in selectedColor is dropped.
     */
    public static final void onCloseClicked(ColorPickerFragment colorPickerFragment, View view) {
        Intrinsics.checkNotNullParameter(colorPickerFragment, "this$0");
        ComponentActivity activity = colorPickerFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The two flags are ignored. Example: picking 0xFFFF0000 sets the select button's text and
     * background tint to red and stores that value for onSelectClicked.
     */
    public static final void onColorChanged(ColorPickerFragment colorPickerFragment, int color, boolean firstFlag, boolean secondFlag) {
        Intrinsics.checkNotNullParameter(colorPickerFragment, "this$0");
        ColorPickerBinding comp = colorPickerFragment.binding;
        if (comp != null) {
            comp.selectButton.setTextColor(color);
            ColorPickerBinding comp2 = colorPickerFragment.binding;
            if (comp2 != null) {
                ViewCompat.setBackgroundTintList(comp2.selectButton, ColorStateList.valueOf(color));
                colorPickerFragment.selectedColor = color;
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Each call builds a new lambda bound to this fragment that forwards every picker change to
     * onColorChanged.
     */
    public final ColorObserver createColorListener() {
        return (color, firstFlag, secondFlag) -> onColorChanged(this, color, firstFlag, secondFlag);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments, so the new fragment reads its starting color from AppSettings.
         */
        public final ColorPickerFragment create() {
            return new ColorPickerFragment();
        }
    }
}
