/*
 * ButterKnife-style binder for PoliticsCollectActivity: it stores the empty/loading view and the
 * RecyclerView found by id into the activity's fields. unbind nulls both and throws if it has
 * already run.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;

public class PoliticsCollectActivity_ViewBinding implements Unbinder {
  private PoliticsCollectActivity target;

  @UiThread
  public PoliticsCollectActivity_ViewBinding(PoliticsCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliticsCollectActivity_ViewBinding(PoliticsCollectActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when an id is missing or the view has the
    // wrong class.
    target.loadView = Utils.findRequiredViewAsType(source, R.id.ev_politics_collect, "field 'loadView'", EmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_politics_collect, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.recyclerView = null;
  }
}
