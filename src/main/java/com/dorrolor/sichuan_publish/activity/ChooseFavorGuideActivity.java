/*
 * Builds a pager of tag-choice pages whose count comes from the server, then ends onboarding by
 * storing isFirst as false and opening the main screen. onCreate first attaches an adapter over
 * the empty mFragments list. The page-count callback later fills that list and notifies the
 * adapter, so the pager starts empty and fills once the response arrives. Each page is a new
 * ChooseFavorGuideFragment that receives only its zero-based position.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.PreferenceBean;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.ChooseFavorGuideFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

/**
 * 引导第二步：分页选择感兴趣的标签，每页是一个ChooseFavorGuideFragment；
 * 点击进入后记下已完成引导（SplashActivity读取的isFirst），下次启动直接进入首页。
 */
public class ChooseFavorGuideActivity extends BarCompatOneActivity {

    ViewPager mVpContent;
    Button mBtnEnter;

    private Unbinder mUnbinder;
    /**
     * The adapter's getCount and getItem read this list directly. It is refilled in place rather
     * than replaced, so the adapter always sees the current contents.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_favor_guide);
        mUnbinder = ButterKnife.bind(this);
        // The adapter has to be attached before this call, because the response callback calls
        // notifyDataSetChanged on it.
        init();
        getPageCount();
    }

    private void init() {
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mVpContent.setAdapter(mAdapter);
    }

    /**
     * 先取第一页，按返回的总页数建立标签页，每页的标签由ChooseFavorGuideFragment按position自己请求
     */
    private void getPageCount() {
        Map<String, String> params = getParams(0);
        // Page 0 with isfirst set to 1 is requested here only to learn the total page count. The
        // tag data in the response is not used.
        params.put("isfirst", "1");
        params.put("page", "0");
        OnNextListener<HttpResult<PreferenceBean>> onNextListener = result -> {
            // A failed or null response leaves the pager with no pages.
            if (result.isBreturn() && result.getData() != null) {
                // At least one page is built, even if the server reports 0 or a negative total.
                // For example, a total of 3 creates fragments at positions 0, 1 and 2.
                int totalPage = Math.max(1, result.getData().getITotalPage());
                mFragments.clear();
                for (int i = 0; i < totalPage; i++) {
                    ChooseFavorGuideFragment fragment = new ChooseFavorGuideFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", i);
                    fragment.setArguments(bundle);
                    mFragments.add(fragment);
                }
                mAdapter.notifyDataSetChanged();
            }
        };
        NoProgressSubscriber<HttpResult<PreferenceBean>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getPreferenceList(params), subscriber);
    }

    /**
     * 进入首页：引导到此结束，isFirst记为false
     */
    public void onViewClicked() {
        // Stored before navigating away, so the next launch sees onboarding as finished.
        SPUtils.getInstance().put("isFirst", false);
        Intent intent = new Intent(this, MainActivity.class);
        // 引导页、选择性别页仍在栈中，一并清掉，首页返回即退出
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
