/*
 * Shows a searchable, letter-indexed list of cities from the server and hands back the tapped city
 * in a way chosen by the "type" extra. initView wires the list, search box and letter bar. It then
 * uses stored flags to decide whether to explain location use, request permission and locate, or
 * fetch the list at once. A location fix is saved as "lat,lng" in the location field, which
 * getParams sends with the request. When isShowLoactionCity is set, the server's located city is
 * added to the list as an "@" row. The floating letter overlay added in initOverlay is removed
 * again in onDestroy.
 */
package com.dorrolor.sichuan_publish.city.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ClassLocationVo;
import com.dorrolor.app.base.bean.Clazz;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SortModel;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.bean.SortAdapter;
import com.dorrolor.sichuan_publish.location.LocationHelper;
import com.dorrolor.sichuan_publish.utils.CharacterParser;
import com.dorrolor.sichuan_publish.utils.PinyinComparator;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.Builder;
import com.dorrolor.sichuan_publish.view.citywidget.MyLetterAlistView;
import com.dorrolor.sichuan_publish.view.citywidget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

public class CitySelectActivity extends BarCompatOneActivity implements XListView.IXListViewListener {
    /**
     * Values of the "type" extra; each one decides whether the located row appears and what
     * tapping a city does in the item listener.
     */
    public static final int TYPE_YIZHANGYONG = 100;
    public static final int TYPE_WEATHER = 101;//天气
    public static final int TYPE_THEME_SELECT = 102;//选择领域
    public static final int TYPE_FIND_LEADER = 103;//找领导切换城市
    public static final int TYPE_EC_SHOP = 104;//商城切换城市
    public static final int TYPE_CITY_NEWS = 105;//城市新闻切换城市

    private SortModel hotsSortModer;
    /**
     * Row that stands for the user's own city; its "@" first spell is what the letter listener
     * shows as "定", and getData fills its id and name from the server's location.
     */
    private Clazz locCity;
    private AlertDialog dialog;
    private Builder builder;
    private EmptyView mLoadingView;
    private XListView sortListView;
    private MyLetterAlistView letterListView;// A-Z listview
    private TextView overlay;// 对话框首字母textview

    private SortAdapter adapter;// 对字母列表的adapter

    private CharacterParser characterParser;// 汉字转化为拼音的类
    /**
     * Full, unfiltered city list shared by the adapter, the letter listener and filterData;
     * getData refills it in place, so the same instance stays in use.
     */
    private List<Clazz> SourceDateList;
    /**
     * True for types 100, 101, 102, 104 and 105, and false for 103 or a missing extra; it controls
     * whether locCity is inserted into the list.
     */
    private boolean isShowLoactionCity;

    private Handler handler;
    private OverlayThread overlayThread; // 显示首字母对话框
    private WindowManager windowManager;//对话框首字母textview显示类

    private PinyinComparator pinyinComparator;// 根據拼音

    private MyActionBar topBar;
    private EditText editText;

    private LocationHelper mLocationHelper;
    /**
     * Holds "latitude,longitude" once a fix arrives; it stays empty otherwise and is still sent as
     * the "location" parameter.
     */
    private String location = "";

    /**
     * Stays -1 when the extra is absent; no case in the item listener matches -1, so tapping a
     * city then does nothing.
     */
    private int type = -1;
    private BDLocationListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys_select_layout);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.index_topbar_bg));
        initView();
    }

    @Override
    public void onDestroy() {
        // The overlay was added straight to the window manager, so it has to be removed before the
        // activity goes away, or its window leaks.
        windowManager.removeViewImmediate(overlay);
        super.onDestroy();
        // Drops any pending hide so it can no longer run against the removed overlay.
        handler.removeCallbacks(overlayThread);

        // mLocationHelper is assigned only in getLocation, so it is null whenever location was
        // never requested.
        if (mLocationHelper != null) {
            // 移除和销毁监听器
            mLocationHelper.unregisterListener(mListener);
            // 停止百度定位
            mLocationHelper.stop();
        }

    }

    private void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        }
        topBar = (MyActionBar) findViewById(R.id.ma_inquiries_actionbar);
        switch (type) {
            case TYPE_THEME_SELECT:
                topBar.setTitle("选择领域");
                break;
            case TYPE_FIND_LEADER:
                topBar.setTitle("我要找领导");
                break;
            case TYPE_CITY_NEWS:
                topBar.setTitle("城市选择");
                break;
        }
        topBar.setData("城市选择", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        handler = new Handler();
        overlayThread = new OverlayThread();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mLoadingView = (EmptyView) findViewById(R.id.loading_layout);
        mLoadingView.showLoadingView();
        editText = (EditText) findViewById(R.id.editText);

        sortListView = (XListView) findViewById(R.id.country_lvcountry);
        letterListView = (MyLetterAlistView) findViewById(R.id.cityLetterListView);

        SourceDateList = new ArrayList<Clazz>();
        Collections.sort(SourceDateList, pinyinComparator);
        // The type != -1 test is implied by the list of types that follows.
        if (type != -1 && (type == TYPE_YIZHANGYONG || type == TYPE_WEATHER || type == TYPE_EC_SHOP || type == TYPE_CITY_NEWS || type == TYPE_THEME_SELECT)) {
            isShowLoactionCity = true;
        } else {
            isShowLoactionCity = false;
        }
        if (isShowLoactionCity) {
            // Placeholder row text shown until getData replaces the name with the server's located
            // city.
            locCity = new Clazz();
            locCity.setName("定位中...");
            locCity.setFirstspell("@");
        }

        // Only pull-to-refresh is enabled; onRefresh fetches the whole list again and onLoadMore
        // is empty.
        sortListView.setPullLoadEnable(false);
        sortListView.setPullRefreshEnable(true);
        sortListView.setXListViewListener(this);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        initOverlay();
        letterListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is skipped and adapter items are offset by one, so tapping row 3 picks
                // adapter item 2.
                if (position > 0) {
                    Clazz city = (Clazz) adapter.getItem(position - 1);
                    switch (type) {
                        case TYPE_YIZHANGYONG:
                            // Saves the city through the helper and returns RESULT_OK with no
                            // data; the weather case below does the same.
                            SCpublishHelper.setCity(CitySelectActivity.this, city);
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case TYPE_WEATHER:
                            SCpublishHelper.setCity(CitySelectActivity.this, city);
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case TYPE_EC_SHOP:
                            if (!TextUtils.isEmpty(city.getId() + "")) {
                                new Intent();
                                intent.putExtra("id", city.getId() + "");
                                intent.putExtra("city", city.getName());
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case TYPE_CITY_NEWS:
                            SCpublishHelper.setCity(CitySelectActivity.this, city);
                            Intent data = new Intent();
                            // Returns the choice as one "id,name" string, for example id 12 and
                            // name "X" give "12,X".
                            data.putExtra("data", city.getId()+","+city.getName());
                            setResult(RESULT_OK, data);
                            finish();
                            break;
                        case TYPE_THEME_SELECT:
                            Intent data1 = new Intent();
                            // Passes the whole Clazz object as the extra, unlike the news case,
                            // which flattens it into a string.
                            data1.putExtra("data", city);
                            setResult(RESULT_OK,data1);
                            finish();
                            break;

                    }
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke against SourceDateList, so clearing the box brings
                // the full list back.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The reason is asked once; once agreed, every visit locates before loading the list.
        if (!SPUtils.getInstance().isCitySelectActivityLocationReasonShown()) {
            // First visit: explain why location is needed; the dialog's buttons save the answer so
            // it is not asked again.
            showAccessLocationReason();
        } else if (SPUtils.getInstance().isCitySelectActivityLocationReasonAgreed()) {
            // Agreed on an earlier visit: ask for permission and try to locate before loading.
            requestLocationPermission();
        } else {
            // Declined earlier: load the list without a location.
            getData();
        }

    }

    /**
     * Scrolls the list to the first city under the touched letter and briefly shows that letter in
     * the overlay.
     */
    private class LetterListViewListener implements MyLetterAlistView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            Logs.e("s.charAt(0) = " + s.charAt(0));
            // A result of -1 means no city has that letter, so the touch is ignored.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // The +1 matches the same one-row offset used in the item click listener.
                sortListView.setSelection(position + 1);
                Clazz city = SourceDateList.get(position);
                String firstName = city.getFirstspell();
                if (firstName.equals("@")) {
                    overlay.setText("定");
                } else {
                    overlay.setText(firstName);
                }
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting again makes rapid letter changes
                // restart the 1.5 s timer instead of stacking hides.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);

            }

        }
    }

    /**
     * Cancel and "取消" behave the same way: mark the reason shown, store the refusal and fetch
     * without location. "继续" stores the agreement and requests permission.
     */
    private void showAccessLocationReason() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("为了帮助您更快捷地选择所在城市，四川发布将获取您的位置信息，" +
                        "如本次取消，后续可以在手机设置中开启位置权限，以获得自动定位功能。")
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    dialog.dismiss();
                    SPUtils.getInstance().setCitySelectActivityLocationReasonShown(true);
                    SPUtils.getInstance().setCitySelectActivityLocationReasonAgreed(false);
                    getData();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    SPUtils.getInstance().setCitySelectActivityLocationReasonShown(true);
                    SPUtils.getInstance().setCitySelectActivityLocationReasonAgreed(false);
                    getData();
                })
                .setPositiveButton("继续", (dialog, which) -> {
                    dialog.dismiss();
                    SPUtils.getInstance().setCitySelectActivityLocationReasonShown(true);
                    SPUtils.getInstance().setCitySelectActivityLocationReasonAgreed(true);
                    requestLocationPermission();
                })
                .show();
    }

    /**
     * Stops the refresh spinner and hides the loading view on any server reply. An empty areaList
     * leaves the old list in place, and a failed result only shows a toast.
     */
    private void getData() {
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                sortListView.stopRefresh();
                mLoadingView.hideView();
                if (httpResult.isBreturn()) {
                    ClassLocationVo vo = (ClassLocationVo) httpResult.getData();
                    List<Clazz> areaList = vo.getAreaList();
                    Clazz location = vo.getLocation();
                    if (areaList != null && areaList.size() > 0) {
                        SourceDateList.clear();
                        if (areaList != null && areaList.size() > 0) {
                            for (Clazz city : areaList) {
                                // A city with no first spell gets "#", so the adapter and letter
                                // bar still have a section to put it in.
                                if (TextUtils.isEmpty(city.getFirstspell())) {
                                    city.setFirstspell("#");
                                }
                            }
                            SourceDateList.clear();
                            SourceDateList.addAll(areaList);
                            // locCity takes the server's located id and name even when it will not
                            // be shown; it is created here if initView skipped it.
                            if (location != null && !TextUtils.isEmpty(location.getName())) {
                                if (locCity == null) {
                                    locCity = new Clazz();
                                }
                                locCity.setId(location.getId());
                                locCity.setName(location.getName());
                            }
                            if (isShowLoactionCity && location != null && !TextUtils.isEmpty(location.getName())) {
                                // The located row is inserted first, but the sort below then
                                // places it by Clazz's own ordering.
                                SourceDateList.add(0, locCity);
                            }
                            // Uses Clazz's natural ordering here, while filterData sorts with
                            // pinyinComparator.
                            Collections.sort(SourceDateList);
                            adapter.updateListView(SourceDateList);
                        }
                    }
                } else {
                    AppUtils.showShort("获取城市数据失败！");
                }

            }
        };
        NoProgressSubscriber mData = new NoProgressSubscriber<HttpResult>(onNextListener);
        registerDisposable(mData);
        // Always asks for page 0, because the list is loaded in one request.
        RxManager.toSubscribe(Api.getInstance().getLocationList(getParams(0)), mData);

    }

    @Override
    public Map<String, String> getParams(int page) {
        Map<String, String> map = super.getParams(page);
        map.put("location", location);
        map.put("type", "0");
        map.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        map.put("platform", "2");
        map.put("clientversion", ToolsUtils.getClientVersion(AppManager.getContext()));
        return map;
    }

    /**
     * Fallback fetch posted by getLocation; the location listener cancels it when a fix or failure
     * arrives first.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            getData();
        }
    };

    private void requestLocationPermission() {
        // Granted leads to locating, and denied falls back to a plain fetch, so the list loads
        // either way.
        PermissionUtils.requestLocationPermission(this,
                (granted, grantedList, deniedList) -> {
                    if (granted) {
                        getLocation();
                    } else {
                        getData();
                    }
                });
    }

    private void getLocation() {
        // The helper is shared through App; stopping it first resets it before this screen's
        // listener and options are applied.
        mLocationHelper = ((App) getApplication()).mLocationHelper;
        mLocationHelper.stop();
        mListener = new CityLocationListener(this);
        mLocationHelper.registerListener(mListener);
        mLocationHelper.setLocationOption(
                mLocationHelper.getDefaultLocationClientOption());

        mLocationHelper.start();
        // If no callback arrives within 5 s, the list is fetched with whatever location is set,
        // usually empty.
        sortListView.postDelayed(runnable, 5000);//5秒内未定位到则直接获取数据
    }

    /**
     * Cancels the 5-second fallback; it must use the same view that posted the runnable.
     */
    private void removeDelayedTask() {
        sortListView.removeCallbacks(runnable);
    }


    /**
     * Static with a weak reference, so the App-owned helper holding this listener does not keep a
     * finished activity alive.
     */
    private static class CityLocationListener implements BDLocationListener {

        private WeakReference<CitySelectActivity> activity;

        public CityLocationListener(CitySelectActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops the shared helper one second later on a background executor, so locating ends
            // after the first callback.
            AppManager.getExecutor().execute(() -> {
                try {
                    Thread.sleep(1000);
                    ((App) AppManager.getContext()).mLocationHelper.stop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
            // The activity may already have been collected; in that case the callback only stops
            // the helper.
            if (activity.get() != null) {
                if (LocationHelper.isFix(location)) {
                    Logs.e(location.getLatitude() + "," + location.getLongitude());
                    CitySelectActivity a = activity.get();
                    // Recomputes the same type set as initView, because a failed fix earlier may
                    // have cleared the flag.
                    a.isShowLoactionCity = a.type == TYPE_YIZHANGYONG || a.type == TYPE_WEATHER || a.type == TYPE_EC_SHOP || a.type == TYPE_CITY_NEWS || a.type == TYPE_THEME_SELECT;
                    activity.get().location = location.getLatitude() + "," + location.getLongitude();
                } else {
                    // A failed fix hides the located row and asks the user to grant location
                    // access.
                    activity.get().isShowLoactionCity = false;
                    activity.get().createDialog("该功能需获取位置信息，请在系统设置权限管理中允许四川发布获取地理位置，是否允许", 1);
                }
                // Cancels the fallback so this fetch uses the new location; getData then runs with
                // the fix, or with the empty value after a failure.
                activity.get().removeDelayedTask();
                activity.get().getData();
            }
        }
    }

    /**
     * Puts the letter overlay in its own window that cannot be focused or touched, so list touches
     * pass through it; it starts invisible.
     */
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * A Runnable posted on handler rather than a real thread; it hides the overlay after the
     * letter bar delay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<Clazz> filterDateList = new ArrayList<Clazz>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows SourceDateList itself, so the sort below reorders the shared
            // list.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Clazz city : SourceDateList) {
                String name = city.getName();
                // A city matches when its name contains the text or its converted spelling from
                // characterParser begins with it.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(city);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Builds the builder and dialog once and reuses them; each call only replaces the text, the
     * button labels and the confirm listener, and both buttons just dismiss.
     */
    private void createDialog(final String str, int flag) {

        if (builder == null) {
            builder = new Builder(this);
            View viewGroup = LayoutInflater.from(this).inflate(R.layout.fragment_push_dialog, null);
            builder.setView(viewGroup);
            builder.setNextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
        }
        builder.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setTvContent(str);
        builder.setTvSure("确认");
        builder.setTvNext("取消");

        // A dialog that is already open is left as it is. The width is set after show, when the
        // window exists, to 4/5 of the screen, for example 864 px on a 1080 px wide display.
        if (!dialog.isShowing()) {
            dialog.show();
            DisplayMetrics d = this.getResources().getDisplayMetrics();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(d.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
