package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

/**
 * Wrapper for top-level bindable component corresponding to a layout resource.
 */
public abstract class OnDrawPermissionBinding extends ViewDataBinding {

  /** The button that requests the overlay permission. */
  public final Button permissionButton;


  /**
   * localFieldCount is the number of observable slots the concrete subclass tracks.
   */
  public OnDrawPermissionBinding(Object bindingComponent, View componentView,
      int localFieldCount, Button permissionButton,
      TextView title) {
    super(bindingComponent, componentView, localFieldCount);
    this.permissionButton = permissionButton;
  }

  /** Creates and returns an instance of this ViewDataBinding. */
  public static OnDrawPermissionBinding inflate(
      LayoutInflater layoutInflateR) {
    return inflate(layoutInflateR, DataBindingUtil.getDefaultComponent());
  }

  /** Creates and returns an instance of this ViewDataBinding. */
  @Deprecated()
  public static OnDrawPermissionBinding inflate(
      LayoutInflater layoutInflateR, Object bindingComponent) {
    // Passes no parent and attachToParent false, so the caller attaches the returned root, as
    // Fragment.onCreateView does.
    return (OnDrawPermissionBinding) inflateInternal(layoutInflateR, R.layout.fragment_on_draw_permission, null, false, bindingComponent);
  }



}
