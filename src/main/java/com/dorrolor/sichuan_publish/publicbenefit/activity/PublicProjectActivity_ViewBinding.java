/*
 * Binds PublicProjectActivity's editing screen: an AREditText with its IARE_Toolbar, a counter
 * text, and back and save buttons whose taps both go to clickView(View). The back and save views
 * are kept here so unbind() can remove their listeners after clearing the activity's fields.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.dorrolor.sichuan_publish.R;

/**
 * @ClassName: PublicProjectActivity_ViewBinding
 * @Description: 公众服务公益捐助项目发起页 View绑定
 **/
public class PublicProjectActivity_ViewBinding implements Unbinder {
    private PublicProjectActivity target;

    /**
     * References kept only so unbind() can detach the two click listeners.
     */
    private View view2131296796;
    private View view2131297278;

    @UiThread
    public PublicProjectActivity_ViewBinding(PublicProjectActivity target) {
        // Requires the activity's layout to be set before binding, since lookups start at the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicProjectActivity_ViewBinding(final PublicProjectActivity target, View source) {
        this.target = target;

        View view;
        // Same iv_base_back id and clickView routing as the donation form, so clickView must
        // recognise this id.
        view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'back' and method 'clickView'");
        target.back = Utils.castView(view, R.id.iv_base_back, "field 'back'", ImageView.class);
        view2131296796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'saveTv' and method 'clickView'");
        target.saveTv = Utils.castView(view, R.id.save, "field 'saveTv'", TextView.class);
        view2131297278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The requested type is the interface IARE_Toolbar, so any view class implementing it is
        // accepted under the areToolbar id.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.areToolbar, "field 'mToolbar'", IARE_Toolbar.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.arEditText, "field 'mEditText'", AREditText.class);
        target.countsTv = Utils.findRequiredViewAsType(source, R.id.counts, "field 'countsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicProjectActivity target = this.target;
        // The first call nulls target, so a repeated unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.saveTv = null;
        target.mToolbar = null;
        target.mEditText = null;
        target.countsTv = null;

        // Removing both listeners drops their captured reference to the activity.
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
        view2131297278.setOnClickListener(null);
        view2131297278 = null;
    }
}
