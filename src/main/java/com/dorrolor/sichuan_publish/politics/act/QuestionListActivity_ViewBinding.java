/*
 * Binds a QuestionListActivity's background image, back button, department logo and name, tab
 * indicator and pager to its fields. Taps on the back, logo and name views all go to a single
 * onViewClicked(View) method, so the activity has to tell them apart by the view it is given, for
 * example by its id. The three click views are also kept here so unbind() can remove their
 * listeners after clearing the fields.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuestionListActivity_ViewBinding implements Unbinder {
    private QuestionListActivity target;

    /**
     * One reference per clickable view, each set in the constructor and cleared in unbind().
     */
    private View view2131296794;
    private View view2131296807;
    private View view2131296808;

    @UiThread
    public QuestionListActivity_ViewBinding(QuestionListActivity target) {
        // Uses the decor view as the search root, so this only works after the activity's layout
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionListActivity_ViewBinding(final QuestionListActivity target, View source) {
        this.target = target;

        View view;
        // The field ivAd is filled from the view with id iv_background, so renaming either the
        // field or the id means checking the other.
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivAd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Shares the same handler as the back button; only the View argument distinguishes the
        // two.
        view = Utils.findRequiredView(source, R.id.iv_department_logo, "field 'ivDepartmentLogo' and method 'onViewClicked'");
        target.ivDepartmentLogo = Utils.castView(view, R.id.iv_department_logo, "field 'ivDepartmentLogo'", ImageView.class);
        view2131296807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_department_name, "field 'ivDepartmentName' and method 'onViewClicked'");
        // castView throws unless the view with id iv_department_name is a TextView, despite the iv
        // prefix on the id and field.
        target.ivDepartmentName = Utils.castView(view, R.id.iv_department_name, "field 'ivDepartmentName'", TextView.class);
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.miTabs = Utils.findRequiredViewAsType(source, R.id.mi_tabs, "field 'miTabs'", MagicIndicator.class);
        target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListActivity target = this.target;
        // Guards against a double unbind(): the first call nulls target, so a second one fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAd = null;
        target.ivBack = null;
        target.ivDepartmentLogo = null;
        target.ivDepartmentName = null;
        target.miTabs = null;
        target.vpViewPager = null;

        // Each listener captures the activity, so all three are removed to release it.
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
    }
}
