/*
 * Runs a search screen with three lists: a grid of hot keywords, a list of hot news, and a search
 * history. The two hot lists are filled by network calls started in onCreate, and the history is
 * read from DbDao and re-queried on every text change. Every way of picking a term opens
 * SearchContentActivity with a "keyword" extra and the current type. These are a tapped hot word
 * or history entry, the search button, and the keyboard's search action. The lists passed to the
 * adapters are filled in place and then followed by notifyDataSetChanged. Keyboard searches of new
 * text are stored in the database before the search opens.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.Hotword;
import com.dorrolor.app.base.bean.HotwordHotNews;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseRecycleAdapter;
import com.dorrolor.sichuan_publish.adapter.HotNewsAdapter;
import com.dorrolor.sichuan_publish.adapter.SeachRecordAdapter;
import com.dorrolor.sichuan_publish.adapter.SearchKeyAdapter;
import com.dorrolor.sichuan_publish.db.DbDao;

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
 * 查询页
 */

public class NewSearchActivity extends BarCompatOneActivity implements SearchKeyAdapter.OnKeyChooseListener,
        View.OnClickListener, HotNewsAdapter.OnClickHotnewsListener, RadioGroup.OnCheckedChangeListener {

    private ImageButton ibSearch;
    private TextView cancel_tv;//取消
    private ImageView deleteImg;//删除搜索内容按钮
    private EditText etContent;//搜索栏
    private RadioGroup mRadioGroup;
    private RecyclerView mRecyclerView;//内容
    private SearchKeyAdapter adapter;
    private Intent searchIntent;
    /**
     * Search category sent as the "type" extra. onCheckedChanged sets it to 1, 2, 3 or 5, and it
     * starts at 1 to match the news tab.
     */
    private int type = 1;//默认搜索新闻

    private DbDao mDbDao;
    private List<String> searchRecordsList;
    private RecyclerView historyListView;
    private SeachRecordAdapter mAdapter;
    /**
     * List passed to SeachRecordAdapter. It is cleared and refilled from DbDao after each insert,
     * delete or text change.
     */
    private List<String> tempList;

    private RecyclerView mHotNewsRecyclerView;

    private HotNewsAdapter hotNewsAdapter;

    /**
     * Created up front because initView hands these lists to their adapters before any response
     * arrives. The network callbacks later append to them.
     */
    private List<Hotword> hots = new ArrayList<>();
    private List<HotwordHotNews> hotwordHotNews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        // initView must run before the two requests, because their callbacks call
        // notifyDataSetChanged on adapters that initView creates.
        initView();
        initListener();
        getHotWord();
        getHotWordNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared launch path for hot-word taps, history taps and the search button. It builds a new
     * Intent each time, while searchNews reuses one stored Intent.
     */
    @Override
    public void onChoose(String key) {
        Intent intent = new Intent(NewSearchActivity.this, SearchContentActivity.class);
        intent.putExtra("keyword", key);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     *  获取热词新闻
     */
    private void getHotWordNews(){
        OnNextListener<HttpResult> onNext = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // Only a successful result with a non-empty list changes anything; failures are
                // ignored here. Items are numbered from 1 in server order, so three items get
                // order numbers 1, 2 and 3.
                if (result.isBreturn()){
                    List<HotwordHotNews> list = (List<HotwordHotNews>) result.getData();
                    if (list != null && list.size() > 0){
                        int i = 0;
                        for (HotwordHotNews hn:list) {
                            hn.setOrderNum(++i);
                        }
                        hotwordHotNews.addAll(list);
                        hotNewsAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(onNext);
        registerDisposable(subscriber);
        // getHotNewParams adds a size of "5" to the base request parameters.
        RxManager.toSubscribe(Api.getInstance().getHotNews(getHotNewParams()), subscriber);
    }

    @Override
    public void onClick(View view) {
        // initListener registers this handler for cancel_tv and deleteImg. Back and cancel share
        // the same branch.
        switch (view.getId()) {
            case R.id.ibBack://返回键
            case R.id.cancel_tv://取消
                onBackPressed();
                break;
            case R.id.search_ib_search:
                // Checks the untrimmed text, so spaces alone count as content here, while the
                // keyboard path trims first.
                if (!TextUtils.isEmpty(etContent.getText())) {
                    onChoose(etContent.getText().toString());
                } else {
                    AppUtils.showShort("搜索内容不能为空");
                }
                break;
            case R.id.delete:
                // Clearing the field fires afterTextChanged, which re-queries the history with the
                // empty text and hides deleteImg.
                etContent.setText("");
                break;
            default:
                break;
        }
    }

    private void initView() {

        mDbDao = new DbDao(NewSearchActivity.this);

        mRadioGroup = (RadioGroup) findViewById(R.id.search_rg);
        mRadioGroup.setOnCheckedChangeListener(this);
        etContent = findViewById(R.id.search_news);
        cancel_tv = findViewById(R.id.cancel_tv);
        deleteImg = findViewById(R.id.delete);
        //热门关键字列表
        mRecyclerView = findViewById(R.id.search_rv);
        // Hot keywords are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(NewSearchActivity.this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SearchKeyAdapter(this, hots);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        //热门新闻列表
        mHotNewsRecyclerView = (RecyclerView) findViewById(R.id.hot_list);
        hotNewsAdapter = new HotNewsAdapter(this, hotwordHotNews);
        hotNewsAdapter.setListener(this);
        mHotNewsRecyclerView.setAdapter(hotNewsAdapter);

        //历史搜索记录列表
        historyListView = (RecyclerView) findViewById(R.id.history_record_list);
        LinearLayoutManager manager = new LinearLayoutManager(NewSearchActivity.this);
        historyListView.setLayoutManager(manager);
        searchRecordsList = new ArrayList<String>();
        tempList = new ArrayList<String>();
        // The initial history is whatever queryData returns for an empty query.
        tempList.addAll(mDbDao.queryData(""));
        reversedList();
        mAdapter = new SeachRecordAdapter(tempList, NewSearchActivity.this);
        mAdapter.setRvItemOnclickListener(new BaseRecycleAdapter.RvItemOnclickListener() {
            @Override
            public void RvItemOnclick(String text) {
                onChoose(text);
            }

            @Override
            public void deletOnclick(String text) {
                // Deletes the first record returned for the tapped text, then reloads the
                // displayed list from the database.
                mDbDao.delete(mDbDao.queryData(text).get(0));
                tempList.clear();
                tempList.addAll(mDbDao.queryData(""));
                mAdapter.notifyDataSetChanged();
            }
        });
        historyListView.setAdapter(mAdapter);

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled and consumed (returns true). Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchTxt = etContent.getText().toString().trim();
                    if (searchTxt.length() != 0) {
                        // Text is inserted only when it is not already stored, so a repeated
                        // search adds no duplicate record but still runs.
                        if (!mDbDao.hasData(etContent.getText().toString().trim())) {
                            mDbDao.insertData(etContent.getText().toString().trim());
                            tempList.clear();
                            tempList.addAll(mDbDao.queryData(""));
                            reversedList();
                            checkRecordsSize();
                            mAdapter.notifyDataSetChanged();
                        }
                        searchNews(searchTxt);
                    } else {
                        Toast.makeText(NewSearchActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    }
                    flag = true;
                }
                return flag;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText(""), and replaces the shown history with
                // records similar to the current text. The clear icon is visible only while the
                // text is non-empty.
                String temp = etContent.getText().toString();
                tempList.clear();
                tempList.addAll(mDbDao.querySimlarRecord(temp));
                reversedList();
                checkRecordsSize();
                mAdapter.notifyDataSetChanged();
                if (temp.length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initListener() {
        cancel_tv.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
    }

    /**
     * 搜索操作
     *
     * @param searchTxt 搜索关键词
     */
    public void searchNews(String searchTxt) {
        // The Intent is created once and reused. putExtra overwrites the keyword and type on each
        // search.
        if (searchIntent == null) {
            searchIntent = new Intent(NewSearchActivity.this, SearchContentActivity.class);
        }
        searchIntent.putExtra("keyword", searchTxt);
        searchIntent.putExtra("type", type);
        startActivity(searchIntent);
    }

    private void checkRecordsSize() {
    }

    //列表倒序
    private void reversedList() {
        // Rebuilds searchRecordsList as tempList in reverse order, so [a, b, c] becomes [c, b, a].
        // tempList itself is not changed.
        searchRecordsList.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    /**
     * 获取热搜词
     */
    private void getHotWord() {
        OnNextListener<HttpResult> onNext = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // A failed result shows the server's errorinfo, and a successful but empty list
                // shows a separate notice.
                if (result.isBreturn()) {
                    List<Hotword> list = (List<Hotword>) result.getData();
                    if (list != null && list.size() > 0) {
                        hots.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showShort("没有获取到热词！");
                    }
                } else {
                    AppUtils.showShort(result.errorinfo);
                }

            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(onNext);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getHotWord(getParams(0)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int model) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        params.put("uid", ToolsUtils.getUid());
        return params;
    }

    /**
     * 参数
     */
    public Map<String, String> getHotNewParams() {
        Map<String, String> params = new HashMap<>();
        params.put("size","5");
        // Calls the base class version, not the override above. Because putAll overwrites, a
        // "size" key from the base would replace "5".
        params.putAll(super.getParams(0));
        return params;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the news tab shows the hot keyword grid, and every other tab hides it. Each tab
        // also sets the type sent with later searches.
        switch (i) {
            case R.id.search_rb_news://新闻
                type = 1;
                if (!mRecyclerView.isShown()){
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_rb_special://专题
                type = 2;
                if (mRecyclerView.isShown()){
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.search_rb_policy://政库
                type = 3;
                if (mRecyclerView.isShown()){
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;

            case R.id.search_rb_publish://号
                type = 5;
                if (mRecyclerView.isShown()){
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHotnewsClick(String id) {
        // Opens the news detail for the tapped hot news id.
        ToolsUtils.bindNewsDetails(this, id);
    }
}
