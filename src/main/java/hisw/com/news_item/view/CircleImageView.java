/*
 * Subclass that adds no behaviour and only forwards the three standard View constructors to the
 * library's CircleImageView, so layouts can name it under this package.
 */
package hisw.com.news_item.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形ImageView，即de.hdodenhof.circleimageview.CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
