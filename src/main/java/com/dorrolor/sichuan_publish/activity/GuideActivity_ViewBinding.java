/*
 * The activity-only constructor looks up views in the window's decor view. unbind clears the three
 * activity fields and removes the enter button's listener, and a second call throws.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

/**
 * Binds the intro guide's pager, enter button and root layout; enter clicks open the sex-choosing
 * guide step, as GuideActivity's own listener does.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnEnterView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mVpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mVpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    btnEnterView = view;
    // The listener does not call back into an activity method; it builds the Intent with target as
    // the Context, so each debounced tap starts a new ChooseSexGuideActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity(new Intent(target, ChooseSexGuideActivity.class));
      }
    });
    // This lookup runs after the listener is attached; if cl_root is missing, the constructor
    // throws with mVpViewpager and mBtnEnter already set and the enter listener already active.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target was nulled by the first unbind, so a repeated call stops here before it reaches the
    // already-cleared btnEnterView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpViewpager = null;
    target.mBtnEnter = null;
    target.mClRoot = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
