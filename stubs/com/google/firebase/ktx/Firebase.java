// Stand-in for Firebase KTX's com.google.firebase.ktx.Firebase: the receiver object of the KTX
// accessors (see com.google.firebase.remoteconfig.ktx.RemoteConfigKt).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
