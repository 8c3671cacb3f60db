package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.UpdateNicknameFragment;

import th.eltavo.base.utils.StatusBarCompat;

/**
 * Hosts UpdateNicknameFragment in the shared fl_base container.
 */
public class UpdateNicknameActivity extends FragmentActivity {
   private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.index_topbar_bg));
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Fragment fragment = UpdateNicknameFragment.getInstance("");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_base, fragment);
            // Allowing state loss lets the add go through even if state was already saved; on
            // recreation the restored fragment is kept and no new one is added.
            transaction.commitAllowingStateLoss();
        }
    }
}
