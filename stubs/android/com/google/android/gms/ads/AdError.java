// Stand-in for the AdMob SDK's ad error (no ad network here).
package com.google.android.gms.ads;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
