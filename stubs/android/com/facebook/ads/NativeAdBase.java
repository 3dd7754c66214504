// Stand-in for Facebook Audience Network's native ad base (no ad network here): a load given a
// listener fails on the main thread; the ad's texts are empty.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NoFill.post(this, config.listener);
    }

    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
