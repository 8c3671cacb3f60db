/*
 * Shows the screen that follows a submitted project and decides what result its caller gets back.
 * init sets result code 2001 at once, and either action bar button replaces it with RESULT_OK
 * before closing.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.wights.MyActionBar;

public class ProjectSubmitResultActivity extends BarCompatOneActivity {
    MyActionBar mMaInquiriesActionbar;
    CoordinatorLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_submit_result);
        mMaInquiriesActionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRootView = findViewById(R.id.root_view);
        init();
    }

    private void init() {
        // 2001 stays the result only if the screen closes without either action bar button.
        setResult(2001);
        mMaInquiriesActionbar.setData(null, R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The empty override keeps the back key from closing the screen, so the action bar buttons are
     * the way out.
     */
    @Override
    public void onBackPressed() {
    }
}
