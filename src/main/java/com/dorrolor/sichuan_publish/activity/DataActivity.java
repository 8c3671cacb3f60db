/*
 * Hosts a DataFragment in the fl_base container of the activity_regiest layout. Only a fresh
 * create adds it. When savedInstanceState is non-null the fragment manager restores the earlier
 * fragment, and adding another would stack a duplicate.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.DataFragment;

/**
 * fragment容器Activity
 */
public class DataActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike CommentActivity and FansActivity, this screen leaves the status bar color
        // unchanged.
        setContentView(R.layout.activity_regiest);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_base, DataFragment.getInstance(""));
            // Commits without a state-loss check; only a fresh create adds the fragment.
            transaction.commitAllowingStateLoss();
        }
    }
}
