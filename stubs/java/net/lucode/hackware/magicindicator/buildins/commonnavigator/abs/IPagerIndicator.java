// Replacement for the MagicIndicator library: the mark drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The title views, in order; the indicator shares their parent's coordinates.
     */
    void onTitleViewsProvided(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
