// Stand-in for the Firebase Remote Config server: the values published here are what
// FirebaseRemoteConfig.fetchAndActivate fetches. Empty unless a test or run publishes values, so by
// default the app's in-app defaults apply.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigServer {
    private static final Map<String, String> values = new HashMap<>();

    private RemoteConfigServer() {
    }

    public static synchronized void publish(String key, String value) {
        values.put(key, value);
    }

    public static synchronized void clear() {
        values.clear();
    }

    static synchronized Map<String, String> fetch() {
        return new HashMap<>(values);
    }
}
