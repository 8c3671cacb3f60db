/*
 * Turns vertical drags at the top of the list into a growing header and a refresh request.
 * onTouchEvent tracks the last raw y in mLastY and resizes the header's hint view through its
 * layout height. When the finger lifts, it either locks the header at mHeaderReadyHeight and sets
 * mPullRefreshing, or collapses the header; stopRefresh ends that state. The footer hint is built
 * in initWithContext but attached only in the first setAdapter, and setPullLoadEnable shows or
 * hides it.
 */
package com.dorrolor.sichuan_publish.view.citywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.R;

/**
 * 下拉刷新的ListView：pulling the list down at its top shows a header; releasing it once the
 * header is fully out calls onRefresh, and the header stays until stopRefresh. The header is the
 * list's first row (position 0). With pull-load enabled, a footer row calls onLoadMore when tapped.
 */
public class XListView extends ListView {

    /** 下拉时头部的高度只随手指移动距离的 1/1.8 增加 */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    /**
     * -1 means there is no reference point yet; onTouchEvent seeds it from the first event it sees
     * and resets it when a gesture ends.
     */
    private float mLastY = -1;

    private TextView mHeaderHint;
    /**
     * Height past which a release starts a refresh: 60 dp, for example 120 px at density 2.
     */
    private int mHeaderReadyHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from a release past the ready height until stopRefresh; while it is set, drags no
     * longer resize the header.
     */
    private boolean mPullRefreshing = false;

    private TextView mFooterHint;
    private boolean mEnablePullLoad;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderReadyHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        mHeaderHint = new TextView(context);
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        // Height 0 hides the header until a pull. setHeaderHeight later edits this same
        // LayoutParams, which is why it can cast to LinearLayout.LayoutParams.
        header.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header);

        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        mFooterHint.setPadding(padding, padding, padding, padding);
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        mFooterHint.setOnClickListener(v -> {
            if (mEnablePullLoad && mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        });
        mFooterHint.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            LinearLayout footer = new LinearLayout(getContext());
            footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so repeated calls are harmless.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private int getHeaderHeight() {
        return mHeaderHint.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderHint.getLayoutParams();
        // Clamps at 0, so an upward drag can shrink the header but never give it a negative
        // height.
        lp.height = Math.max(0, height);
        mHeaderHint.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Happens when the gesture's ACTION_DOWN did not reach this method; the first move then
        // has a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Finger travel is damped: a 90 px pull adds round(90/1.8) = 50 px of header.
                    setHeaderHeight(getHeaderHeight() + Math.round(deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderReadyHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the list scrolled to the header row so the growing header stays in
                    // view.
                    setSelection(0);
                }
                break;
            // Taken for ACTION_UP, ACTION_CANCEL and any other action value, each of which ends
            // the pull.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing) {
                    if (getHeaderHeight() > mHeaderReadyHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
                        // The header is held at exactly the ready height while loading; a 150 px
                        // pull with a 120 px ready height snaps back to 120.
                        setHeaderHeight(mHeaderReadyHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event is passed on in every case, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
