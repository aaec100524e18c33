/*
 * Hosts HomeFragment in the activity_main frame, asks for an in-app review on API 21 and up once
 * the stored open count is above 1, and fetches remote config. When the fetch succeeds, the
 * force_update and ad_open_count values are written to AppSettings and the update dialog is then
 * built from those settings. When it fails, the dialog is built from the settings already stored.
 * The Companion builds launch intents; start clears the current task first. RemoteConfigSettings
 * is the configuration lambda that sets the minimum fetch interval.
 */
package com.fenlarel.crosshair.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import com.fenlarel.crosshair.R;

import app.core.AppSettings;
import app.ui.binding.FrameLayoutBinding;
import app.crosshair.ui.home.HomeFragment;
import app.device.DeviceUtils;
import app.device.ReviewHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import app.updater.AppUpdater;
import app.updater.UpdateSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivity extends AppCompatActivity {
	public static final Companion Companion = new Companion(null);
	/**
	 * Set in onCreate from the generated binding; a null value there ends in an
	 * uninitialized-property exception.
	 */
	public FrameLayoutBinding binding;

	/**
	 * Stored values change only when the task check passes. The dialog is shown here only then; a
	 * failed fetch shows it once from onRemoteConfigFailed, with the previously stored force flag.
	 */
	public static final void onRemoteConfigFetched(FirebaseRemoteConfig firebaseRemoteConfig, MainActivity this$0, Task it) {
		Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "$remoteConfig");
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(it, "task");
		// A task that completes without success falls through and does nothing here, so only the
		// failure listener reacts to it.
		if (it.isSuccessful()) {
			String string = firebaseRemoteConfig.getString("force_update");
			Intrinsics.checkNotNullExpressionValue(string, "remoteConfig.getString(\"force_update\")");
			boolean isForceUpdate = DeviceUtils.isTrueString(string);
			AppSettings.INSTANCE.setForceUpdate(isForceUpdate);
			// The long is narrowed to int, which keeps only the low 32 bits: 5 stays 5, but
			// 4294967301 also becomes 5.
			AppSettings.INSTANCE.setAdOpenCount((int) firebaseRemoteConfig.getLong("ad_open_count"));
			this$0.showUpdateDialog();
			return;
		}
	}

	/**
	 * Shows the dialog for a failed fetch, built from whatever AppSettings already holds.
	 */
	public static final void onRemoteConfigFailed(MainActivity this$0, Exception it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		this$0.showUpdateDialog();
	}

	/**
	 * Reads the force flag from AppSettings at call time, so it must run after any new value has
	 * been stored.
	 */
	public final void showUpdateDialog() {
		AppUpdater updateBuilder = new AppUpdater(this);
		updateBuilder.setUpdateSource(UpdateSource.GOOGLE_PLAY);
		// A forced update makes the dialog non-cancelable.
		updateBuilder.setCancelable(!AppSettings.INSTANCE.isForceUpdate());
		updateBuilder.setIcon(R.drawable.logo_pure);
		updateBuilder.setDisableText("");
		// The dismiss text is cleared first and set to Cancel only for a non-forced update, so a
		// forced dialog keeps the empty text.
		updateBuilder.setDismissText("");
		if (!AppSettings.INSTANCE.isForceUpdate()) {
			updateBuilder.setDismissText("Cancel");
		}
		updateBuilder.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast below needs the layout's generated binding to be a FrameLayoutBinding.
		ViewDataBinding contentView = DataBindingUtil.setContentView(this, (int) R.layout.activity_main);
		Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.layout.activity_main)");
		FrameLayoutBinding frameLayoutBinding = (FrameLayoutBinding) contentView;
		this.binding = frameLayoutBinding;
		if (frameLayoutBinding != null) {
			frameLayoutBinding.setLifecycleOwner(this);
			FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
			beginTransaction.add(R.id.fragment, new HomeFragment());
			beginTransaction.commit();
			// The open count is incremented by AppLifecycleListener on its create event, so a
			// value above 1 means the app has been opened at least twice.
			if (Build.VERSION.SDK_INT >= 21 && AppSettings.INSTANCE.getAppOpenCount() > 1) {
				ReviewHelper.INSTANCE.requestReview(this);
			}
			final FirebaseRemoteConfig remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
			// Settings and defaults are set before fetchAndActivate, so values from the XML
			// defaults are used until a fetch activates newer ones.
			remoteConfig.setConfigSettingsAsync(RemoteConfigKt.remoteConfigSettings(RemoteConfigSettings.INSTANCE));
			remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
			final MainActivity activity = this;
			// The complete listener is bound to this activity, so the Tasks API drops it when the
			// activity stops; the failure listener is not bound that way.
			remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener() {
				@Override
				public final void onComplete(Task task) {
					MainActivity.onRemoteConfigFetched(remoteConfig, activity, task);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public final void onFailure(Exception exc) {
					MainActivity.onRemoteConfigFailed(activity, exc);
				}
			});
			return;
		}
		// throwUninitializedPropertyAccessException always throws, so the throw null after it is
		// never reached.
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	public static final class Companion {
		/**
		 * Returns a plain intent with no flags, unlike start.
		 */
		public final Intent createIntent(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			return new Intent(context, MainActivity.class);
		}

		public final void start(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intent intent = new Intent(context, MainActivity.class);
			// CLEAR_TASK together with NEW_TASK removes every activity in the task, such as the
			// splash screen, so MainActivity becomes the root and Back leaves the app.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		public Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	/**
	 * Singleton Function1 passed to remoteConfigSettings; invoke forwards to configure and returns
	 * Unit.
	 */
	public static final class RemoteConfigSettings extends Lambda<Unit> implements Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
		public static final RemoteConfigSettings INSTANCE = new RemoteConfigSettings();

		public RemoteConfigSettings() {
			super(1);
		}

		@Override
		public Unit invoke(FirebaseRemoteConfigSettings.Builder builder) {
			configure(builder);
			return Unit.INSTANCE;
		}

		public final void configure(FirebaseRemoteConfigSettings.Builder builder) {
			Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
			// 3600 seconds, so within one hour of a fetch, fetchAndActivate is served from the
			// cache instead of the server.
			builder.setMinimumFetchIntervalInSeconds(3600L);
		}
	}
}
