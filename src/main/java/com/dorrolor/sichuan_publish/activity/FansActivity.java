/*
 * Hosts a FansFragment in fl_base of the activity_regiest layout after tinting the status bar with
 * index_topbar_bg, adding the fragment once per fresh create.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.FansFragment;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * fragment容器Activity
 */
public class FansActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        // A non-null bundle means the activity was recreated and FansFragment is already restored,
        // so adding it again would show two copies.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_base, FansFragment.getInstance(""));
        // Allowing state loss keeps a late commit from throwing; recreation reuses the restored fragment.
        transaction.commitAllowingStateLoss();
    }
}
