// Stand-in for Facebook Audience Network's native banner ad (no ad network here).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }
}
