package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (one tab title), which no registry serves: the
 * navigator tells each title how selected it is.
 */
public interface IPagerTitleView {

    /** 1 when this title's page is shown, 0 when it is a page or more away, between while moving. */
    void setSelectedFraction(float fraction);
}
