/*
 * Title bar type for the collapsing detail header. It adds nothing to its parent class and only
 * passes each constructor's arguments through.
 */
package com.dorrolor.app.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 公益详情页顶部标题栏，由PublicBenefitDiscolourBehavior按折叠比例变色
 */
public class PublicBenefitHeaderTitle extends CoordinatorHeaderTitle {

    public PublicBenefitHeaderTitle(Context context) {
        super(context);
    }

    public PublicBenefitHeaderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicBenefitHeaderTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
