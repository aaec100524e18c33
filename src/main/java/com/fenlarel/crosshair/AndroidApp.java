/*
 * Sets up process-wide state when the application starts. It picks the default night mode, starts
 * the mobile ads SDK, creates an app-open manager, stores the analytics instance, the application
 * itself and a new event bus in static fields, then registers a process lifecycle observer. Other
 * code reads these fields through Companion, whose getters throw until onCreate has filled them,
 * so they can only be used once onCreate has run.
 */
package com.fenlarel.crosshair;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenlarel.crosshair.util.AppLifecycleListener;
import com.fenlarel.crosshair.util.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppSettings;
import app.event.EventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidApp extends Application {
   public static FirebaseAnalytics analytics;
   public static AndroidApp instance;
   public static Context context;
   public static EventBus rxBus;
   /**
    * Companion's getters for instance, context and rxBus throw when their field is still null, so
    * a read made before Application.onCreate fails instead of returning null.
    */
   public static final AndroidApp.Companion Companion = new AndroidApp.Companion((DefaultConstructorMarker)null);

   @Override
   public void onCreate() {
      super.onCreate();
      // MODE_NIGHT_NO
      AppCompatDelegate.setDefaultNightMode(1);
      // The listener only forwards the status to the static onInitializationComplete, and the rest
      // of onCreate goes on without waiting for that callback.
      MobileAds.initialize((Context)this, (OnInitializationCompleteListener)(new OnInitializationCompleteListener() {
         public final void onInitializationComplete(InitializationStatus it) {
            AndroidApp.onInitializationComplete(it);
         }
      }));
      new AppOpenManager(this);
      analytics = FirebaseAnalytics.getInstance((Context)this);
      // These setters fill the fields the Companion getters check. The context stored is the
      // Application itself, so it stays valid for the whole process.
      Companion.setInstance(this);
      Companion.setContext((Context)this);
      Companion.setRxBus(new EventBus());
      AppLifecycleListener lifecycleListener = new AppLifecycleListener();
      // Because the observer is added to the process lifecycle, it receives app-wide foreground
      // and background changes rather than those of a single activity.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
      AppSettings.INSTANCE.setStatus(false);
   }

   public static final void onInitializationComplete(InitializationStatus it) {
   }

   public static final FirebaseAnalytics getAnalytics() {
      return analytics;
   }

   public static final class Companion {
      public final AndroidApp getInstance() {
         AndroidApp instance = AndroidApp.instance;
         if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
         }

         return instance;
      }

      public final void setInstance(AndroidApp instance) {
         Intrinsics.checkNotNullParameter(instance, "<set-?>");
         AndroidApp.instance = instance;
      }

      public final Context getContext() {
         Context context = AndroidApp.context;
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
         }

         return context;
      }

      public final void setContext(Context context) {
         Intrinsics.checkNotNullParameter(context, "<set-?>");
         AndroidApp.context = context;
      }

      public final EventBus getRxBus() {
         EventBus rxBus = AndroidApp.rxBus;
         if (rxBus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxBus");
         }

         return rxBus;
      }

      public final void setRxBus(EventBus rxBus) {
         Intrinsics.checkNotNullParameter(rxBus, "<set-?>");
         AndroidApp.rxBus = rxBus;
      }

      /**
       * Unlike the other getters, this one has no null check, so it returns null if it is called
       * before onCreate assigns analytics.
       */
      public final FirebaseAnalytics getAnalytics() {
         return AndroidApp.getAnalytics();
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
