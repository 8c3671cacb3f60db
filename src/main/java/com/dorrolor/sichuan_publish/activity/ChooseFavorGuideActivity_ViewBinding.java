/*
 * Binds ChooseFavorGuideActivity's pager and enter button from a view tree, and routes debounced
 * clicks on the button to the activity's onViewClicked(). The binding keeps its own reference to
 * the button, so unbind can still remove the listener after the activity's fields are nulled.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;

public class ChooseFavorGuideActivity_ViewBinding implements Unbinder {
  private ChooseFavorGuideActivity target;

  private View btnEnterView;

  @UiThread
  public ChooseFavorGuideActivity_ViewBinding(ChooseFavorGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFavorGuideActivity_ViewBinding(final ChooseFavorGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    // findRequiredView throws if the id is absent, and castView then throws if the view is not a
    // Button; the description text goes into the exception message.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    // Kept here because unbind nulls mBtnEnter before it detaches the listener.
    btnEnterView = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFavorGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mBtnEnter = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
