/*
 * Checks the data binding wiring under Robolectric. Each data-bound layout must inflate through
 * DataBindingUtil into the binding class paired with it. The mapper must refuse a root view whose
 * tag is missing or names a different layout.
 */
package com.fenlarel.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ColorPickerDialogBinding;
import app.ui.binding.CrosshairMainBinding;
import app.ui.binding.FragmentBinding;
import app.ui.binding.LogoBinding;
import app.ui.binding.OkDialogBinding;
import app.ui.binding.RecyclerFrameBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void eachDataBoundLayoutInflatesIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get());
        // The layouts and bindings arrays run in parallel: entry i of one pairs with entry i of
        // the other, so any added or removed layout must be edited in both, in the same place.
        int[] layouts = {R.layout.activity_main, R.layout.activity_splash, R.layout.fragment_color_picker,
                R.layout.fragment_crosshairs, R.layout.fragment_home, R.layout.fragment_on_draw_permission};
        Class<?>[] bindings = {FragmentBinding.class, LogoBinding.class, ColorPickerDialogBinding.class,
                RecyclerFrameBinding.class, CrosshairMainBinding.class, OkDialogBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts[i], null, false);
            // The exact class is compared, so a subclass or a different binding for the same
            // layout fails.
            assertEquals(bindings[i], binding.getClass());
        }
    }

    @Test
    public void aRootWithoutItsLayoutTagIsRejected() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).get());
        // A plain View has no tag at all, and asking for activity_main's binding with it must
        // throw.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_main));
        view.setTag("layout/activity_splash_0");
        // Now the tag names activity_splash while activity_main is asked for, and this mismatch
        // must fail as an illegal argument.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_main));
    }
}
