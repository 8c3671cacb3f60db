/*
 * ButterKnife-style binder for MySubscribeActivity: it finds the toolbar back button, title, list,
 * refresh layout and empty view by id and stores them in the activity's fields. A click on the
 * back button finishes the activity. unbind nulls those fields and removes the click listener. It
 * may run only once, because the target reference is cleared on the first call.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubscribeActivity_ViewBinding implements Unbinder {
  private MySubscribeActivity target;

  private View barBackView;

  @UiThread
  public MySubscribeActivity_ViewBinding(MySubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscribeActivity_ViewBinding(final MySubscribeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if bar_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'mBarBack' and method 'onViewClicked'");
    target.mBarBack = Utils.castView(view, R.id.bar_back, "field 'mBarBack'", ImageView.class);
    // Kept so unbind can remove the listener later.
    barBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks. This one finishes the
    // activity directly instead of calling a handler method on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'mBarTitle'", TextView.class);
    target.mRvMyReleaseContent = Utils.findRequiredViewAsType(source, R.id.rv_my_release_content, "field 'mRvMyReleaseContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptylayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptylayout'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarBack = null;
    target.mBarTitle = null;
    target.mRvMyReleaseContent = null;
    target.mRefreshLayout = null;
    target.mEmptylayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    barBackView.setOnClickListener(null);
    barBackView = null;
  }
}
