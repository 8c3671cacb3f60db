/*
 * Hosts a MyFragment in the shared container layout R.layout.activity_regiest under its own status
 * bar colour, and applies a custom transition when the user backs out.
 */
package com.dorrolor.sichuan_publish.login.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.MyFragment;

import th.eltavo.base.utils.StatusBarCompat;

public class MyActivity extends FragmentActivity {

    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.person_info_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MyFragment registFragment = MyFragment.getInstance();
            // Added only on a fresh start; after recreation the restored fragment is kept.
            fragmentTransaction.add(R.id.fl_base, registFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void onBackPressed() {
        // The default handling runs first and finishes the activity when no fragment back stack
        // entry is pending; overridePendingTransition must come after that finish to replace the
        // default exit animation with the in_from_right/out_to_left pair.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }
}
