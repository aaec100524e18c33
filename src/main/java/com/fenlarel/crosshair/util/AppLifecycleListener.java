/*
 * Lifecycle observer that, on the create event of whatever owner it is registered with, increments
 * the app open count in AppSettings and logs an app-open event, and logs analytics events for
 * start, stop and destroy.
 */
package com.fenlarel.crosshair.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.AppSettings;
import app.device.AnalyticsHelper;

public final class AppLifecycleListener implements LifecycleObserver {
	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public final void onOpen() {
		// MainActivity reads this count to decide whether to request a review.
		AppSettings.INSTANCE.incrementAppOpenCount();
		AnalyticsHelper.INSTANCE.logAppOpen();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public final void onMoveToForeground() {
		AnalyticsHelper.INSTANCE.logAppMoveToForeground();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public final void onMoveToBackground() {
		AnalyticsHelper.INSTANCE.logAppMoveToBackground();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public final void onClose() {
		AnalyticsHelper.INSTANCE.logAppClose();
	}
}
