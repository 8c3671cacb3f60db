package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (the mark under the selected title), which no
 * registry serves: the navigator tells it where the titles are and which position is shown.
 */
public interface IPagerIndicator {

    /** titleBounds are in the navigator's coordinates; position is fractional while moving. */
    void onScrolled(List<Rect> titleBounds, float position);
}
