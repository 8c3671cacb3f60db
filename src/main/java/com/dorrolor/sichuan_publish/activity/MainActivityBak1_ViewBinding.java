/*
 * ButterKnife-style binder for MainActivityBak1: it looks up baseLayout in the given view tree and
 * stores it in the activity's field. unbind clears that field. Calling unbind twice throws
 * IllegalStateException.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

public class MainActivityBak1_ViewBinding implements Unbinder {
  private MainActivityBak1 target;

  @UiThread
  public MainActivityBak1_ViewBinding(MainActivityBak1 target) {
    // With no source view given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityBak1_ViewBinding(MainActivityBak1 target, View source) {
    this.target = target;

    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'mBaseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityBak1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
  }
}
