/*
 * A TextSwitcher that cycles through news titles every 5 seconds on the main thread and reports a
 * click on the title currently shown. setNewsList resets to the first title and schedules the
 * switch. Each run advances the index, wraps to 0 and posts itself again, so one post keeps the
 * loop going. The loop ends on removeCallbacks in stopAutoSwitch, setNewsList or detach, and
 * attaching starts it again.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;

import java.util.List;

public class CustomTextSwitcher extends TextSwitcher {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items the runnable neither switches nor reposts, so the loop
            // ends.
            if (newsList != null && newsList.size() > 1) {
                currentIndex++;
                // For 3 items the index goes 0, 1, 2, then back to 0.
                if (currentIndex >= newsList.size()) {
                    currentIndex = 0;
                }
                setText(newsList.get(currentIndex).getTitle());
                automaticSwitch();
            }
        }
    };
    private OnNewsClickListener newsClickListener;
    private List<NewsListShowV2Vo> newsList;
    private int currentIndex;

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            // The size check matters because an empty list in setNewsList does not reset
            // currentIndex. For example, if the index was 2 and the list is now empty, the click
            // is ignored.
            if (newsClickListener != null && newsList != null && newsList.size() > currentIndex) {
                newsClickListener.onTopNewsClick(newsList.get(currentIndex));
            }
        });
    }

    public void setNewsClickListener(OnNewsClickListener onNewsClickListener) {
        newsClickListener = onNewsClickListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void stopAutoSwitch() {
        mHandler.removeCallbacks(mAutoSwitchRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps at most one post pending, so a repeated attach does not speed up
        // the rotation.
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        automaticSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoSwitchRunnable);

    }

    public void setNewsList(List<NewsListShowV2Vo> newsList) {
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        this.newsList = newsList;
        // For a null or empty list the shown text and currentIndex stay as they were, and no
        // switching is scheduled.
        if (newsList == null || newsList.size() == 0) {
            return;
        }
        currentIndex = 0;
        setText(newsList.get(0).getTitle());
        // isAttachedToWindow needs API 19, so older devices skip the start here.
        // onAttachedToWindow still starts the loop for them when the view attaches.
        if (this.newsList.size() <= 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // If the view is not attached yet, onAttachedToWindow starts the loop later.
        if (isAttachedToWindow()) {
            automaticSwitch();
        }
    }

    private void automaticSwitch() {
        mHandler.postDelayed(mAutoSwitchRunnable, 5000);
    }

    public interface OnNewsClickListener {
        void onTopNewsClick(NewsListShowV2Vo newsListShowV2Vo);
    }
}
