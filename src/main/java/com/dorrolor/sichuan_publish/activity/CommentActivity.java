package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.CommentFragment;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * fragment容器Activity
 */
public class CommentActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    /**
     * Hosts a single CommentFragment in fl_base of the shared container layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_base, CommentFragment.getInstance(""));
            // Allowing state loss avoids an exception if onCreate's commit lands after state was
            // saved; the fragment is added only on the first create and restored afterwards.
            transaction.commitAllowingStateLoss();
        }
    }
}
