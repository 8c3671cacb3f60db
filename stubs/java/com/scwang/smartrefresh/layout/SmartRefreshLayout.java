package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (a pull-to-refresh and pull-to-load-more container), which no
 * registry serves: a FrameLayout around one content view. A drag down while the content cannot
 * scroll up, released past the header height, calls onRefresh; a drag up while the content cannot
 * scroll down (and load-more is on) calls onLoadMore. autoRefresh() calls onRefresh at once.
 * finishRefresh() and finishLoadMore() end the state and put the content back. The header is a
 * RefreshHeader child from the layout XML, else the one the default creator makes (a ClassicsHeader
 * without a creator); the default initializer runs in every constructor. Auto load-more, over-scroll
 * drag and bounce, and scrolling the content after a refresh are effects this plain stand-in does not
 * have: those settings are accepted and do nothing.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshInitializer refreshInitializer;

    private final int triggerDistance;
    private final int touchSlop;
    private RefreshHeader header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh;
    private int[] primaryColors;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = DensityUtil.dp2px(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (refreshInitializer != null) {
            refreshInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        refreshInitializer = initializer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && header == null; i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                header = (RefreshHeader) getChildAt(i);
                header.getView().setVisibility(GONE);
                if (primaryColors != null) {
                    header.setPrimaryColors(primaryColors);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
    }

    public RefreshHeader getRefreshHeader() {
        ensureHeader();
        return header;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        return this;
    }

    /** Starts a refresh as if the user had pulled: returns false when one is already running. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The refresh ends here at once, with no delay and no closing animation, whereas
        // SmartRefreshLayout's own finishRefresh() waits out a short minimum time since the
        // refresh began and then animates the header shut.
        if (refreshing) {
            refreshing = false;
            header.onRefreshFinished();
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // The load also ends here at once, whereas SmartRefreshLayout's own finishLoadMore() ends
        // after a short delay and animates the footer away.
        if (loading) {
            loading = false;
            settle();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((refreshing || loading) && disableContentWhenRefresh) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            pulling = pullDirection(ev.getY() - downY);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((refreshing || loading) && disableContentWhenRefresh) {
            return true;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(dy);
                }
                if (pulling != 0) {
                    showPull(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    endPull(ev.getActionMasked() == MotionEvent.ACTION_UP ? dy : 0f);
                }
                pulling = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int pullDirection(float dy) {
        if (refreshing || loading || Math.abs(dy) < touchSlop) {
            return 0;
        }
        View content = content();
        boolean atTop = content == null || !content.canScrollVertically(-1);
        boolean atBottom = content == null || !content.canScrollVertically(1);
        if (dy > 0 && enableRefresh && atTop) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && atBottom && (loadMoreWhenContentNotFull || !atTop)) {
            return -1;
        }
        return 0;
    }

    private void showPull(float dy) {
        float offset = Math.max(0f, Math.min(pulling * dy / 2f, triggerDistance * 2f));
        View content = content();
        if (content != null) {
            content.setTranslationY(pulling * offset);
        }
        if (pulling > 0) {
            ensureHeader();
            header.getView().setVisibility(VISIBLE);
            header.onPulling(offset / triggerDistance);
        } else {
            ensureFooter().setVisibility(VISIBLE);
        }
    }

    private void endPull(float dy) {
        boolean far = pulling * dy / 2f >= triggerDistance;
        if (far && pulling > 0) {
            startRefresh();
        } else if (far) {
            startLoadMore();
        } else {
            settle();
        }
    }

    private void startRefresh() {
        refreshing = true;
        ensureHeader();
        header.getView().setVisibility(VISIBLE);
        header.onRefreshStarted();
        View content = content();
        if (content != null) {
            content.setTranslationY(triggerDistance);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        ensureFooter().setVisibility(VISIBLE);
        View content = content();
        if (content != null) {
            content.setTranslationY(-triggerDistance);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Puts the content back and hides the header and footer, unless a refresh or load still runs. */
    private void settle() {
        if (refreshing || loading) {
            return;
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0f);
        }
        if (header != null) {
            header.getView().setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private void ensureHeader() {
        if (header != null) {
            return;
        }
        header = headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
    }

    private TextView ensureFooter() {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setText("正在加载...");
            footer.setGravity(Gravity.CENTER);
            footer.setVisibility(GONE);
            addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        }
        return footer;
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && child != footer) {
                return child;
            }
        }
        return null;
    }
}
