/*
 * ButterKnife-style binder for PersonalDetailActivity: it fills thirteen fields (profile texts,
 * avatar, sex icon, back and edit controls, follow and message buttons, the tab strip and its
 * ViewPager) from views found by id. No click handlers are attached here, so the activity wires
 * its own. unbind nulls the same thirteen fields and fails on a second call.
 */
package com.dorrolor.sichuan_publish.activity;

import SlidingTabs.SlidingTabLayout;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
  private PersonalDetailActivity target;

  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
    // The one-argument form searches the activity window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout, and fails when the view is not of the stated class. A layout change therefore fails
    // here rather than later at first use.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_username, "field 'tvUserName'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_fans_num, "field 'tvFansNum'", TextView.class);
    target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_personal_detail_user_pic, "field 'ivHeadPic'", ImageView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_introduce, "field 'tvIntroduce'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_personal_detail_back, "field 'ivBack'", ImageView.class);
    target.tvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_edit, "field 'tvEditInfo'", TextView.class);
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_other_send_msg, "field 'tvSendMsg'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_personal_detail_other_follow, "field 'tvFollow'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_personal_detail, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_personal_detail, "field 'viewPager'", ViewPager.class);
    target.llOtherOperation = Utils.findRequiredViewAsType(source, R.id.ll_personal_detail_other_operation, "field 'llOtherOperation'", LinearLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_personal_detail_sex, "field 'ivSex'", ImageView.class);

    // The follow and unfollow labels are not bound: PersonalDetailActivity sets R.string.follow
    // and R.string.unfollow on the button itself.
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even while the activity object is still
    // referenced.
    target.tvUserName = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.ivHeadPic = null;
    target.tvIntroduce = null;
    target.ivBack = null;
    target.tvEditInfo = null;
    target.tvSendMsg = null;
    target.tvFollow = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.llOtherOperation = null;
    target.ivSex = null;
  }
}
