/*
 * CircleImageView subclass with no added behaviour; its three constructors pass straight to the
 * parent, so it can be made in code or from XML.
 */
package hisw.news.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像
 */
public class PersonCircleImageView extends CircleImageView {

    public PersonCircleImageView(Context context) {
        super(context);
    }

    public PersonCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
