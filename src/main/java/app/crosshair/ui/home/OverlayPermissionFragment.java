/*
 * Asks the user to grant the draw-over-other-apps permission. The button runs
 * checkOverlayPermission: on API 23 and later it starts a background poller and opens the system
 * overlay settings for this package with request code 1000; below API 23 it only goes back. The
 * poller checks every 500 ms until the deadline and opens MainActivity once the permission is
 * granted. On returning with request code 1000, onActivityResult starts the crosshair through the
 * parent HomeFragment and pops the parent's child back stack, so this fragment must be hosted as a
 * child of HomeFragment.
 */
package app.crosshair.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.fenlarel.crosshair.ui.activity.MainActivity;

import app.ui.binding.OnDrawPermissionBinding;
import app.device.OverlayPermission;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionFragment extends Fragment {
    /**
     * Assigned in onCreateView; the permission button is reached through it.
     */
    public OnDrawPermissionBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        OnDrawPermissionBinding inflate = OnDrawPermissionBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        inflate.setLifecycleOwner(this);
        OnDrawPermissionBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.permissionButton.setOnClickListener(view -> onPermissionButtonClick(this, view));
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding != null) {
                return viewDataBinding.getRoot();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public static final void onPermissionButtonClick(OverlayPermissionFragment overlayPermissionFragment, View view) {
        Intrinsics.checkNotNullParameter(overlayPermissionFragment, "this$0");
        overlayPermissionFragment.checkOverlayPermission();
    }

    public final void checkOverlayPermission() {
        // Settings.ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so older devices skip
        // the settings screen and just go back.
        if (Build.VERSION.SDK_INT >= 23) {
            Activity activity = getActivity();
            if (activity != null) {
                // The poller is started before the settings screen opens, so it is already running
                // while the user is there.
                requestOverlayPermission();
                try {
                    // The "package:" URI, followed by this app's package name, opens this app's
                    // own entry; the request code 1000 is the one onActivityResult matches.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(Intrinsics.stringPlus("package:", activity.getPackageName()))), 1000);
                } catch (Exception e) {
                    ComponentActivity activity2 = getActivity();
                    if (activity2 != null) {
                        activity2.onBackPressed();
                    }
                    e.printStackTrace();
                }
            }
        } else {
            ComponentActivity activity3 = getActivity();
            if (activity3 != null) {
                activity3.onBackPressed();
            }
        }
    }

    public final void requestOverlayPermission() {
        // AsyncTask.execute runs the runnable on the shared serial executor, so the blocking loop
        // stays off the UI thread, but other work queued the same way waits behind it.
        AsyncTask.execute(() -> waitForOverlayPermission(this));
    }

    // Polls for up to 40 seconds until the overlay permission is granted.
    public static final void waitForOverlayPermission(OverlayPermissionFragment overlayPermissionFragment) {
        Intrinsics.checkNotNullParameter(overlayPermissionFragment, "this$0");
        // Despite its name, this holds the deadline, 40000 ms from now. If the fragment has no
        // context, nothing is polled or opened.
        long currentTimeMillis = System.currentTimeMillis() + 40000;
        Context context = overlayPermissionFragment.getContext();
        if (context != null) {
            // Stops as soon as the permission is seen or the deadline passes. With 500 ms sleeps
            // that is at most about 80 checks. An interrupt is logged and the loop continues.
            while (System.currentTimeMillis() < currentTimeMillis && !OverlayPermission.INSTANCE.isOverlayPermitted(context)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A final check tells a grant apart from a timeout; on timeout nothing happens.
            if (OverlayPermission.INSTANCE.isOverlayPermitted(context)) {
                overlayPermissionFragment.openMainActivity();
            }
        }
    }

    /**
     * Builds the MainActivity intent as a launcher entry, and starts it only while the fragment is
     * still added, since the poller may finish after the user has left.
     */
    public final void openMainActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = MainActivity.Companion.createIntent(activity);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            if (isAdded()) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Runs for request 1000 whatever the result code is; the permission is not rechecked here.
        if (i == 1000) {
            // The cast assumes the parent fragment is a HomeFragment; any other parent throws
            // ClassCastException.
            HomeFragment homeFragment = (HomeFragment) getParentFragment();
            if (homeFragment != null) {
                homeFragment.startCrosshair();
            }
            HomeFragment homeFragment2 = (HomeFragment) getParentFragment();
            if (homeFragment2 != null) {
                FragmentManager fragmentManager = homeFragment2.getChildFragmentManager();
                if (fragmentManager != null) {
                    // Pops the top entry of the parent's child back stack.
                    fragmentManager.popBackStack();
                }
            }
        }
    }
}
