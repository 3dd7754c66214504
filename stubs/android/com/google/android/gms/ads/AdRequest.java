// Stand-in for the AdMob SDK's ad request (no ad network here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    // Stand-in for the ad request builder.
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
