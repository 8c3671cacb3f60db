package com.dorrolor.sichuan_publish.view.textview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 竖直轮播文字的控制：shows the texts one after another in an AutoVerticalScrollTextView, one
 * every duration ms from start() until stop(), and reports a click on the view with the index and
 * the text shown.
 */
public class AutoVerticalScrollTextViewUtil {

    private final AutoVerticalScrollTextView textView;
    private final ArrayList<CharSequence> texts;
    /**
     * Posting to the main looper keeps setText on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The value is ARGB, so this is opaque black.
     */
    private int textColor = 0xFF000000;
    private int textSize = 14;
    private long duration = 3000;
    private int currentIndex = 0;
    private OnMyClickListener onMyClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The index wraps after the last text; with 3 texts it runs 0, 1, 2, 0. The list must
            // stay non-empty while the rotation runs, because size 0 makes this modulo throw.
            currentIndex = (currentIndex + 1) % texts.size();
            textView.setText(texts.get(currentIndex));
            // The runnable reposts itself, so it repeats every duration ms until start or stop
            // removes it.
            handler.postDelayed(this, duration);
        }
    };

    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView, ArrayList<CharSequence> texts) {
        this.textView = textView;
        this.texts = texts;
        // A switcher holds only the two views of its first factory; a later util reuses them.
        if (textView.getChildCount() == 0) {
            textView.setFactory(() -> {
                TextView view = new TextView(textView.getContext());
                // The factory reads the color and size at the moment each view is created. Later
                // changes reach the existing views through applyToViews.
                view.setTextColor(textColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            });
        }
        textView.setOnClickListener(v -> {
            // The bounds check covers a list that shrank below currentIndex.
            if (onMyClickListener != null && currentIndex < texts.size()) {
                onMyClickListener.onMyClickListener(currentIndex, texts.get(currentIndex));
            }
        });
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyToViews();
    }

    /**
     * @param textSize 文字大小（sp）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyToViews();
    }

    private void applyToViews() {
        for (int i = 0; i < textView.getChildCount(); i++) {
            TextView view = (TextView) textView.getChildAt(i);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * @param duration 每条文字显示的时长（毫秒）
     */
    public AutoVerticalScrollTextViewUtil setDuration(int duration) {
        // A new duration takes effect from the next post. A run already posted keeps its old
        // delay.
        this.duration = duration;
        return this;
    }

    /**
     * Shows the first text and, with more than one, starts the rotation.
     */
    public void start() {
        // Removing any pending run first keeps repeated start calls from stacking two rotations.
        handler.removeCallbacks(next);
        if (texts.isEmpty()) {
            return;
        }
        currentIndex = 0;
        // setCurrentText shows the first text without the slide animation.
        textView.setCurrentText(texts.get(0));
        if (texts.size() > 1) {
            handler.postDelayed(next, duration);
        }
    }

    public void stop() {
        handler.removeCallbacks(next);
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public interface OnMyClickListener {
        void onMyClickListener(int index, CharSequence text);
    }
}
