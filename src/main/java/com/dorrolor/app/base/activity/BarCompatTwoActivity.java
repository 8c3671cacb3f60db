/*
 * Sets the status bar to the subclass's colour right after the base onCreate. A page can then
 * switch between drawing under a transparent status bar and sitting below it with that colour
 * restored. hideStatusBar and showStatusBar each add or clear only two layout flags and leave
 * every other system UI flag as it was, so they can be called repeatedly and in either order.
 */
package com.dorrolor.app.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * 状态栏颜色由子类给出，并可隐藏状态栏（内容延伸到透明状态栏下）或恢复
 */
public abstract class BarCompatTwoActivity extends BaseNetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStatusBarBg runs during onCreate, so a subclass must be able to supply its colour
        // before any of its own code after super.onCreate has run.
        StatusBarCompat.setStatusBarColor(this, getStatusBarBg());
    }

    /**
     * 状态栏背景色
     */
    public abstract int getStatusBarBg();

    /**
     * 隐藏状态栏：状态栏透明，布局延伸到状态栏下面
     */
    public void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        // OR-ing keeps the flags already set. The two flags together let the layout extend under
        // the status bar with stable insets.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
    }

    /**
     * 显示状态栏：布局回到状态栏下方，恢复状态栏背景色
     */
    public void showStatusBar() {
        View decorView = getWindow().getDecorView();
        // Masking with the complement clears only these two flags, e.g. FULLSCREEN|STABLE|X
        // becomes X.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        StatusBarCompat.setStatusBarColor(this, getStatusBarBg());
    }
}
