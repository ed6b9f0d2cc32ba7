/*
 * Interface through which a pager indicator is driven and queried. Callers push scroll progress,
 * offsets and page changes into it, and ask it for sizes, offsets, ratios and bounds keyed by
 * slider gravity.
 */
package pager.indicator;

import android.graphics.RectF;

import util.Logger2;

public interface PagerIndicatorListener {
    void setScrollProgress(float progress);

    void setSliderOffset(float position);

    void setCurrentPage(int page);

    int getPageSize(int sliderGravity);

    RectF getIndicatorBounds(float sliderWidth, float sliderHeight, float sliderRadius, boolean isRoundRect);

    int getPageOffset(int sliderGravity);

    Logger2 getItem(int childCount);

    float getPageRatio(int sliderGravity);

    void onPageScrolled(float renderRatio, int page);

    void onPageSelected(int adapterPosition);
}
