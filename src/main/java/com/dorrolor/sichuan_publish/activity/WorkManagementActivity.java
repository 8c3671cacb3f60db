/*
 * Hosts the work-management fragment in the fl_base container of a shared layout and sets the
 * status bar colour.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.WorkManagementFragment;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * 作品管理：在fl_base中承载WorkManagementFragment
 */
public class WorkManagementActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        // Adding only when there is no saved state keeps a recreated activity from stacking a
        // second fragment on the one the fragment manager restores.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_base, WorkManagementFragment.getInstance(""));
            transaction.commitAllowingStateLoss();
        }
    }
}
