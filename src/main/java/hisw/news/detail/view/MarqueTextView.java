/*
 * A text view that always reports itself as focused, so a marquee ellipsize setting keeps
 * scrolling without the view holding real focus.
 */
package hisw.news.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // 始终视为获得焦点，使跑马灯持续滚动
        return true;
    }
}
