package com.dorrolor.app.base.fragment;

/**
 * 懒加载Fragment基类：在ViewPager中切换到本页时回调onVisible，离开时回调onInvisible
 */
public abstract class BaseLazyLoadFragment extends BaseNetFragment {
    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    /**
     * FragmentPagerAdapter calls this before the page's view is created too, so isVisible is
     * already set when a subclass's init runs its first lazy load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super after it is stored, so it matches the argument.
        if (getUserVisibleHint()) {
            isVisible = true;
            // Runs on every true call, even when already visible, and possibly before the view
            // exists. It must tolerate repeats.
            onVisible();
        } else {
            isVisible = false;
            // Can likewise run before the view is created.
            onInvisible();
        }
    }

    /**
     * 切换到本页面
     */
    protected abstract void onVisible();

    /**
     * 离开本页面
     */
    protected void onInvisible() {
    }
}
