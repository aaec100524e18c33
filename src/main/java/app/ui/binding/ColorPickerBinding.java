/*
 * Abstract data-binding class for the color picker fragment layout, holding its close image,
 * picker view and select button as final fields. A concrete subclass maps the views and calls this
 * constructor, while inflate creates the binding from the fragment_color_picker layout, detached
 * from any parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

import top.defaults.colorpicker.ColorPickerView;

public abstract class ColorPickerBinding extends ViewDataBinding {
    public final ImageView closeImage;
    public final ColorPickerView colorPickerView;
    public final Button selectButton;

    /**
     * The arguments arrive as button, picker, image, the reverse of the field order, so subclasses
     * must pass the views in exactly this order.
     */
    public ColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, ColorPickerView colorPickerView2, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectButton = button;
        this.colorPickerView = colorPickerView2;
        this.closeImage = imageView;
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ColorPickerBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        LayoutInflater layoutInflater = inflater;
        Object obj = bindingComponent;
        // A null parent with attachToParent false returns a detached root, which the caller must
        // add to a container itself.
        return (ColorPickerBinding) inflateInternal(layoutInflater, R.layout.fragment_color_picker, null, false, obj);
    }
}
