/*
 * Lays out one tab per ViewPager page, titled from getPageTitle, and selects that page when its
 * tab is tapped. As the pager scrolls, it slides an indicator line under the tabs and scrolls the
 * row to keep the selected tab centred. It updates itself first and then forwards each pager
 * callback to the listener given by setOnPageChangeListener.
 */
package SlidingTabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlidingTabLayout tab strip (Google's sliding-tabs sample class, kept in package
 * SlidingTabs), which no registry serves: a scrolling row with one tab per ViewPager page, titled
 * with the adapter's getPageTitle. A tap on a tab selects its page; page scrolls move the indicator
 * line under the tabs and keep the selected tab in view. setViewPager rebuilds the tabs, so calling
 * it again after the adapter changed shows the new titles.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private final List<TextView> titles = new ArrayList<>();
    private int tabLayoutId;
    private int tabTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener delegate;
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.moveTo(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Each tab is inflated from layoutRes; its title goes into the TextView with textViewId. */
    public void setCustomTabView(int layoutRes, int textViewId) {
        tabLayoutId = layoutRes;
        tabTextViewId = textViewId;
    }

    /** The indicator takes these colours in turn, one per tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        strip.colors = colors.clone();
        strip.invalidate();
    }

    /** The indicator line's thickness in dp. */
    public void setIndicatorSize(int size) {
        strip.thickness = size * getResources().getDisplayMetrics().density;
        strip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Receives the pager's page changes after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        viewPager = pager;
        strip.removeAllViews();
        titles.clear();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        select(pager.getCurrentItem());
    }

    /** Renames the tab at position. */
    public void setTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.get(position).setText(title);
        }
    }

    private void addTab(final int position, CharSequence title) {
        View tab = null;
        TextView text = null;
        if (tabLayoutId != 0) {
            tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
            View found = tab.findViewById(tabTextViewId);
            text = found instanceof TextView ? (TextView) found : null;
        }
        if (text == null) {
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, 0, padding, 0);
            tab = text;
        }
        text.setText(title == null ? "" : title);
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
        LinearLayout.LayoutParams params = distributeEvenly
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        strip.addView(tab, params);
        titles.add(text);
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        strip.moveTo(position, 0f);
        scrollToTab(position, 0f);
    }

    private void scrollToTab(int position, float offset) {
        View tab = strip.getChildAt(position);
        if (tab != null) {
            int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, x), 0);
        }
    }

    /** The row of tabs; draws the indicator line under the selected tab, sliding with the pager. */
    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private int[] colors = {0xFF33B5E5};
        private float thickness;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            thickness = 2 * context.getResources().getDisplayMetrics().density;
        }

        void moveTo(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || colors.length == 0) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(colors[position % colors.length]);
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
