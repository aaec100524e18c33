/*
 * Concrete binding for a layout with a root LinearLayout around one ImageView that has the logo
 * id. mapBindings fills a two-slot array, and slot 1 goes to ImageViewBinding while slot 0 stays
 * as the root. With no variables, dirtyFlags is the only state: it is set dirty at construction, a
 * rebind is requested, and executeBindings resets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

public class LogoBinding extends ImageViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final LinearLayout linearLayout;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This layout declares no variables, so no id is set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // The logo image goes in slot 1; slot 0 is reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.image_logo, 1);
    }

    public LogoBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Trace: the constructor's -1 becomes 1 here, so hasPendingBindings is true until
        // executeBindings writes 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
