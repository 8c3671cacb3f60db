/*
 * Base activity for layout-driven screens: onCreate runs the status-bar setup, sets the view from
 * getLayoutContentViewID(), then stores the activity as context. initTitleBar fills in the title
 * of the shared top bar and wires its back view, either to a given listener or to finish().
 */
package com.dorrolor.app.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrolor.app.base.R;

public abstract class BaseViewBindActivity extends BarCompatOneActivity {
    protected Context context;
    protected abstract int getLayoutContentViewID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutContentViewID());
        context=this;
    }
    protected final void initTitleBar(String title,View.OnClickListener clickListener){
        TextView t=findViewById(R.id.tv_base_top_bar_title);
        View v=findViewById(R.id.iv_base_top_bar_back);
        t.setText(title);
        // With a null listener the back view keeps whatever click handling it already had; the
        // one-argument overload always wires it to finish().
        if(clickListener!=null){
            v.setOnClickListener(clickListener);
        }
    }

    protected final void initTitleBar(String title){
        TextView t=findViewById(R.id.tv_base_top_bar_title);
        View v=findViewById(R.id.iv_base_top_bar_back);
        t.setText(title);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
