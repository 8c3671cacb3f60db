/*
 * Search entry screen: a four-way radio group sets the search type, a text field and search button
 * take a free keyword, and a three-column grid shows hot words loaded once by getHotWord. Typing a
 * keyword and tapping a hot word both end in onChoose, which opens SearchContentActivity with the
 * keyword and the current type. The hot-word grid is shown only while the news tab is checked.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.api.ApiService;
import com.dorrolor.app.base.bean.Hotword;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.SearchKeyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

/**
 * description：搜索界面
 */
public class SearchActivity extends BarCompatOneActivity implements SearchKeyAdapter.OnKeyChooseListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;
    private ImageButton ibSearch;
    private RecyclerView mRecyclerView;
    private EditText etContent;
    private SearchKeyAdapter adapter;
    /**
     * Search type passed on in onChoose: 1 to 4 follow the news, special, policy and publish radio
     * buttons set in onCheckedChanged; 1 matches the tab checked at start.
     */
    private int type = 1;

    /**
     * Passed to the adapter in initView and filled by getHotWord, which then notifies the adapter.
     */
    private List<Hotword> hots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChoose(String keyword) {
        // Hot-word taps and the search button both arrive here; type is read at this moment, so
        // the checked tab decides the search category.
        Intent intent = new Intent(this, SearchContentActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                onBackPressed();
                break;
            case R.id.search_ib_search:
                // Only an empty field is rejected; text of just spaces passes isEmpty and is
                // searched as is.
                if (!TextUtils.isEmpty(etContent.getText())) {
                    onChoose(etContent.getText().toString());
                } else {
                    AppUtils.showShort("搜索内容不能为空");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any tab other than news hides the grid with INVISIBLE, keeping its space in the layout;
        // an unknown id leaves type unchanged.
        switch (checkedId) {
            case R.id.search_rb_news:
                type = 1;
                if (!mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_rb_special:
                type = 2;
                if (mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.search_rb_policy:
                type = 3;
                if (mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.search_rb_publish:
                type = 4;
                if (mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.search_rg);
        mRadioGroup.setOnCheckedChangeListener(this);
        ibSearch = (ImageButton) findViewById(R.id.search_ib_search);
        ibSearch.setOnClickListener(this);
        findViewById(R.id.ibBack).setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.search_et_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_rv);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SearchKeyAdapter(this, hots);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // Checking the news tab triggers onCheckedChanged through the listener set above, which
        // sets type to 1 and shows the grid.
        mRadioGroup.check(R.id.search_rb_news);
        getHotWord();
    }

    private void getHotWord() {
        // Words are appended to hots; a successful but empty reply and a failed reply each show a
        // short toast instead.
        OnNextListener<HttpResult<List<Hotword>>> no = result -> {
            if (result.isBreturn()) {
                List<Hotword> data = result.getData();
                if (data != null && data.size() > 0) {
                    hots.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showShort("没有获取到热词！");
                }
            } else {
                AppUtils.showShort(result.errorinfo);
            }
        };
        NoProgressSubscriber<HttpResult<List<Hotword>>> nos = new NoProgressSubscriber<>(no);
        registerDisposable(nos);
        ApiService api = Api.getInstance();
        RxManager.toSubscribe(api.getHotWord(getParams(0)), nos);
    }


    @Override
    public Map<String, String> getParams(int index) {
        HashMap<String, String> params = new HashMap<>();
        // Replaces the parent's parameters entirely with the device uuid and the user id.
        params.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        params.put("uid", ToolsUtils.getUid());
        return params;
    }

}
