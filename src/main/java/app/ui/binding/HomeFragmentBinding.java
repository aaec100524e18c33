/*
 * Abstract data-binding class for the home layout, exposing each of its controls (seek bars, arrow
 * and preview images, switches, buttons, ad container, pager and dots) as a final field, plus a
 * CrosshairViewModel variable. A concrete subclass maps the views, passes them positionally to the
 * constructor and provides setViewModel. inflate builds the binding from the fragment_home layout
 * without attaching it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.viewmodel.CrosshairViewModel;

import com.fenlarel.crosshair.R;
import com.google.android.gms.ads.AdView;
import com.jaygoo.widget.RangeSeekBar;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final AdView adView;
    public final Button buttonRemoveColor;
    public final Button buttonCrosshair2;
    public final Button buttonCustom;
    public final Button buttonToggle;
    public final Button buttonCrosshair1;
    public final Button buttonColor;
    public final CardView cardView;
    public final WormDotsIndicator dotsIndicator;
    public final EditText editText;
    public final FrameLayout frameLayout;
    public final FrameLayout loadingOverlay;
    public final FrameLayout layoutToggle;
    public final FrameLayout layoutEasySwitch;
    public final FrameLayout layoutAdView;
    public final ImageView imageRight;
    public final ImageView imageReset;
    public final ImageView imageDown;
    public final ImageView imageCustom;
    public final ImageView imageUp;
    public final ImageView imagePreview;
    public final ImageView imageLeft;
    public final ConstraintLayout layoutRoot;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final RangeSeekBar seekBarOpacity;
    public final RangeSeekBar seekBarSize;
    public final RangeSeekBar seekBarRotate;
    public final SwitchCompat switchEasySwitch;
    public final SwitchCompat switchNotch;
    public final TextView textStatus;
    public final TextView textOffsetY;
    public final TextView textOffsetX;
    public final ViewPager viewPager;

    /**
     * Not final and not set by the constructor, so it stays null until setViewModel, whose body
     * lives in the concrete subclass, is called.
     */
    public CrosshairViewModel viewModel;

    /**
     * Parameter order does not follow field order. frameLayout3 becomes layoutAdView,
     * frameLayout4 and frameLayout5 become layoutEasySwitch and layoutToggle, and the seven
     * ImageViews come before frameLayout3. The toolbar argument is not stored. Callers must pass
     * views in exactly this positional order, since several share a type and a swap would compile
     * without error.
     */
    public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView2, Button button, Button button2, Button button3, Button button4, Button button5, Button button6, EditText editText2, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, FrameLayout frameLayout3, CardView cardView2, ConstraintLayout constraintLayout2, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6, RecyclerView recyclerView2, NestedScrollView nestedScrollView2, RangeSeekBar rangeSeekBar, RangeSeekBar rangeSeekBar2, RangeSeekBar rangeSeekBar3, SwitchCompat switchCompat, SwitchCompat switchCompat2, TextView textView, TextView textView2, TextView textView3, Toolbar toolbar, ViewPager viewPager2, WormDotsIndicator wormDotsIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView2;
        // The six Buttons map in this order: custom, color, crosshair 1, crosshair 2, remove
        // color, toggle.
        this.buttonCustom = button;
        this.buttonColor = button2;
        this.buttonCrosshair1 = button3;
        this.buttonCrosshair2 = button4;
        this.buttonRemoveColor = button5;
        this.buttonToggle = button6;
        this.editText = editText2;
        this.frameLayout = frameLayout2;
        // ImageViews 1 to 7 map to down, left, preview, reset, right, up and custom, so the arrow
        // images are not passed in up, down, left, right order.
        this.imageDown = imageView;
        this.imageLeft = imageView2;
        this.imagePreview = imageView3;
        this.imageReset = imageView4;
        this.imageRight = imageView5;
        this.imageUp = imageView6;
        this.imageCustom = imageView7;
        this.layoutAdView = frameLayout3;
        this.cardView = cardView2;
        this.layoutRoot = constraintLayout2;
        this.layoutEasySwitch = frameLayout4;
        this.layoutToggle = frameLayout5;
        this.loadingOverlay = frameLayout6;
        this.recyclerView = recyclerView2;
        this.scrollView = nestedScrollView2;
        // The seek bars arrive as opacity, rotate, size, while the fields are declared as opacity,
        // size, rotate.
        this.seekBarOpacity = rangeSeekBar;
        this.seekBarRotate = rangeSeekBar2;
        this.seekBarSize = rangeSeekBar3;
        // The first SwitchCompat becomes the easy switch and the second the notch switch.
        this.switchEasySwitch = switchCompat;
        this.switchNotch = switchCompat2;
        // The TextViews arrive as status, offset X, offset Y.
        this.textStatus = textView;
        this.textOffsetX = textView2;
        this.textOffsetY = textView3;
        // The pager and its dots indicator are the last two arguments, after the toolbar that is
        // not stored.
        this.viewPager = viewPager2;
        this.dotsIndicator = wormDotsIndicator;
    }

    public abstract void setViewModel(CrosshairViewModel crosshairViewModel);

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeFragmentBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        LayoutInflater layoutInflater = inflater;
        Object obj = bindingComponent;
        // A null parent with attachToParent false returns a detached root; the caller adds
        // getRoot() to its own container.
        return (HomeFragmentBinding) inflateInternal(layoutInflater, R.layout.fragment_home, null, false, obj);
    }
}
