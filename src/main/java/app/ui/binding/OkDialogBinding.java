/*
 * Binding for a layout with a root FrameLayout, a tv text view and a btn_ok button. It reuses
 * OnDrawPermissionBinding, so btn_ok fills permissionButton. The layout declares no variables and
 * observes no fields, so dirtyFlags only records the initial invalidate and executeBindings has
 * nothing to push.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

public class OkDialogBinding extends OnDrawPermissionBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final FrameLayout mboundView0;

  public OkDialogBinding(DataBindingComponent root_, View root) {
    // Three slots: 0 is the root, 1 is tv and 2 is btn_ok, as mapped in sViewsWithIds.
    this(root_, root, mapBindings(root_, root, 3, sIncludes, sViewsWithIds));
  }

  public OkDialogBinding(DataBindingComponent root_, View root, Object[] bindings) {
    // Zero observed fields. The button in slot 2 fills permissionButton and the text view in slot
    // 1 fills title.
    super(root_, root, 0, (Button) bindings[2], (TextView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  static {
    sViewsWithIds.put(R.id.tv, 1);
    sViewsWithIds.put(R.id.btn_ok, 2);
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag used; executeBindings clears it.
      dirtyFlags = 0x1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No LiveData or observables are registered, so no change can require a rebind.
    return false;
  }

  /**
   * This layout declares no variables, so no id is set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }


}
