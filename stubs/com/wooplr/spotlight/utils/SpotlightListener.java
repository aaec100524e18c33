// Stand-in for com.wooplr.spotlight.utils.SpotlightListener (Spotlight library): told when the user
// dismisses a spotlight.
package com.wooplr.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String usageId);
}
