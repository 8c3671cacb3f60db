/*
 * Hosts MyDownloadFragment, created with an empty string argument, in the fl_base container of a
 * plain FragmentActivity after colouring the status bar. The activity has no other logic of its
 * own.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.person.fragment.MyDownloadFragment;

import th.eltavo.base.utils.StatusBarCompat;

public class MyDownloadActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added only on first creation; after recreation the
            // FragmentManager restores the existing copy.
            transaction.add(R.id.fl_base, MyDownloadFragment.getInstance(""));
            // If the activity's state has already been saved, this commit goes ahead instead of
            // throwing, and the add may be lost.
            transaction.commitAllowingStateLoss();
        }

    }
}
