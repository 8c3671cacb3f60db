/*
 * ButterKnife-style binder for SplashActivity: it finds the countdown text, the full-screen video
 * view and the ad image by id and stores them in the activity. It makes all three clickable, and
 * each click goes to the activity's single onViewClicked with the tapped view. unbind nulls the
 * three fields, detaches all three listeners and throws if called again.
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
import com.dorrolor.sichuan_publish.view.MyFullVideoView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Each clickable view is also held here so unbind can remove its listener after the target
   * fields are cleared.
   */
  private View tvCountdownView;

  private View splashVideoView;

  private View splashIvAdView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The countdown label is clickable as well as a display; its tap reaches onViewClicked like
    // the other two.
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown' and method 'onViewClicked'");
    target.mTvCountdown = Utils.castView(view, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // MyFullVideoView must be the view's real class, or castView throws when binding.
    view = Utils.findRequiredView(source, R.id.splash_video, "field 'mSplashVideo' and method 'onViewClicked'");
    target.mSplashVideo = Utils.castView(view, R.id.splash_video, "field 'mSplashVideo'", MyFullVideoView.class);
    splashVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_iv_ad, "field 'mSplashIvAd' and method 'onViewClicked'");
    target.mSplashIvAd = Utils.castView(view, R.id.splash_iv_ad, "field 'mSplashIvAd'", ImageView.class);
    splashIvAdView = view;
    // A debounced listener ignores rapid repeat taps, so a quick double tap on the ad produces one
    // call.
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
    SplashActivity target = this.target;
    // A second unbind finds target null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCountdown = null;
    target.mSplashVideo = null;
    target.mSplashIvAd = null;

    // Each listener is detached before its reference is dropped, so no view keeps a listener that
    // captures the activity.
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    splashVideoView.setOnClickListener(null);
    splashVideoView = null;
    splashIvAdView.setOnClickListener(null);
    splashIvAdView = null;
  }
}
