/*
 * Shows a titled page whose body is a fragment built from a URL in the Intent. The title comes
 * from getUrlParams, and the back icon calls onBackPressed. ToolsUtils.makeFragment builds the
 * fragment, which is added to the container only on first creation so a restored one isn't
 * doubled.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;

/**
 * fragment的容器
 */
public class HostActivity extends BarCompatTwoActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        String title = (String) getUrlParams().get("title");
        TextView textView = findViewById(R.id.act_title);
        textView.setText(title);
        findViewById(R.id.act_left_img).setOnClickListener(
                view -> onBackPressed());

        // Any exception while building or adding the fragment is only printed, leaving the page
        // without content.
        try {
            String url = getIntent().getStringExtra(ToolsUtils.URL_PARAMS);
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.container, ToolsUtils.makeFragment(url)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatusBarBg() {
        return ContextCompat.getColor(this, R.color.c_d00405);
    }
}
