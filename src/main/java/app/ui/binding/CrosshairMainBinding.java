/*
 * Binds the crosshair main layout to a CrosshairViewModel in both directions: name with editText,
 * visible with switchEasySwitch, and enabled with switchNotch. The constructor maps 35 view slots,
 * installs three inverse listeners that write view changes back to the view model's LiveData, and
 * calls invalidateAll. Setting the view model or a change in an observed LiveData sets bits in
 * dirtyFlags and requests a rebind. executeBindings then re-reads only the affected LiveData,
 * re-registers observers and pushes the values into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.MutableLiveData;

import com.fenlarel.crosshair.R;
import com.google.android.gms.ads.AdView;
import com.jaygoo.widget.RangeSeekBar;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.viewmodel.CrosshairViewModel;

public class CrosshairMainBinding extends HomeFragmentBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps a view id to its slot in the bindings array; the constructor casts those slots to
   * concrete views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Bits: 0x1 enabled LiveData changed, 0x2 name changed, 0x4 visible changed, 0x8 viewModel
   * replaced, 0x10 full rebind requested.
   */
  public long dirtyFlags;
  /**
   * Each listener below is a no-op when viewModel or the LiveData it writes is null.
   */
  public InverseBindingListener textListener;
  public InverseBindingListener easySwitchListener;
  public InverseBindingListener notchListener;

  public CrosshairMainBinding(DataBindingComponent root_, View root) {
    // 35 slots: indices 0 to 3 are views carrying binding tags, and 4 to 34 are looked up by id.
    this(root_, root, mapBindings(root_, root, 35, sIncludes, sViewsWithIds));
  }

  public CrosshairMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the count of observed LiveData fields, local ids 0 to 2 as used in onFieldChange.
    super(bindingComponent, root, 3, (AdView) bindings[33],
    (Button) bindings[16], (Button) bindings[14],
    (Button) bindings[9], (Button) bindings[10],
    (Button) bindings[15], (Button) bindings[7],
    (EditText) bindings[3], (FrameLayout) bindings[34], (ImageView) bindings[27],
    (ImageView) bindings[24], (ImageView) bindings[12], (ImageView) bindings[25],
    (ImageView) bindings[26], (ImageView) bindings[23], (ImageView) bindings[17],
    (FrameLayout) bindings[32], (CardView) bindings[19], (ConstraintLayout) bindings[0],
    (FrameLayout) bindings[31], (FrameLayout) bindings[6], (FrameLayout) bindings[30],
    (RecyclerView) bindings[18], (NestedScrollView) bindings[4], (RangeSeekBar) bindings[28],
    (RangeSeekBar) bindings[29], (RangeSeekBar) bindings[20], (SwitchCompat) bindings[2],
    (SwitchCompat) bindings[1], (TextView) bindings[8],
    (TextView) bindings[21], (TextView) bindings[22], (Toolbar) bindings[5],
    (ViewPager) bindings[11], (WormDotsIndicator) bindings[13]);
    this.textListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        String text = TextViewBindingAdapter.getTextString(editText);
        CrosshairViewModel vm = viewModel;
        if ((vm) != null) {
          MutableLiveData<String> nameLive = vm.getName();
          if ((nameLive) != null) {
            nameLive.setValue(text);
          }
        }
      }
    };
    this.easySwitchListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        boolean checked = switchEasySwitch.isChecked();
        CrosshairViewModel vm = viewModel;
        if ((vm) != null) {
          MutableLiveData<Boolean> visibleLive = vm.getVisible();
          if ((visibleLive) != null) {
            visibleLive.setValue(checked);
          }
        }
      }
    };
    this.notchListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        boolean checked = switchNotch.isChecked();
        CrosshairViewModel vm = viewModel;
        if ((vm) != null) {
          MutableLiveData<Boolean> enabledLive = vm.getEnabled();
          if ((enabledLive) != null) {
            enabledLive.setValue(checked);
          }
        }
      }
    };
    // All bits are set until invalidateAll below narrows the value to 0x10.
    this.dirtyFlags = -1L;
    // Clears the binding tags that mapBindings used to locate these four views.
    this.editText.setTag(null);
    this.layoutRoot.setTag(null);
    this.switchEasySwitch.setTag(null);
    this.switchNotch.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  static {
    // Slots 0 to 3 are absent because those views are found through binding tags, not ids.
    sViewsWithIds.put(R.id.scroll_view, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.layout_toggle, 6);
    sViewsWithIds.put(R.id.button_toggle, 7);
    sViewsWithIds.put(R.id.text_status, 8);
    sViewsWithIds.put(R.id.button_crosshair1, 9);
    sViewsWithIds.put(R.id.button_crosshair2, 10);
    sViewsWithIds.put(R.id.view_pager, 11);
    sViewsWithIds.put(R.id.image_preview, 12);
    sViewsWithIds.put(R.id.worm_dot_indicator, 13);
    sViewsWithIds.put(R.id.button_color, 14);
    sViewsWithIds.put(R.id.button_remove_color, 15);
    sViewsWithIds.put(R.id.btnCustom, 16);
    sViewsWithIds.put(R.id.ivCustom, 17);
    sViewsWithIds.put(R.id.recycler_view, 18);
    sViewsWithIds.put(R.id.layout_notch, 19);
    sViewsWithIds.put(R.id.seek_bar_size, 20);
    sViewsWithIds.put(R.id.textX, 21);
    sViewsWithIds.put(R.id.textY, 22);
    sViewsWithIds.put(R.id.image_up, 23);
    sViewsWithIds.put(R.id.image_left, 24);
    sViewsWithIds.put(R.id.image_reset, 25);
    sViewsWithIds.put(R.id.image_right, 26);
    sViewsWithIds.put(R.id.image_down, 27);
    sViewsWithIds.put(R.id.seek_bar_opacity, 28);
    sViewsWithIds.put(R.id.seek_bar_rotate, 29);
    sViewsWithIds.put(R.id.progress, 30);
    sViewsWithIds.put(R.id.layout_temp_easy_switch, 31);
    sViewsWithIds.put(R.id.layout_ad_view, 32);
    sViewsWithIds.put(R.id.adView, 33);
    sViewsWithIds.put(R.id.fragment, 34);
  }


  @Override
  public void setViewModel(CrosshairViewModel Vm) {
    this.viewModel = Vm;
    synchronized (this) {
      // 0x8 is in every read mask in executeBindings, so a new view model causes all three
      // LiveData to be read again.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Variable id 1 is viewModel, the id setViewModel notifies. No other variable is declared.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 1) {
      setViewModel((CrosshairViewModel) variable);
      return true;
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending bits with the full-rebind bit, which also makes the next pass attach
      // the view listeners.
      dirtyFlags = 0x10L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero bit means executeBindings still has work to do.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These local ids match the updateLiveDataRegistration slots: 0 enabled, 1 name, 2 visible.
    switch (localFieldId) {
      case 0 :
        return onChangeNotchLive((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeTextLive((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeEasySwitchLive((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeNotchLive(MutableLiveData<Boolean> NotchLive, int fieldId) {
    // Only fieldId 0 is handled; it marks 0x1 so the next pass reads viewModel.enabled again.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTextLive(MutableLiveData<String> TextLive, int fieldId) {
    // Marks 0x2 so the next pass reads viewModel.name again.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeEasySwitchLive(MutableLiveData<Boolean> EasySwitchLive, int fieldId) {
    // Marks 0x4 so the next pass reads viewModel.visible again.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Takes and clears the flags under the lock, so changes arriving during this pass set fresh
      // bits for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String textLiveGet = null;
    MutableLiveData<String> TextLive = null;
    boolean boolean0 = false;
    MutableLiveData<Boolean> EasySwitchLive = null;
    MutableLiveData<Boolean> NotchLive = null;
    CrosshairViewModel Vm = viewModel;
    boolean boolean1 = false;

    if ((dirtyFlags & 0x1fL) != 0) {
      // Example: if only name changed, the flags are 0x2. Then 0x2 & 0x19 and 0x2 & 0x1c are 0
      // while 0x2 & 0x1a is 0x2, so only the text is read and set. If the flags are 0x8, all three
      // masks match.
      if ((dirtyFlags & 0x19L) != 0) {

        if (Vm != null) {
          // read viewModel.enabled
          NotchLive = Vm.getEnabled();
        }
        // Moves the slot 0 observer to the current LiveData, or drops it when the view model is
        // null.
        updateLiveDataRegistration(0, NotchLive);

        // safeUnbox turns a null value into false, so a missing view model or value unchecks the
        // switch.
        boolean1 = ViewDataBinding.safeUnbox(NotchLive != null ? NotchLive.getValue() : null);
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        if (Vm != null) {
          // read viewModel.name
          TextLive = Vm.getName();
        }
        updateLiveDataRegistration(1, TextLive);

        if (TextLive != null) {
          textLiveGet = TextLive.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        if (Vm != null) {
          // read viewModel.visible
          EasySwitchLive = Vm.getVisible();
        }
        updateLiveDataRegistration(2, EasySwitchLive);

        boolean0 = ViewDataBinding.safeUnbox(EasySwitchLive != null ? EasySwitchLive.getValue() : null);
      }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // textLiveGet stays null when the view model or its name LiveData is null.
      TextViewBindingAdapter.setText(this.editText, textLiveGet);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // The watchers are attached only on a full rebind, so each is installed once after
      // invalidateAll, not on every pass.
      TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textListener);
      CompoundButtonBindingAdapter.setListeners(this.switchEasySwitch, null, easySwitchListener);
      CompoundButtonBindingAdapter.setListeners(this.switchNotch, null, notchListener);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchEasySwitch, boolean0);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchNotch, boolean1);
    }
  }


}
