/*
 * Concrete binding for the color picker layout. It finds the root ScrollView and three views with
 * ids through mapBindings, stores them and tags the root. The layout has no variables or observed
 * fields, so the only state is dirtyFlags: construction marks it dirty and requests a rebind, and
 * executeBindings simply clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

import top.defaults.colorpicker.ColorPickerView;

public class ColorPickerDialogBinding extends ColorPickerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root ScrollView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final ScrollView scrollView;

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
        sViewsWithIds.put(R.id.image_close, 1);
        sViewsWithIds.put(R.id.color_picker_view, 2);
        sViewsWithIds.put(R.id.button_select, 3);
    }

    public ColorPickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the root plus the three ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ColorPickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 hold the button, the picker and the close image, in the order the
        // parent constructor expects.
        super(bindingComponent, root, 0, (Button) bindings[3], (ColorPickerView) bindings[2], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Trace: the constructor sets -1 and then this sets 1, so hasPendingBindings returns
            // true until executeBindings writes 0; the lock keeps reads and writes of the flag
            // consistent.
            this.dirtyFlags = 1;
        }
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
