// Stand-in for the AdMob SDK's initialization status (no ad network here): carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
