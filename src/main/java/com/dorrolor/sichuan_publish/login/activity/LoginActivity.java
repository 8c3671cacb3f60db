/*
 * Hosts the login screen: it loads the shared container layout, tints the status bar, and on a
 * fresh start places one LoginFragment into R.id.fl_base, passing on the caller's isShop flag.
 */
package com.dorrolor.sichuan_publish.login.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.fragment.LoginFragment;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * 注册-登录页面
 */
public class LoginActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    boolean isShop=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        // A missing extra defaults to false; the flag is read before the early return, so it is
        // set after recreation too, but only the fresh-start path hands it to the fragment.
        isShop=getIntent().getBooleanExtra("isShop",false);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LoginFragment registFragment = LoginFragment.getInstance("login",isShop);
        // The fragment is added only on a fresh start; after recreation the restored copy is kept
        // as the single instance in the container.
        fragmentTransaction.add(R.id.fl_base, registFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
