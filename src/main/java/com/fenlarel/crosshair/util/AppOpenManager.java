/*
 * Manages a single app-open ad. The constructor registers the manager for activity callbacks,
 * which track the activity to show the ad in, and for the process lifecycle, whose start event
 * tries to show the cached ad and otherwise starts a load. A successful load stores the ad in
 * appOpenAd; when the ad is dismissed or fails to show, the reference is cleared and a new load
 * starts. isShowingAd and skipNextAd are static, so they are shared by every instance, and the
 * Companion lets callers suppress the next show.
 */
package com.fenlarel.crosshair.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
	public static final Companion Companion = new Companion(null);
	/**
	 * True from onAdShowedFullScreenContent until dismissal; while it is true, showAdIfAvailable
	 * shows nothing.
	 */
	public static boolean isShowingAd;
	/**
	 * Consumed by the next showAdIfAvailable call, which resets it and then neither shows nor
	 * loads; for example, if it is set and the app returns to the foreground, nothing happens, and
	 * the following return behaves normally.
	 */
	public static boolean skipNextAd;
	/**
	 * Null means no ad is cached; isAdAvailable tests only this field.
	 */
	public AppOpenAd appOpenAd;
	public final Application application;
	/**
	 * Set on every started or resumed activity and cleared when any activity is destroyed; it is
	 * the activity passed to show.
	 */
	public Activity currentActivity;
	public AppOpenAd.AppOpenAdLoadCallback loadCallback;

	public static final class Companion {
		public Companion() {
		}

		public final void setSkipNextAd(boolean skipNextAd) {
			AppOpenManager.setSkipNextAd(skipNextAd);
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	/**
	 * ProcessLifecycleOwner sends ON_START when the app's first activity starts after the whole
	 * app has been in the background, so this runs once per return to the foreground.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public final void onStart() {
		showAdIfAvailable();
		Log.d("AppOpenManager", "onStart");
	}

	public AppOpenManager(Application myApplication) {
		Intrinsics.checkNotNullParameter(myApplication, "myApplication");
		this.application = myApplication;
		myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * Static setters let the anonymous callbacks write the manager's state.
	 */
	public static final void setAppOpenAd(AppOpenManager manager, AppOpenAd appOpenAd2) {
		manager.appOpenAd = appOpenAd2;
	}

	public static final void setSkipNextAd(boolean z) {
		skipNextAd = z;
	}

	public static final void setShowingAd(boolean z) {
		isShowingAd = z;
	}

	public final void loadAd() {
		// Nothing is requested while an ad is cached, so calls made during display, when appOpenAd
		// is still set, return at once.
		if (!isAdAvailable()) {
			this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
					// A failed load is only logged; the next foreground start reaches loadAd again
					// through the else branch of showAdIfAvailable.
					Log.d("AppOpenManager", Intrinsics.stringPlus("error in loading: ", loadAdError.getMessage()));
				}

				@Override
				public void onAdLoaded(AppOpenAd ad) {
					Intrinsics.checkNotNullParameter(ad, "ad");
					AppOpenManager.setAppOpenAd(AppOpenManager.this, ad);
				}
			};
			AdRequest buildAdRequest = buildAdRequest();
			// Requests a portrait app-open ad, delivered to loadCallback.
			AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", buildAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
		}
	}

	public final AdRequest buildAdRequest() {
		AdRequest build = new AdRequest.Builder().build();
		Intrinsics.checkNotNullExpressionValue(build, "Builder().build()");
		return build;
	}

	public final boolean isAdAvailable() {
		return this.appOpenAd != null;
	}

	public final void showAdIfAvailable() {
		if (skipNextAd) {
			skipNextAd = false;
		} else if (!isShowingAd && isAdAvailable()) {
			Log.d("AppOpenManager", "Will show ad.");
			FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
				// drops the shown ad and loads the next one
				@Override
				public void onAdDismissedFullScreenContent() {
					AppOpenManager.setAppOpenAd(AppOpenManager.this, null);
					AppOpenManager.setShowingAd(false);
					AppOpenManager.this.loadAd();
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// The flag is raised only once the SDK reports the ad on screen, not when show
					// is called.
					AppOpenManager.setShowingAd(true);
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					Intrinsics.checkNotNullParameter(adError, "adError");
					// drops the ad that could not be shown, for example an expired one, and loads the next one
					AppOpenManager.setAppOpenAd(AppOpenManager.this, null);
					AppOpenManager.this.loadAd();
				}
			};
			AppOpenAd appOpenAd2 = this.appOpenAd;
			// The isAdAvailable check above guarantees a non-null ad here.
			Intrinsics.checkNotNull(appOpenAd2);
			appOpenAd2.show(this.currentActivity, fullScreenContentCallback);
		} else {
			// Reached when an ad is already showing or none is cached; loadAd then does nothing in
			// the first case and starts a load in the second.
			Log.d("AppOpenManager", "Can not show ad.");
			loadAd();
		}
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	public void onActivityDestroyed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.currentActivity = null;
	}

	public void onActivityPaused(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	public void onActivityResumed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.currentActivity = activity;
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
	}

	public void onActivityStarted(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.currentActivity = activity;
	}

	public void onActivityStopped(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}
}
