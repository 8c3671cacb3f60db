package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：measures itself tall enough for all its rows, so it can sit inside a
 * scrolling list.
 */
public class OrderConfirmGridView extends GridView {

    public OrderConfirmGridView(Context context) {
        super(context);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a MeasureSpec can carry, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift by 2 is needed because a MeasureSpec keeps its mode in the top two bits. With
        // AT_MOST, the grid still takes only the height its rows need; the width spec is passed on
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
