// Stand-in for the AdMob SDK's initialization callback (no ad network here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
