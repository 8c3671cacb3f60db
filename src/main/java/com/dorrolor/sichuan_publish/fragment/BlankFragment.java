/*
 * Shows a placeholder layout whose EmptyView switches to its error state every time the fragment
 * resumes. One inflated root view is reused across view recreations.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;

public class BlankFragment extends BaseNetFragment {
  private View rootView;
  private EmptyView mLoadingView;

  @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_blank,container,false);
      mLoadingView = rootView.findViewById(R.id.loading_view);
    }

    // A cached root may still be attached to the parent from an earlier creation; detaching it
    // avoids the child-already-has-a-parent error when it is added again.
    ViewParent parent = rootView.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(rootView);
    }

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    mLoadingView.showErrorView();
  }

}
