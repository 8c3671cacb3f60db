/*
 * Base activity that runs the parent setup and then tints the status bar with the shared top-bar
 * colour resource, giving subclasses one status-bar look.
 */
package com.dorrolor.app.base.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dorrolor.app.base.R;

import th.eltavo.base.utils.StatusBarCompat;

public class BarCompatOneActivity extends BaseNetActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.index_topbar_bg));
    }


}
