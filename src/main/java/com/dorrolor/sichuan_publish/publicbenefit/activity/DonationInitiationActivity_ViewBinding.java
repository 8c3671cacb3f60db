/*
 * Binds DonationInitiationActivity's project-initiation form: back and next-step buttons, project
 * name, brief and objective fields, a counter, initiator name, ID-number and phone fields, plus an
 * image picker with its preview and delete control. Four views — back, next step, add image and
 * delete image — send taps to the single clickView(View) method, which must branch on the view it
 * receives. Those four views are held here so unbind() can detach their listeners after nulling
 * the activity's fields. Detaching them ends each listener's reference back to the activity.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

/**
 * @ClassName: DonationInitiationActivity_ViewBinding
 * @Description: 公众服务公益捐助项目发起页 View绑定
 **/
public class DonationInitiationActivity_ViewBinding implements Unbinder {
    private DonationInitiationActivity target;

    /**
     * One reference per clickable view; the delete view has no matching activity field, so this is
     * its only reference.
     */
    private View view2131296796;
    private View view2131297109;
    private View view2131296314;
    private View view2131296499;

    @UiThread
    public DonationInitiationActivity_ViewBinding(DonationInitiationActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DonationInitiationActivity_ViewBinding(final DonationInitiationActivity target, View source) {
        this.target = target;

        View view;
        // If iv_base_back is missing, the thrown error quotes this description, naming both the
        // field back and the method clickView.
        view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'back' and method 'clickView'");
        target.back = Utils.castView(view, R.id.iv_base_back, "field 'back'", ImageView.class);
        view2131296796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStepTv' and method 'clickView'");
        target.nextStepTv = Utils.castView(view, R.id.next_step, "field 'nextStepTv'", TextView.class);
        view2131297109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.projectBriefEd = Utils.findRequiredViewAsType(source, R.id.project_brief, "field 'projectBriefEd'", EditText.class);
        target.countsTv = Utils.findRequiredViewAsType(source, R.id.counts, "field 'countsTv'", TextView.class);
        target.projectNameEd = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_img_layout, "field 'addImg' and method 'clickView'");
        // castView requires the view with id add_img_layout to be an ImageView; any other class
        // there throws when binding.
        target.addImg = Utils.castView(view, R.id.add_img_layout, "field 'addImg'", ImageView.class);
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The preview container and image are found but get no listeners, so clearing their fields
        // is all unbind() does for them.
        target.showImgLayout = Utils.findRequiredViewAsType(source, R.id.show_img_layout, "field 'showImgLayout'", FrameLayout.class);
        target.showImg = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'showImg'", ImageView.class);
        target.initiatorNameEd = Utils.findRequiredViewAsType(source, R.id.initiator_name, "field 'initiatorNameEd'", EditText.class);
        target.projectObjectiveEd = Utils.findRequiredViewAsType(source, R.id.project_objective, "field 'projectObjectiveEd'", EditText.class);
        target.identityCardNumberEd = Utils.findRequiredViewAsType(source, R.id.identity_card_number, "field 'identityCardNumberEd'", EditText.class);
        target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEd'", EditText.class);
        // delete_img is looked up only for its click handler and is never assigned to a target
        // field.
        view = Utils.findRequiredView(source, R.id.delete_img, "method 'clickView'");
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DonationInitiationActivity target = this.target;
        // Fails on a second unbind(), since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.nextStepTv = null;
        target.projectBriefEd = null;
        target.countsTv = null;
        target.projectNameEd = null;
        target.addImg = null;
        target.showImgLayout = null;
        target.showImg = null;
        target.initiatorNameEd = null;
        target.projectObjectiveEd = null;
        target.identityCardNumberEd = null;
        target.phoneEd = null;

        // All four listeners are removed in turn; each was set in the constructor, so none of
        // these references is null on a first unbind().
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
        view2131297109.setOnClickListener(null);
        view2131297109 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
    }
}
