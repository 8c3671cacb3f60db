package derson.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Stand-in for MultipleTheme's ColorRadioButton (a RadioButton that can re-read its colours when the
 * app theme changes), which no registry serves: a plain RadioButton; the app switches no themes.
 */
public class ColorRadioButton extends RadioButton {

    public ColorRadioButton(Context context) {
        super(context);
    }

    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
