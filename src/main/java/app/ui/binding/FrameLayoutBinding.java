/*
 * Abstract data-binding base that holds one FrameLayout view, which FragmentBinding supplies from
 * its mapped bindings array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout2;
    }
}
