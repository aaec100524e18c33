/*
 * Abstract data-binding base holding a single ImageView, which LogoBinding supplies from the view
 * with the logo image id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBinding extends ViewDataBinding {
    public final ImageView imageView;

    public ImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView2;
    }
}
