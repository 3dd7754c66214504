// Stand-in helper for the Facebook Audience Network stand-ins (no ad network here): reports a
// failed load to the listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    static void post(Ad ad, AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(ad, new AdError(1001, "No ad network in this build")));
    }
}
