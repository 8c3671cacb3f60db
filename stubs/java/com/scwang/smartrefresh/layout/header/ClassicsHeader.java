package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for SmartRefreshLayout's ClassicsHeader (a text pull-to-refresh header), which no registry
 * serves: a line telling the pull state and, after the first refresh, a line with the last update
 * time written with the time format.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView title;
    private final TextView time;
    private DateFormat timeFormat = new SimpleDateFormat("'上次更新' M-d HH:mm", Locale.CHINA);
    private Date lastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Shows only two text lines, with no arrow or progress icon, unlike SmartRefreshLayout's
     * ClassicsHeader, which shows both beside its text.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setText("下拉可以刷新");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        time = new TextView(context);
        time.setTextSize(12);
        time.setVisibility(GONE);
        addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showTime();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            time.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(float percent) {
        title.setText(percent >= 1f ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public void onRefreshStarted() {
        title.setText("正在刷新...");
    }

    @Override
    public void onRefreshFinished() {
        title.setText("刷新完成");
        lastUpdate = new Date();
        showTime();
    }

    private void showTime() {
        if (lastUpdate != null && timeFormat != null) {
            time.setText(timeFormat.format(lastUpdate));
            time.setVisibility(VISIBLE);
        }
    }
}
