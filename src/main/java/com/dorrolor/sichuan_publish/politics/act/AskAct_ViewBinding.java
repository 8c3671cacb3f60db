/*
 * Wires an AskAct screen's views into the activity's own fields, sends taps on the submit button
 * to its onViewClicked(), and undoes both in unbind(). The constructor looks up twelve views under
 * a source view and assigns them straight to AskAct fields. Those fields therefore need at least
 * package access, and the layout must contain every listed id. unbind() may run once; afterwards
 * the activity no longer points at the views, and the submit view no longer points at the activity
 * through its listener.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.wights.MyActionBar;

/**
 * 线上问政
 */
public class AskAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private AskAct target;

    /**
     * Holds the submit view so unbind() can remove the listener that captures target.
     */
    private View view2131297574;

    @UiThread
    public AskAct_ViewBinding(AskAct target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskAct_ViewBinding(final AskAct target, View source) {
        this.target = target;

        View view;
        target.mMaInquiriesActionbar = Utils.findRequiredViewAsType(source, R.id.ma_inquiries_actionbar, "field 'mMaInquiriesActionbar'", MyActionBar.class);
        // findRequiredView throws if the id is absent; the description string names both the field
        // and the method so that error shows what needed the view.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", Button.class);
        view2131297574 = view;
        // The anonymous listener keeps a reference to target; DebouncingOnClickListener filters
        // rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvKeyPoint = Utils.findRequiredViewAsType(source, R.id.tv_key_point, "field 'mTvKeyPoint'", TextView.class);
        target.mEtAskContent = Utils.findRequiredViewAsType(source, R.id.et_ask_content, "field 'mEtAskContent'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
        target.mTvNumberWarning = Utils.findRequiredViewAsType(source, R.id.tv_number_warning, "field 'mTvNumberWarning'", TextView.class);
        target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", CoordinatorLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
        target.mEtAskSummary = Utils.findRequiredViewAsType(source, R.id.et_ask_summary, "field 'mEtAskSummary'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskAct target = this.target;
        // target is nulled right after this check, so any repeated call throws here instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaInquiriesActionbar = null;
        target.mTvSubmit = null;
        target.mTvCount = null;
        target.mTvKeyPoint = null;
        target.mEtAskContent = null;
        target.mEtName = null;
        target.mEtNumber = null;
        target.mTvNumberWarning = null;
        target.mRvPhotos = null;
        target.mRootView = null;
        target.mNsv = null;
        target.mEtAskSummary = null;

        // Removing the listener drops its hold on the activity, so the activity can be collected
        // even if the view outlives it.
        view2131297574.setOnClickListener(null);
        view2131297574 = null;
    }
}
