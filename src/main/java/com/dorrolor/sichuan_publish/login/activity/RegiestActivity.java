/*
 * Hosts the registration screen on the BarCompatOneActivity base: it reuses the shared container
 * layout, tints the status bar, and on first creation adds a RegiestFragment built with the
 * "regiest" type.
 */
package com.dorrolor.sichuan_publish.login.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.fragment.RegiestFragment;

import th.eltavo.base.utils.StatusBarCompat;

public class RegiestActivity extends BarCompatOneActivity {
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regiest);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
		fragmentManager = getSupportFragmentManager();
		if (savedInstanceState != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// The "regiest" string is the type tag handed to the fragment, just as LoginActivity
		// passes "login" to its own fragment.
		RegiestFragment registFragment = RegiestFragment.getInstance("regiest");
		// Added only on first creation; on recreation the restored fragment in R.id.fl_base is kept.
		fragmentTransaction.add(R.id.fl_base, registFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
}
