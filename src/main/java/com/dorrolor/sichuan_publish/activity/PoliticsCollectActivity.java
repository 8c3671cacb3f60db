/*
 * Supplies its layout through getLayoutContentViewID, then in onCreate looks up the empty-state
 * view and the list and sets the title bar. Nothing is loaded into the list here.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BaseViewBindActivity;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;

/**
 * 政集-收藏列表
 */
public class PoliticsCollectActivity extends BaseViewBindActivity {

    EmptyView loadView;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadView = (EmptyView) findViewById(R.id.ev_politics_collect);
        recyclerView = (RecyclerView) findViewById(R.id.rv_politics_collect);

        initTitleBar("问政集纳");
    }

    @Override
    protected int getLayoutContentViewID() {
        return R.layout.activity_politics_collect;
    }
}
