/*
 * Splash screen that shows the logo with Glide, logs the stored color as hex, and after a
 * two-second CountDownTimer launches MainActivity through Companion.start, which clears the task.
 * The timer is kept in a field so onDestroy can cancel it.
 */
package com.fenlarel.crosshair.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlarel.crosshair.R;

import app.core.AppSettings;
import app.ui.binding.ImageViewBinding;
import app.device.DeviceUtils;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
	public ImageViewBinding binding;
	/**
	 * Assigned in onCreate only after the binding check passes; onDestroy calls cancel on it
	 * directly.
	 */
	private CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewDataBinding contentView = DataBindingUtil.setContentView(this, (int) R.layout.activity_splash);
		Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.layout.activity_splash)");
		ImageViewBinding imageViewBinding = (ImageViewBinding) contentView;
		this.binding = imageViewBinding;
		if (imageViewBinding != null) {
			imageViewBinding.setLifecycleOwner(this);
			// Re-reads the field just assigned, so this null check always matches the outer one.
			ImageViewBinding imageViewBinding2 = this.binding;
			if (imageViewBinding2 != null) {
				Glide.with(imageViewBinding2.imageView).load(R.drawable.logo_pure).centerInside().into(imageViewBinding2.imageView);
				Log.d("Color", DeviceUtils.toHexColor(AppSettings.INSTANCE.getColor()));
				// Runs for 2000 ms with 1000 ms ticks; onTick is empty, so the only effect is
				// onFinish, about two seconds later.
				this.timer = new CountDownTimer(2000L, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						// The task-clearing flags remove this splash activity as well, which
						// triggers its onDestroy.
						MainActivity.Companion.start(SplashActivity.this);
					}
				}.start();
				return;
			}
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	// Backing out of the splash cancels the pending launch of MainActivity.
	@Override
	public void onDestroy() {
		this.timer.cancel();
		super.onDestroy();
	}
}
