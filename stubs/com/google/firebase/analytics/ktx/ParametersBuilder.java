// Stand-in for Firebase Analytics KTX's com.google.firebase.analytics.ktx.ParametersBuilder: collects
// event parameters into a Bundle.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public ParametersBuilder() {
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final void param(String key, String value) {
        bundle.putString(key, value);
    }
}
