/*
 * Builds a policy search screen with an action bar whose back button closes the activity, a search
 * field and button, a flow layout of label chips, and a vertical list. onCreate sets the layout
 * and status bar colour, then calls findView, intView and getData, in that order. findView binds
 * the views, spaces and pads the flow layout, fills it through displayUI, and gives the list a
 * PolicySearchListAdapter. intView then sets the action bar title and its click handling. The
 * chips and the list show the same five fixed labels, but each builds its own list of them.
 */
package com.dorrolor.sichuan_publish.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.PolicySearchListAdapter;
import com.dorrolor.sichuan_publish.view.YhFlowLayout;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 政策搜索
 */
public class PolicySearchActivity extends AppCompatActivity {
    private MyActionBar ma_inquiries_actionbar;
    private EditText editText;
    private ImageView search;
    private YhFlowLayout flowlayout;
    private RecyclerView policyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_search);
        // Paints the status bar with the index_topbar_bg colour.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        findView();
        intView();
        getData();
    }

    private void intView() {
        // Title "政策检索" with the back icon on the left. Nothing is set on the right side.
        ma_inquiries_actionbar.setData("政策检索", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                // The left (back) button closes this screen.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void findView() {
        ma_inquiries_actionbar = findViewById(R.id.ma_inquiries_actionbar);
        editText = findViewById(R.id.search_key);
        search = findViewById(R.id.search_policy);
        flowlayout = findViewById(R.id.flowlayout);
        // Sets 5dp spacing between chips, converted to pixels with DensityUtils.dp2px.
        flowlayout.setSpace(DensityUtils.dp2px(this,5),DensityUtils.dp2px(this,5));
        // Adds 5dp padding on all four sides of the flow layout.
        flowlayout.setPadding(DensityUtils.dp2px(this,5), DensityUtils.dp2px(this,5),
                DensityUtils.dp2px(this,5),DensityUtils.dp2px(this,5));
        policyList = findViewById(R.id.policy_list);
        policyList.setLayoutManager(new LinearLayoutManager(this));
        // Chips are added before the list adapter is set. The list gets a separate list holding
        // the same five labels.
        displayUI();
        List<String> list = new ArrayList<>();
        list.add("省运会");
        list.add("新时代");
        list.add("大学习");
        list.add("疫苗");
        list.add("大熊猫");
        policyList.setAdapter(new PolicySearchListAdapter(list));

    }

    public void getData() {

    }


    /**
     * Starts this screen with the given context. The intent carries no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, PolicySearchActivity.class);
        context.startActivity(intent);
    }

    private void displayUI() {
        List<String> list = new ArrayList<>();
        list.add("省运会");
        list.add("新时代");
        list.add("大学习");
        list.add("疫苗");
        list.add("大熊猫");
        // Adds one TextView chip per label, in list order, so the five labels appear in the flow
        // layout in the order they were added.
        for(int i =0;i < list.size();i++){
            String label = list.get(i);
            TextView inflate = new TextView(this);
            inflate.setText(label);
            inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            inflate.setGravity(Gravity.CENTER);
            // Vertical padding is 7dp and horizontal padding is 6dp, both converted to pixels.
            int v = DensityUtils.dp2px(this,7);
            int v1 = DensityUtils.dp2px(this,6);
            inflate.setPadding(v1,v,v1, v);
            inflate.setClickable(false);
            inflate.setTextColor(getResources().getColor(R.color.gray_666666));
            // setTextSize(float) is measured in sp, so this again gives 14sp, matching the earlier
            // call.
            inflate.setTextSize(14);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            flowlayout.addView(inflate);
        }
    }
}
