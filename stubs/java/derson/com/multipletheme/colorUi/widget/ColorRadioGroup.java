package derson.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Stand-in for MultipleTheme's ColorRadioGroup (a RadioGroup that can re-read its colours when the
 * app theme changes), which no registry serves: a plain RadioGroup; the app switches no themes.
 */
public class ColorRadioGroup extends RadioGroup {

    public ColorRadioGroup(Context context) {
        super(context);
    }

    public ColorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
