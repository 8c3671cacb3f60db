/*
 * Runs a tabbed home screen: a bottom radio group picks one of four fragments shown in a single
 * content container, and a button opens or closes a sliding side pane. Each fragment is created
 * and added on its first selection and is only hidden or shown after that, so every created
 * fragment stays attached and keeps its state. setSelectFragment and hideFragment share the
 * transaction held in tran. The destroyed flag stops new transactions once onDestroy has run.
 * onCreate looks up views before attaching listeners, then opens tab 0.
 */
package com.dorrolor.sichuan_publish.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.FocusOneFragment;
import com.dorrolor.sichuan_publish.fragment.HotsNewsFragment;
import com.dorrolor.sichuan_publish.fragment.IndexFragment;
import com.dorrolor.sichuan_publish.fragment.ReleaseFragment;
import com.dorrolor.sichuan_publish.live.fragment.LiveFragment;
import com.dorrolor.sichuan_publish.view.ClearEditText;
import com.dorrolor.sichuan_publish.view.SlideLayout;

import java.util.List;

import derson.com.multipletheme.colorUi.widget.ColorRadioGroup;

import hisw.com.news_item.view.CircleImageView;

public class MainActivityBak extends BarCompatOneActivity implements HotsNewsFragment.OnChangeListener, View.OnClickListener {
    private static final int MESSAGE_CODE = 100;
    private ColorRadioGroup mRadioGroup;
    /**
     * Define menuView and button
     */
    private ImageButton ibSearch, ibSlide;
    private TextView tvPublicSentiment;
    private RelativeLayout rlWeather;
    /**
     * Define menu's headPic,tvName,weather location and other.
     */
    private CircleImageView ivHead;
    private TextView tvTitle, menuMessage, menuCity, menuWeather;
    private ClearEditText searchNews;
    private AlertDialog dialog;
    private CheckBox cbDayMode;
    /**
     * Define four fragment
     * 要闻/一站通/自媒体/活动
     */
    private IndexFragment yaoWenFrg; //要闻
    private FocusOneFragment yiZhanTongFrg; //一站通
    private ReleaseFragment subscriptionFragment; //订阅
    private LiveFragment liveFragment; //活动
    private FragmentManager manager;

    /**
     * The transaction being built for the current tab switch; setSelectFragment begins it before
     * hideFragment adds hide operations to it.
     */
    private FragmentTransaction tran;
    /**
     * Set only in onDestroy; setSelectFragment checks it so no fragment transaction is started on
     * a destroyed activity.
     */
    private boolean destroyed = false;
    /**
     * True from onCreate until onDestroy. Being static, one flag is shared by all instances and
     * holds whatever the last onCreate or onDestroy wrote.
     */
    public static boolean isActive = false;
    private SlideLayout slideContent;

    /**
     * Maps each bottom button id to a fragment index from 0 to 3; any other id is ignored and the
     * shown fragment stays as it is.
     */
    private RadioGroup.OnCheckedChangeListener CheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_YaoWen:
                    setSelectFragment(0);
                    break;
                case R.id.rb_YiZhanTong:
                    setSelectFragment(1);
                    break;
                case R.id.rb_application:
                    setSelectFragment(2);
                    break;
                case R.id.rb_mine:
                    setSelectFragment(3);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the FragmentManager restores the old fragments, but the fragment fields
        // start out null, so setSelectFragment would add fresh copies over them. Removing every
        // restored fragment first leaves only the ones this instance creates.
        if (savedInstanceState != null) {
            manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            List<Fragment> list = manager.getFragments();
            for (Fragment fragment : list) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
        isActive = true;
        // findView must run first: addListener and the search click listener below dereference
        // fields it assigns.
        findView();
        addListener();
        init();
        findViewById(R.id.menu_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.menu_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvPublicSentiment = (TextView) findViewById(R.id.menu_network_consensus);
        tvPublicSentiment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        menuMessage = (TextView) findViewById(R.id.menu_message);
        menuMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.menu_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cbDayMode = (CheckBox) findViewById(R.id.menu_day_night);
        cbDayMode.setVisibility(View.GONE);
        cbDayMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // A click on the search field starts SearchActivity.
        searchNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityBak.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        createNewsDialog();
    }

    private void createNewsDialog() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void findView() {
        mRadioGroup = findViewById(R.id.bottom_radiogroup);
        slideContent = findViewById(R.id.main_slide_content);
        ibSlide = findViewById(R.id.main_slide);
        // The slide button's clicks go to this activity's onClick.
        ibSlide.setOnClickListener(this);
        ivHead = findViewById(R.id.main_iv_headPic);
        tvTitle = findViewById(R.id.main_tv_name);
        menuCity = findViewById(R.id.menu_location);
        menuWeather = findViewById(R.id.menu_tv_weather);
        searchNews = findViewById(R.id.search_news);
    }

    private void addListener() {
        mRadioGroup.setOnCheckedChangeListener(CheckedListener);
    }

    private void init() {
        // Shows tab 0 directly without calling mRadioGroup.check, so which button appears checked
        // comes from the layout.
        setSelectFragment(0);
    }

    /**
     * Builds one transaction that hides every fragment created so far, then adds the chosen one on
     * first use or shows it otherwise. Example: index 1 on first use hides yaoWenFrg and adds a
     * new FocusOneFragment; a later index 0 hides both and shows yaoWenFrg again. An index outside
     * 0 to 3 hides everything, shows nothing, and still commits.
     */
    public void setSelectFragment(int index) {
        if (!destroyed) {
            manager = getSupportFragmentManager();
            tran = manager.beginTransaction();
            hideFragment();
            switch (index) {
                case 0:
                    if (yaoWenFrg == null) {
                        yaoWenFrg = new IndexFragment();
                        tran.add(R.id.content_layout, yaoWenFrg);
                    } else {
                        tran.show(yaoWenFrg);
                    }
                    break;
                case 1:
                    if (yiZhanTongFrg == null) {
                        yiZhanTongFrg = new FocusOneFragment();
                        tran.add(R.id.content_layout, yiZhanTongFrg);
                    } else {
                        tran.show(yiZhanTongFrg);
                    }
                    break;
                case 2:
                    if (subscriptionFragment == null) {
                        subscriptionFragment = new ReleaseFragment();
                        tran.add(R.id.content_layout, subscriptionFragment);
                    } else {
                        tran.show(subscriptionFragment);
                    }
                    break;
                case 3:
                    if (liveFragment == null) {
                        liveFragment = new LiveFragment();
                        tran.add(R.id.content_layout, liveFragment);
                    } else {
                        tran.show(liveFragment);
                    }
                    break;
            }
            // Unlike commit, this does not throw if called after the activity state has been
            // saved; in that case the switch may be missing after the activity is restored.
            tran.commitAllowingStateLoss();
        }

    }

    /**
     * Only adds hide operations to tran, so it must run after tran has been begun. Fragments still
     * null were never added and are skipped.
     */
    private void hideFragment() {
        if (yaoWenFrg != null) {
            tran.hide(yaoWenFrg);
        }
        if (yiZhanTongFrg != null) {
            tran.hide(yiZhanTongFrg);
        }
        if (subscriptionFragment != null) {
            tran.hide(subscriptionFragment);
        }
        if (liveFragment != null) {
            tran.hide(liveFragment);
        }
    }

    @Override
    public void onChange() {
        // Checking the button fires CheckedListener, which selects index 1. RadioGroup does not
        // notify if that button is already checked.
        mRadioGroup.check(R.id.rb_YiZhanTong);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // toggle the side menu
            case R.id.main_slide:
                if (slideContent.isOpen()) {
                    slideContent.closePane();
                } else {
                    slideContent.openPane();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        isActive = false;
        destroyed = true;
        super.onDestroy();
        // When the activity is destroyed, every notification this app has posted is cleared
        // through the application context.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

}
