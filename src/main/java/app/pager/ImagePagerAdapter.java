/*
 * Supplies a ViewPager with one page per drawable resource id in the list. Each page is an
 * ImageView that is created and added when the pager asks for its position and removed when the
 * pager destroys it, and that view itself serves as the page's key.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per drawable resource id, each a full-size ImageView cropped to fill the page.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Kept by reference and not copied, so a change to the caller's list changes what getCount and
     * instantiateItem see.
     */
    private final List<Integer> images;

    public ImagePagerAdapter(List<Integer> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is the
        // whole match.
        return view == object;
    }
}
