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

/**
 * Abstract binding for R.layout.fragment_home. A generated subclass supplies the views and
 * implements setViewModel.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final AdView adView;
    public final Button buttonRemoveColor;
    public final Button buttonFour;
    public final Button buttonOne;
    public final Button buttonSix;
    public final Button buttonThree;
    public final Button buttonTwo;
    public final CardView cardView;
    public final WormDotsIndicator dotsIndicator;
    public final EditText editText;
    public final FrameLayout frameLayout;
    public final FrameLayout loadingOverlay;
    public final FrameLayout frameLayoutFour;
    public final FrameLayout frameLayoutThree;
    public final FrameLayout frameLayoutTwo;
    public final ImageView imageFive;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageSeven;
    public final ImageView imageSix;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final ConstraintLayout layoutRoot;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final RangeSeekBar seekBarOpacity;
    public final RangeSeekBar seekBarSize;
    public final RangeSeekBar seekBarRotate;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    public final TextView textViewOne;
    public final TextView textViewThree;
    public final TextView textViewTwo;
    public final ViewPager viewPager;

    /**
     * Null until setViewModel is called.
     */
    public CrosshairViewModel viewModel;

    /**
     * Parameter order does not follow field order. frameLayout3 becomes frameLayoutTwo,
     * frameLayout4 and frameLayout5 become frameLayoutThree and frameLayoutFour, and the seven
     * ImageViews come before frameLayout3. The toolbar argument is not stored. Callers must pass
     * views in exactly this positional order, since several share a type and a swap would compile
     * without error.
     */
    public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView2, Button button, Button button2, Button button3, Button button4, Button button5, Button button6, EditText editText2, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, FrameLayout frameLayout3, CardView cardView2, ConstraintLayout constraintLayout2, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6, RecyclerView recyclerView2, NestedScrollView nestedScrollView2, RangeSeekBar rangeSeekBar, RangeSeekBar rangeSeekBar2, RangeSeekBar rangeSeekBar3, SwitchCompat switchCompat, SwitchCompat switchCompat2, TextView textView, TextView textView2, TextView textView3, Toolbar toolbar, ViewPager viewPager2, WormDotsIndicator wormDotsIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView2;
        this.buttonOne = button;
        this.buttonTwo = button2;
        this.buttonThree = button3;
        this.buttonFour = button4;
        this.buttonRemoveColor = button5;
        this.buttonSix = button6;
        this.editText = editText2;
        this.frameLayout = frameLayout2;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.imageFive = imageView5;
        this.imageSix = imageView6;
        this.imageSeven = imageView7;
        this.frameLayoutTwo = frameLayout3;
        this.cardView = cardView2;
        this.layoutRoot = constraintLayout2;
        this.frameLayoutThree = frameLayout4;
        this.frameLayoutFour = frameLayout5;
        this.loadingOverlay = frameLayout6;
        this.recyclerView = recyclerView2;
        this.scrollView = nestedScrollView2;
        this.seekBarOpacity = rangeSeekBar;
        this.seekBarRotate = rangeSeekBar2;
        this.seekBarSize = rangeSeekBar3;
        this.switchOne = switchCompat;
        this.switchTwo = switchCompat2;
        this.textViewOne = textView;
        this.textViewTwo = textView2;
        this.textViewThree = textView3;
        this.viewPager = viewPager2;
        this.dotsIndicator = wormDotsIndicator;
    }

    /**
     * Implemented by the subclass, which stores the model for later binding passes.
     */
    public abstract void setViewModel(CrosshairViewModel crosshairViewModel);

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        // Uses the process-wide default binding component from DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeFragmentBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        LayoutInflater layoutInflater = inflater;
        Object obj = bindingComponent;
        // Inflated with no parent and not attached, so the caller must add the returned root
        // itself.
        return (HomeFragmentBinding) inflateInternal(layoutInflater, R.layout.fragment_home, null, false, obj);
    }
}
