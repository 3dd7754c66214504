/*
 * Callback pair for a banner load: onStart first, then the banner list.
 */
package listener;

import java.util.ArrayList;

import model.BannerItem;

public interface BannerListener {
    void onStart();

    void onBannersLoaded(String success, ArrayList<BannerItem> banners);
}
