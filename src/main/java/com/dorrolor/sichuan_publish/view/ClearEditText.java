/*
 * An EditText that shows a left search icon while it is empty and a right clear icon while it
 * holds text, and empties itself when a finger lifts over the clear icon. It listens to its own
 * focus and text changes to swap the icons. Each swap passes null for the other three drawable
 * slots, so at most one of the two icons is visible at a time. A static helper builds a horizontal
 * shake animation.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.dorrolor.sichuan_publish.R;

/**
 * 带清除按钮的EditText
 *
 */
public class ClearEditText extends EditText implements
         View.OnFocusChangeListener, TextWatcher {


    /**
     * The clear drawable comes from the right compound slot and the search drawable from the left
     * one, with packaged images used when the layout gives none.
     */
    private Drawable mClearDrawable, mSearchDrawable;// 删除按钮的引用

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取左右EditText的DrawableRight,如果没有则使用默认的图片

        mClearDrawable = getCompoundDrawables()[2];
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left drawable;
        // both reads must happen before setSearchIconVisible below replaces the drawables.
        mSearchDrawable = getCompoundDrawables()[0];

        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.close);

        }
        // setCompoundDrawables draws each drawable with its own bounds, so without these bounds
        // the icons would have zero size and not appear.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());


        if (mSearchDrawable == null) {
            mSearchDrawable = getResources().getDrawable(R.drawable.index_search);

        }
        mSearchDrawable.setBounds(0, 0, mSearchDrawable.getMinimumWidth(),
                mSearchDrawable.getMinimumHeight());

        // The field starts with only the search icon, whatever drawables the layout declared.
        setSearchIconVisible(true);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are only tested while the clear icon is in the right slot, which is when there
        // is text.
        if (getCompoundDrawables()[2] != null) {

            // The hit area is the icon's width just inside the right padding. For example, with
            // width 600, paddingRight 20 and an icon 40 wide, an ACTION_UP with x between 540 and
            // 580 clears the text. The vertical position is not checked.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
                    .getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                // Clearing fires onTextChanged with empty text, which swaps back to the search
                // icon. The event still goes on to super, so normal cursor handling runs too.
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            if (getText().length() > 0) {
                setClearIconVisible(true);

            } else {
                setSearchIconVisible(true);

            }

        } else {

            // On focus loss all four drawables are set to null, so neither icon shows until focus
            // returns or the text changes.
            setClearIconVisible(false);

        }

    }


    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(null, null, right, null);
    }

    protected void setSearchIconVisible(boolean visible) {
        Drawable left = visible ? mSearchDrawable : null;
        setCompoundDrawables(left, null, null, null);

    }


    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * The view moves 10 pixels right and back, counts times within 1000 ms; setShakeAnimation uses
     * 5 cycles.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // s is the whole new text, so its length picks the icon even when the field has no focus,
        // for example after a programmatic setText.
        if (s.length() > 0) {
            setClearIconVisible(true);

        } else {

            setSearchIconVisible(true);

        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
