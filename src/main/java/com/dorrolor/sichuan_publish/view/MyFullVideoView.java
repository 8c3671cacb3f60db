package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏视频（闪屏页）：a VideoView that takes all the space its parent gives it, whatever the
 * video's aspect ratio, instead of shrinking to the video's size.
 */
public class MyFullVideoView extends VideoView {

    public MyFullVideoView(Context context) {
        super(context);
    }

    public MyFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY and AT_MOST, so the view fills its
        // parent and the video is stretched rather than letterboxed. UNSPECIFIED gives 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
