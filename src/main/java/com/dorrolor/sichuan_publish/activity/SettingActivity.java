/*
 * Hosts the settings fragment in the fl_base container and tints the status bar to the top-bar
 * colour.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.SettingFragment;

import th.eltavo.base.utils.StatusBarCompat;

public class SettingActivity extends BarCompatOneActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction tx = fragmentManager.beginTransaction();
            // The fragment is added on first creation only; after recreation the system restores it.
            tx.add(R.id.fl_base, SettingFragment.getInstance(""));
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, but a commit made then may be lost if the activity is recreated.
            tx.commitAllowingStateLoss();
        }
    }
}
