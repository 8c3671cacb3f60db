/*
 * Hosts PushHistoryFragment, created with an empty argument, in the fl_base container. It adds the
 * fragment only on a fresh start.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.PushHistoryFragment;

public class PushHistoryActivity extends FragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        fragmentManager = getSupportFragmentManager();
        // A saved state means the fragment manager restores the existing fragment. Adding only
        // when there is none prevents duplicates after recreation.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_base, PushHistoryFragment.getInstance(""));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
