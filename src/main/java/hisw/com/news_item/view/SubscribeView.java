/*
 * Text view used as a two-state follow toggle: setSelected swaps the label and switches the text
 * colour between white and a colour resource. Only the two-argument constructor reads the label
 * attributes and sets the initial label, colour and background. The other constructors keep the
 * built-in labels and apply no styling.
 */
package hisw.com.news_item.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import hisw.com.news_item.R;

public class SubscribeView extends AppCompatTextView {

    private String mSelectedText = "已关注";
    private String mUnselectedText = "关注";

    public SubscribeView(Context context) {
        super(context);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubscribeView);
        if (typedArray.hasValue(R.styleable.SubscribeView_selectedText)) {
            mSelectedText = typedArray.getString(R.styleable.SubscribeView_selectedText);
        }
        if (typedArray.hasValue(R.styleable.SubscribeView_unselectedText)) {
            mUnselectedText = typedArray.getString(R.styleable.SubscribeView_unselectedText);
        }
        typedArray.recycle();
        // getString can return null, so the initial label is set only when one exists.
        if (mUnselectedText != null) {
            setText(mUnselectedText);
        }
        setTextColor(getResources().getColor(R.color.index_topbar_bg));
        setBackgroundResource(R.drawable.selector_subscribe_shape);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            setText(mSelectedText);
            setTextColor(getResources().getColor(R.color.white));
        } else {
            setText(mUnselectedText);
            setTextColor(getResources().getColor(R.color.index_topbar_bg));
        }
        // Runs after the text update so the base view records the new selected state, which
        // state-aware backgrounds can follow.
        super.setSelected(isSelected);
    }
}
