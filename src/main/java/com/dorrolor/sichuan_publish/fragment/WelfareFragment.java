/*
 * Welfare profile fragment that shows the user's cached avatar and nickname, their donated
 * integral total, and two tabs hosted in a ViewPager. onCreateView binds the header views, then
 * initView builds the tab titles and child fragments, attaches them through BaseTabAdapter and
 * SlidingTabLayout, wires back to finish the activity and requests the donated total. onResume
 * reloads the avatar and nickname from SPUtils each time, so changes saved on other screens appear
 * on return.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.signature.ObjectKey;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.DonatedTotalIntegral;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseTabAdapter;
import com.dorrolor.sichuan_publish.adapter.WelfareAadapter;
import com.dorrolor.sichuan_publish.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

/**
 *  公益基金会fragment(添加到这个fragment中集合)
 */

public class WelfareFragment extends BaseNetFragment {
    private BaseTabAdapter baseTabAdapter;
    /**
     * title and fragments are parallel lists: index i of each makes tab i, so entries must be
     * added to both in the same order.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager vp_comment;
    private SlidingTabLayout stl_comment;
    private String type;
    private WelfareAadapter adapter;
    CircleImageView civ_welfare_img;
    TextView tv_welfare,my_integral;
    ImageView iv_base_back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_welfare, null);
        civ_welfare_img=(CircleImageView) view.findViewById(R.id.civ_welfare_img);
        tv_welfare = (TextView) view.findViewById(R.id.tv_welfare);
        my_integral = (TextView) view.findViewById(R.id.my_integral);
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // headPicTime serves as the Glide cache signature. When none is stored, the current time
        // is saved, so later loads reuse one key and hit the cache until the stored value changes.
        String timeMills = (String) SPUtils.getInstance().get("headPicTime", "");
        if("".equals(timeMills)){
            timeMills=System.currentTimeMillis()+"";
            SPUtils.getInstance().put("headPicTime", timeMills);
        }
        // Loads headPic into the circle view. Error, placeholder and fallback all show the default
        // touxiang drawable, with fallback covering a null model.
        ImageEngine.with(civ_welfare_img).load(SPUtils.getInstance().get("headPic", "")).signature(new ObjectKey(timeMills)).centerCrop().dontAnimate().error(R.drawable.touxiang).placeholder(R.drawable.touxiang).fallback(R.drawable.touxiang).into(civ_welfare_img);
         // Shows an empty string when no nickname is cached. The stored value must be a
         // CharSequence, or the cast throws.
         tv_welfare.setText((CharSequence) SPUtils.getInstance().get("nickName", ""));
    }

    private void initView(View view) {
        vp_comment = (ViewPager) view.findViewById(R.id.vp_comment);
        stl_comment = (SlidingTabLayout) view.findViewById(R.id.stl_comment);
        title.add("捐赠记录");
        title.add("我的活动");
        // Tab 0 is the donation record list and tab 1 is my activities; each child fragment
        // receives its own tab title.
        fragments.add(DonationRecordFragment.getInstance("捐赠记录"));
        fragments.add(MyActivitysFragment.getInstance("我的活动"));
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        baseTabAdapter = new BaseTabAdapter(getChildFragmentManager());
        baseTabAdapter.getData(fragments, title);
        vp_comment.setAdapter(baseTabAdapter);
        stl_comment.setIndicatorGravity(0);
        // An offscreen limit equal to the tab count, here 2, keeps both tab pages alive when
        // switching between them.
        vp_comment.setOffscreenPageLimit(title.size());
        stl_comment.setViewPager(vp_comment);
        stl_comment.setCurrentTab(0);
        iv_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getTotalIntegal();
    }
    private void getTotalIntegal() {
        // Only a successful reply with non-null data updates my_integral, and the data is cast to
        // DonatedTotalIntegral. An error reply leaves the view unchanged.
        OnNextListener<HttpResult> listener = result -> {
            if (result.isBreturn()) {
                DonatedTotalIntegral data = (DonatedTotalIntegral) result.getData();
                if(data !=null){
                    my_integral.setText(data.getDonatedTotalIntegral()+"");
                }
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getDonatedTotalIntegral(getParams(0)), subscriber);
    }
    /**
     * Stores type on the instance directly rather than in an arguments Bundle, so a
     * system-recreated instance has type null.
     */
    public static WelfareFragment getInstance(String type) {
        WelfareFragment f = new WelfareFragment();
        f.type=type;
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
