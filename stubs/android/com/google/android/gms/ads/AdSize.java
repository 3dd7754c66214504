// Stand-in for the AdMob SDK's banner size (no ad network here).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
