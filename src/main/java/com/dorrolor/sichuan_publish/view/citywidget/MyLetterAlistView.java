/*
 * Draws a column of 28 evenly spaced index labels and turns the finger's vertical position into
 * one of them. A touch maps y to a slot index. changeLetter stores it in choose and notifies the
 * listener only when the slot changes. onDraw reads choose to highlight that label and showBkg to
 * shade the strip while a finger is down. Lifting or cancelling clears both, so touching the same
 * letter again is reported anew.
 */
package com.dorrolor.sichuan_publish.view.citywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：touching or sliding over a letter reports it to the listener. "@" is the
 * located city's entry and is drawn as "定".
 */
public class MyLetterAlistView extends View {

    private static final String[] LETTERS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted slot; -1 means none, and no valid index equals it, so the first
     * in-range touch is always reported.
     */
    private int choose = -1;
    private boolean showBkg = false;

    public MyLetterAlistView(Context context) {
        super(context);
    }

    public MyLetterAlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterAlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按下时显示半透明背景
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        // Each label gets an equal band; on a 560 px tall view each of the 28 slots is 20 px.
        float singleHeight = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#8c8c8c"));
            String label = "@".equals(LETTERS[i]) ? "定" : LETTERS[i];
            // ascent is negative, so subtracting half of descent+ascent moves the baseline down
            // and centres the glyph in its band.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(label, width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Slot under the finger: y = 45 in a 560 px view gives 45/560×28 = 2.25, so slot 2, "B".
        // changeLetter ignores results outside 0..27.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                changeLetter(index);
                break;
            case MotionEvent.ACTION_MOVE:
                changeLetter(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Returning true without calling super claims every gesture here, so onTouchEvent and any
        // OnTouchListener are never reached.
        return true;
    }

    /**
     * Reports a letter only when the touch moves onto another one.
     */
    private void changeLetter(int index) {
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
