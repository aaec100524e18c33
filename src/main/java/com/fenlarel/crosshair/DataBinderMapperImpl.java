/*
 * Tells the data binding library which binding class to build for each of six layouts. A static
 * table turns each R.layout id into a local code from 1 to 6. getDataBinder then checks the root
 * view's tag against the expected "layout/<name>_0" string and constructs the matching binding
 * class. getLayoutId goes the other way, from tag to layout id, so the tag strings in both methods
 * must stay in step. collectDependencies adds the base-adapters mapper so the library can combine
 * it with this one.
 */
package com.fenlarel.crosshair;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ColorPickerDialogBinding;
import app.ui.binding.CrosshairMainBinding;
import app.ui.binding.FragmentBinding;
import app.ui.binding.LogoBinding;
import app.ui.binding.OkDialogBinding;
import app.ui.binding.RecyclerFrameBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_FRAGMENTCOLORPICKER = 3;

  private static final int LAYOUT_FRAGMENTCROSSHAIRS = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTONDRAWPERMISSION = 6;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1, and 0 means the
   * layout is not handled by this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_picker, LAYOUT_FRAGMENTCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crosshairs, LAYOUT_FRAGMENTCROSSHAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_draw_permission, LAYOUT_FRAGMENTONDRAWPERMISSION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is merged with this one, so layouts and BR ids not handled here can
    // be resolved there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home gives 5, so the root tag must be
    // "layout/fragment_home_0" and a CrosshairMainBinding is returned. A layout id not in the
    // table gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout handled here whose root has no tag counts as an error rather than a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Each case pairs one layout with one binding class, and that pairing does not follow
          // the class names, because activity_main gets FragmentBinding. Changing a pairing means
          // editing this case, and changing a tag also means changing the matching line in
          // getLayoutId.
          if("layout/activity_main_0".equals(tag)) {
            return new FragmentBinding(component, view);
          }
          // Any other tag, such as one meant for a different layout, throws here rather than
          // binding the view with the wrong class.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new LogoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORPICKER: {
          if("layout/fragment_color_picker_0".equals(tag)) {
            return new ColorPickerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROSSHAIRS: {
          if("layout/fragment_crosshairs_0".equals(tag)) {
            return new RecyclerFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crosshairs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new CrosshairMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONDRAWPERMISSION: {
          if("layout/fragment_on_draw_permission_0".equals(tag)) {
            return new OkDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_draw_permission is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked. Every path then returns null, so
    // no layout in the table gets a binding through this multi-view form.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse of the tag checks in getDataBinder: a root tag to its layout id, 0 if not handled
   * here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is handled like an unknown one before the switch, because a switch on a null
    // String throws NullPointerException.
    if(tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/activity_main_0": return R.layout.activity_main;
      case "layout/activity_splash_0": return R.layout.activity_splash;
      case "layout/fragment_color_picker_0": return R.layout.fragment_color_picker;
      case "layout/fragment_crosshairs_0": return R.layout.fragment_crosshairs;
      case "layout/fragment_home_0": return R.layout.fragment_home;
      case "layout/fragment_on_draw_permission_0": return R.layout.fragment_on_draw_permission;
    }
    return 0;
  }

  /**
   * No BR names are kept here, so every id gives null and the merged mapper asks the others.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
