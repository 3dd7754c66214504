/*
 * Adjusts the current and next pages on every scroll step in proportion to the scroll offset,
 * using a page change listener the constructor registers. Each page is found with findViewWithTag,
 * so the adapter must tag page views with the constant plus their position or they are left
 * untouched. Alpha fading is on and scaling off until useScale or removeAlpha changes that, and
 * the flags are read on each scroll step.
 */
package braroro.playtubevideo.godhdwallpaper.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages beside the current one shrink (useScale) and fade while scrolling.
 * Pages are found by their tag, "ENCHANTED_VIEWPAGER_POSITION" followed by the position.
 */
public class EnchantedViewPager extends ViewPager {
    public static final String ENCHANTED_VIEWPAGER_POSITION = "ENCHANTED_VIEWPAGER_POSITION";
    private static final float SMALL_SCALE = 0.85f;
    private static final float SMALL_ALPHA = 0.5f;
    /**
     * Off until useScale is called; alpha starts on and only removeAlpha turns it off.
     */
    private boolean scale = false;
    private boolean alpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // The current page goes from full size towards small as the next one grows.
                resize(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + position), 1 - offset);
                resize(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + (position + 1)), offset);
            }
        });
    }

    /**
     * share 1 means full size and opacity, 0 means SMALL_SCALE and SMALL_ALPHA; at share 0.5 the
     * scale is 0.85 + 0.15 * 0.5 = 0.925 and the alpha 0.5 + 0.5 * 0.5 = 0.75.
     */
    private void resize(View page, float share) {
        // No view carries the tag past the last page or before the adapter has tagged it, so those
        // steps are skipped.
        if (page == null) {
            return;
        }
        if (scale) {
            float size = SMALL_SCALE + (1 - SMALL_SCALE) * share;
            page.setScaleX(size);
            page.setScaleY(size);
        }
        if (alpha) {
            page.setAlpha(SMALL_ALPHA + (1 - SMALL_ALPHA) * share);
        }
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }
}
