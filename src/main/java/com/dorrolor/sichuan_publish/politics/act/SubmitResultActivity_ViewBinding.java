/*
 * Looks up the action bar, root layout, more-questions list and its container in a
 * SubmitResultActivity layout and stores them in the activity's fields. unbind() nulls those
 * fields once. No click handlers are attached, so the binding keeps only the target reference.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.wights.MyActionBar;

/**
 * 提交成功
 */
public class SubmitResultActivity_ViewBinding implements Unbinder {
    private SubmitResultActivity target;

    @UiThread
    public SubmitResultActivity_ViewBinding(SubmitResultActivity target) {
        // Searches from the decor view, which requires the activity's content to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitResultActivity_ViewBinding(SubmitResultActivity target, View source) {
        this.target = target;

        target.mMaInquiriesActionbar = Utils.findRequiredViewAsType(source, R.id.ma_inquiries_actionbar, "field 'mMaInquiriesActionbar'", MyActionBar.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", CoordinatorLayout.class);
        // The list and its container use ids prefixed rv_/ll_submit_result_, while the fields use
        // mRv/mLl names; a mismatch only shows at bind time.
        target.mRvMoreQuestion = Utils.findRequiredViewAsType(source, R.id.rv_submit_result_more_question, "field 'mRvMoreQuestion'", RecyclerView.class);
        target.mLlMoreQuestion = Utils.findRequiredViewAsType(source, R.id.ll_submit_result_more_question, "field 'mLlMoreQuestion'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitResultActivity target = this.target;
        // A second unbind() throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaInquiriesActionbar = null;
        target.mRootView = null;
        target.mRvMoreQuestion = null;
        target.mLlMoreQuestion = null;
    }
}
