/*
 * Scales and fades each page by its distance from the centre, measured in page widths and capped
 * at one page.
 */
package g;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zooms pages out and fades them as they move away from the centre.
 */
public class WallpaperPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // At position -0.5 the distance is 0.5, giving scale 0.925 and alpha 0.75; at 1 or beyond
        // it stays at 0.85 and 0.5.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1 - (1 - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - (1 - MIN_ALPHA) * distance);
    }
}
