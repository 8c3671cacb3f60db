/*
 * ButterKnife-style binder for ReleaseWeixinWeiboActivity: it looks up the back button, toolbar,
 * tab strip, pager, search box, hint group and clear icon by id and stores them in the activity.
 * The back button and the clear icon both forward clicks to the activity's onViewClicked. unbind
 * nulls all seven fields and removes both listeners. It works only once.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

public class ReleaseWeixinWeiboActivity_ViewBinding implements Unbinder {
  private ReleaseWeixinWeiboActivity target;

  /**
   * The two clickable views are kept apart from the typed fields so unbind can detach their
   * listeners.
   */
  private View ibBackView;

  private View clearIconView;

  @UiThread
  public ReleaseWeixinWeiboActivity_ViewBinding(ReleaseWeixinWeiboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseWeixinWeiboActivity_ViewBinding(final ReleaseWeixinWeiboActivity target,
      View source) {
    this.target = target;

    View view;
    // Both bound clicks reach the same onViewClicked, which receives the clicked view and so can
    // tell back from clear.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ib_back, "field 'mBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap of back triggers one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is typed as a ConstraintLayout, so the layout's toolbar view must be one;
    // otherwise the cast check throws.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // A ConstraintLayout Group sets visibility for all the views it references, so one field
    // covers the whole hint block.
    target.mGroupHint = Utils.findRequiredViewAsType(source, R.id.group_hint, "field 'mGroupHint'", Group.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    clearIconView = view;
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
    ReleaseWeixinWeiboActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mVpContent = null;
    target.mEtSearch = null;
    target.mGroupHint = null;
    target.mClear = null;

    // Removing the listeners drops the views' references to the anonymous listeners that capture
    // the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    clearIconView.setOnClickListener(null);
    clearIconView = null;
  }
}
