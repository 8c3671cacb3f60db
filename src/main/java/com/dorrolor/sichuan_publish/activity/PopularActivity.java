/*
 * Hosts PopularFragment, created with an empty argument, in the fl_base container. It adds the
 * fragment only on a fresh start.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.PopularFragment;

public class PopularActivity extends FragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment it already holds. Returning
        // here avoids adding a second copy.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_base, PopularFragment.getInstance(""));
        fragmentTransaction.commitAllowingStateLoss();
    }
}
