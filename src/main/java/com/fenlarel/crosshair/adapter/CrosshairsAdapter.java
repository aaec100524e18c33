/*
 * Binds each Crosshair in the list to an item_crosshair cell, sizing the cell to a third of the
 * display width, tinting its image from the color stored in AppSettings, and loading the item's
 * image resource into it with Glide.
 */
package com.fenlarel.crosshair.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlarel.crosshair.R;
import com.fenlarel.crosshair.model.Crosshair;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.core.AppSettings;
import app.device.DeviceUtils;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CrosshairsAdapter extends BaseQuickAdapter<Crosshair, BaseViewHolder> {
	public CrosshairsAdapter(ArrayList<Crosshair> data) {
		super(R.layout.item_crosshair, data);
		Intrinsics.checkNotNullParameter(data, "items");
	}

	@Override
	public void convert(BaseViewHolder helper, Crosshair item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
		// Integer division truncates, so a 1080-pixel-wide display gives 360-pixel cells and a
		// 1000-pixel one gives 333.
		layoutParams.width = DeviceUtils.getDisplaySize().x / 3;
		// setImageTintList needs API 21, so on older devices the image is shown without any tint.
		if (Build.VERSION.SDK_INT >= 21) {
			AppSettings appSettings = AppSettings.INSTANCE;
			// The tint is set on every bind, in both branches, because cells are recycled; a
			// stored color of -1 clears any earlier tint, and any other value becomes a
			// single-color tint for all states.
			if (appSettings.getColor() == -1) {
				ImageView view = helper.getView(R.id.image);
				((ImageView) view).setImageTintList(null);
			} else {
				ImageView view2 = helper.getView(R.id.image);
				((ImageView) view2).setImageTintList(ColorStateList.valueOf(appSettings.getColor()));
			}
		}
		ImageView imageView = helper.getView(R.id.image);
		Glide.with(imageView).load(item.getImageRes()).fitCenter().into(imageView);
	}
}
