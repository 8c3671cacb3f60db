/*
 * Binds the sex and birthday guide screen of ChooseSexGuideActivity from a view tree. Two labels
 * are stored without listeners. Six clickable views each get their own debouncing listener, and
 * every listener calls the same onViewClicked(View) with the tapped view. The binding holds those
 * six views itself, because one of them has no activity field and all of their listeners must be
 * removed after the activity's fields are nulled.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

public class ChooseSexGuideActivity_ViewBinding implements Unbinder {
  private ChooseSexGuideActivity target;

  private View ivMaleView;

  private View tvMaleView;

  private View ivFemaleView;

  private View tvFemaleView;

  private View tvBirthdayView;

  private View nextStepView;

  @UiThread
  public ChooseSexGuideActivity_ViewBinding(ChooseSexGuideActivity target) {
    // Searches the window's decor view, so the layout must already be set as content; any missing
    // required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexGuideActivity_ViewBinding(final ChooseSexGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mTvChooseSexTitle = Utils.findRequiredViewAsType(source, R.id.tv_choose_sex_title, "field 'mTvChooseSexTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'mIvMale' and method 'onViewClicked'");
    target.mIvMale = Utils.castView(view, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    ivMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is the only argument onViewClicked gets, so it is what tells the image
        // from the label and male from female.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onViewClicked'");
    target.mTvMale = Utils.castView(view, R.id.tv_male, "field 'mTvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'mIvFemale' and method 'onViewClicked'");
    target.mIvFemale = Utils.castView(view, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    ivFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'mTvFemale' and method 'onViewClicked'");
    target.mTvFemale = Utils.castView(view, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday prompt is only stored; the tv_birthday view below is the one that reacts to
    // taps.
    target.mTvChooseBirthday = Utils.findRequiredViewAsType(source, R.id.tv_choose_birthday, "field 'mTvChooseBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next_step is looked up only for its click and has no field on the activity, so nextStepView
    // is the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexGuideActivity target = this.target;
    // Nulling target first means a repeated unbind throws here instead of calling
    // setOnClickListener on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseSexTitle = null;
    target.mIvMale = null;
    target.mTvMale = null;
    target.mIvFemale = null;
    target.mTvFemale = null;
    target.mTvChooseBirthday = null;
    target.mTvBirthday = null;

    // This works after the fields are cleared because the binding kept its own view references;
    // removing each listener drops the activity that its anonymous class captured.
    ivMaleView.setOnClickListener(null);
    ivMaleView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    ivFemaleView.setOnClickListener(null);
    ivFemaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
