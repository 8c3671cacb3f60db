/*
 * Stores a ProjectSubmitResultActivity's action bar and root layout in its fields and clears them
 * in unbind(). There are no click handlers, so nothing else needs detaching.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.wights.MyActionBar;

/**
 * @ClassName: ProjectSubmitResultActivity_ViewBinding
 * @Description: 公益捐助项目发起提交成功页View绑定
 **/

public class ProjectSubmitResultActivity_ViewBinding implements Unbinder {
    private ProjectSubmitResultActivity target;

    @UiThread
    public ProjectSubmitResultActivity_ViewBinding(ProjectSubmitResultActivity target) {
        // Looks views up from the decor view, so the activity's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectSubmitResultActivity_ViewBinding(ProjectSubmitResultActivity target, View source) {
        this.target = target;

        // Uses the same ma_inquiries_actionbar and root_view ids as the question-submit result
        // screen, so the layout must define both.
        target.mMaInquiriesActionbar = Utils.findRequiredViewAsType(source, R.id.ma_inquiries_actionbar, "field 'mMaInquiriesActionbar'", MyActionBar.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectSubmitResultActivity target = this.target;
        // A second unbind() throws, because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaInquiriesActionbar = null;
        target.mRootView = null;
    }
}
