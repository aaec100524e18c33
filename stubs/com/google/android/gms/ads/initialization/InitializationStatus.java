// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus:
// the status handed to the initialization callback; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
