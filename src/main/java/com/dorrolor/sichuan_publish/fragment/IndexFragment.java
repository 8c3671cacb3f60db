/*
 * Shows a tabbed home screen whose tabs are sections loaded from the network into one shared list.
 * init wires the ViewPager, the tab strip and the assistant button, shows a loading view and calls
 * refresh. When the sections arrive, refresh copies them into the list and getSubScribeChannel
 * rebinds the adapter and tab strip. If a smart-interface code was set beforehand, a matching tab
 * is then selected by name. Public methods such as setTabItem, setTitle and gotoPolitics let other
 * code switch or rename tabs once the list is filled, and a listener list lets callers register
 * for touch events.
 */
package com.dorrolor.sichuan_publish.fragment;

import SlidingTabs.SlidingTabLayout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.IntelligentAssistantActivity;
import com.dorrolor.sichuan_publish.adapter.MsgPagerAdapter;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class IndexFragment extends BaseNetFragment {
    private final static String TAG = "IndexFragment";

    /**
     * Public so that other code can drive page selection directly; it stays null until
     * onCreateView has run init.
     */
    public ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Backing list for MsgPagerAdapter, which is built over this same instance in init. It is
     * therefore refilled in place with clear/addAll, never reassigned, so the adapter sees new
     * sections after notifyDataSetChanged.
     */
    private List<SectionV2Vo> list = new ArrayList<SectionV2Vo>();
    private EmptyView loadView;
    private ImageView channel, intelligentAssistantImg;
    private MsgPagerAdapter adapter;
    /**
     * Created lazily on the first assistant click and reused for later clicks.
     */
    private Intent intent;
    /**
     * Plain ArrayList, so the same listener can be registered more than once and unregistering
     * removes one occurrence per call.
     */
    public ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * Position within the guide layout array that showGuideView is stepping through; it is reset
     * to 0 once the last guide has been dismissed.
     */
    private int index;
    /**
     * 0 means no target tab; codes 11 to 18 each name a tab by its section name. It must be set
     * before the section response arrives to have any effect, because it is read only inside
     * refresh's callback.
     */
    private int smartInterface = 0;

    public void setSmartInterface(int smartInterface) {
        this.smartInterface = smartInterface;
    }

    /**
     * 智能接口,跳转到具体某一TabFragment
     **/
    private void gotoSmartInterface() {
        // Each case finds the first section with the target name (or, for 13, a sectiontype
        // containing CityFragment). If none matches, it falls back to index 0. Most cases then
        // read a boolean stored under that section's code, defaulting to true, and only switch
        // pages when it is false. Cases 16 and 18 switch without consulting that flag.
        switch (smartInterface) {
            case 11:
                int position = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("权威发布".equals(list.get(i).getName())) {
                            position = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position).getSectionCode();
                    // An absent key yields the default true, which makes this return without
                    // moving the pager.
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position);
                }
                break;
            case 12:
                int position1 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("政务政策".equals(list.get(i).getName())) {
                            position1 = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position1).getSectionCode();
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position1);
                }
                break;
            case 13:
                int position2 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SectionV2Vo s = list.get(i);
                        // Matches either by fragment type or by display name, so the city tab is
                        // still found after setTitle has renamed it.
                        if (s.getSectiontype().contains("CityFragment") || "城市".equals(s.getName())) {
                            position2 = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position2).getSectionCode();
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position2);
                }
                break;
            case 14:
                int position3 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("民生".equals(list.get(i).getName())) {
                            position3 = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position3).getSectionCode();
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position3);
                }
                break;
            case 15:
                int position4 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("数据".equals(list.get(i).getName())) {
                            position4 = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position4).getSectionCode();
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position4);
                }
                break;
            case 16:
                int position5 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("公益".equals(list.get(i).getName())) {
                            position5 = i;
                            break;
                        }
                    }
                    mViewPager.setCurrentItem(position5);
                }
                break;
            case 17:
                int position6 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("问政".equals(list.get(i).getName())) {
                            position6 = i;
                            break;
                        }
                    }
                    String sectionCode = list.get(position6).getSectionCode();
                    Boolean bo = (Boolean) SPUtils.getInstance().get(sectionCode, true);
                    if (bo)
                        return;
                    else
                        mViewPager.setCurrentItem(position6);
                }
                break;
            case 18:
                int position7 = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("融媒产品".equals(list.get(i).getName())) {
                            position7 = i;
                            break;
                        }
                    }
                    mViewPager.setCurrentItem(position7);
                }
                break;
        }
    }

    /**
     * 跳转到问政
     **/
    public void gotoPolitics() {
        int position = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("问政".equals(list.get(i).getName())) {
                    position = i;
                    break;
                }
            }
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach a view, so no view is built.
        if (container == null)
            return null;
        // The inflated view is cached across view recreation. On reuse it is detached from its old
        // parent, if it still has one, because a view can have only one parent before it is
        // returned again.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_index_layout, null);
            init(mView);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This block is empty, so hiding the fragment has no effect beyond the superclass call.
        if (isHidden() || hidden) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Shows a chain of full-screen overlays on the activity's decor view. It runs only while the
     * flag stored under mKey is true or absent. Each tap removes the current overlay and advances
     * index. Once the last layout has been tapped, index goes back to 0 and false is stored under
     * mKey, so the guide is not shown again. For a two-layout array: tap one shows layout 1, and
     * tap two stores false.
     */
    private void showGuideView(int[] guideViews, final String mKey) {
        Boolean isGuide = (Boolean) SPUtils.getInstance().get(mKey, true);
        if (isGuide) {
            final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            // Uses the shared index, so a second call while a guide is on screen continues from
            // the current step instead of starting at 0.
            final View view = LayoutInflater.from(context).inflate(guideViews[index], null);
            decorView.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(view);
                    index++;
                    if (index < guideViews.length) {
                        showGuideView(guideViews, mKey);
                    } else {
                        index = 0;
                        SPUtils.getInstance().put(mKey, false);
                    }
                }
            });
        }
    }

    /**
     * Must run before refresh's callback, because getSubScribeChannel and the page listeners use
     * adapter, mViewPager and mSlidingTabLayout.
     */
    private void init(View view) {
        loadView = (EmptyView) view.findViewById(R.id.emptylayout);
        mViewPager = (ViewPager) view.findViewById(R.id.mPager);
        mSlidingTabLayout =  (SlidingTabLayout) view.findViewById(R.id.mScroolIndrictor);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.redtag));

        mSlidingTabLayout.setIndicatorSize(2);
        mSlidingTabLayout.setDistributeEvenly(false);

        // The adapter starts with an empty list. Tabs appear only after getSubScribeChannel calls
        // notifyDataSetChanged and rebinds the tab strip.
        adapter = new MsgPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes the shared list, so the list must not shrink while the pager still shows
                // more pages.
                String sectionCode = list.get(position).getSectionCode();
                switch (sectionCode) {
                    case "index":
                        break;
                    case "zwzc":
                        break;
                    case "dsp":
                        break;
                    case "sjbg":
                        break;
                    case "cslmcd":
                        break;
                    case "rmcp":
                        break;
                    case "gylm":
                        break;
                    case "Livelihood":
                        break;
                    case "question":
                        break;
                    case "qwfb":
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This first binding runs with no sections. It is repeated in getSubScribeChannel once
        // data exists, so the tab strip rebuilds its titles.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        channel = (ImageView) view.findViewById(R.id.channel);
        channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        intelligentAssistantImg = (ImageView) view.findViewById(R.id.intelligent_assistant);
        // The button is hidden for index colour "2", but its click listener is still attached.
        if ("2".equals(SCpublishHelper.getIndexColor(App.context))){
            intelligentAssistantImg.setVisibility(View.GONE);
        }
        intelligentAssistantImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intent == null)
                    intent = new Intent(context, IntelligentAssistantActivity.class);
                context.startActivity(intent);
            }
        });
        // The loading view stays visible until the response callback replaces it with the content,
        // the empty view or the error view.
        loadView.showLoadingView();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the section list asynchronously; the result is handled only in onNext. A successful
     * response with null or empty data keeps the previous sections, so a failed reload does not
     * clear tabs already shown. If the list is still empty, getSubScribeChannel then shows the
     * empty view. A response whose isBreturn is false shows the error view and leaves the list
     * untouched.
     */
    public void refresh() {
        Log.e(TAG, "initIndexFragment: System.currentTimeMillis() = " + System.currentTimeMillis());
        OnNextListener<HttpResult<List<SectionV2Vo>>> onNextListener = new OnNextListener<HttpResult<List<SectionV2Vo>>>() {
            @Override
            public void onNext(HttpResult<List<SectionV2Vo>> listHttpResult) {
                Log.e(TAG, "initIndexFragment end: System.currentTimeMillis() = " + System.currentTimeMillis());
                if (listHttpResult.isBreturn()) {
                    List<SectionV2Vo> temp = listHttpResult.getData();
                    if (temp != null && temp.size() > 0) {
                        list.clear();
                        list.addAll(temp);
                    }
                    // Runs before gotoSmartInterface, so the adapter and tab strip already reflect
                    // the new list when the target tab is looked up.
                    getSubScribeChannel(0);
                    if (smartInterface != 0) {
                        gotoSmartInterface();
                    }

                } else {
                    loadView.showErrorView();
                }
            }
        };
        NoProgressSubscriber<HttpResult<List<SectionV2Vo>>> subscriber = new NoProgressSubscriber<HttpResult<List<SectionV2Vo>>>(onNextListener);
        // The subscriber is handed to the base fragment through registerDisposable before the
        // request is started.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getSections(ToolsUtils.getUUID(AppManager.getContext()), ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext())), subscriber);
    }

    /**
     * Renames the city tab in place. It stops at the first section whose sectiontype is exactly
     * the CityFragment class name and whose id differs from the given id, then updates that
     * section's id, name and tab title. If the id already matches, no other section is changed.
     */
    public void setTitle(String title, String id) {
        for (int i = 0; i < list.size(); i++) {
            SectionV2Vo vo = list.get(i);
            if ("com.dorrolor.sichuan_publish.fragment.CityFragment".equals(vo.getSectiontype()) && !id.equals(vo.getId())) {
                vo.setId(id);
                vo.setName(title);
                mSlidingTabLayout.setTitle(i, title);
                break;
            }
        }
    }

    /**
     * Shows the empty view when the list has no element at position; with position 0 this means an
     * empty list. Otherwise it hides the loading view and refreshes the adapter. It then rebinds
     * the tab strip so its titles match the new list, and selects either position or the
     * smart-interface target.
     */
    private void getSubScribeChannel(int position) {
        if (list == null || list.size() <= position) {
            loadView.showEmptyView();
            return;
        }
        loadView.hideView();
        adapter.notifyDataSetChanged();
        mSlidingTabLayout.setViewPager(mViewPager);
        // Any exception thrown while selecting the page is caught and discarded, so the pager
        // keeps whatever page it had.
        try {
            if (smartInterface == 0) {
                mViewPager.setCurrentItem(position);
            } else {
                switch (smartInterface) {
                    case 11:
                        mViewPager.setCurrentItem(getPositon(11));
                        break;
                    case 12:
                        mViewPager.setCurrentItem(getPositon(12));
                        break;
                    case 13:
                        mViewPager.setCurrentItem(getPositon(13));
                        break;
                    case 14:
                        mViewPager.setCurrentItem(getPositon(14));
                        break;
                    case 15:
                        mViewPager.setCurrentItem(getPositon(15));
                        break;
                    case 16:
                        mViewPager.setCurrentItem(getPositon(16));
                        break;
                    case 17:
                        mViewPager.setCurrentItem(getPositon(17));
                        break;
                    case 18:
                        mViewPager.setCurrentItem(getPositon(18));
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a smart-interface code to a tab name and returns the index of the first section with
     * that name. It returns 0 when nothing matches or the list is empty. Example: with names [A,
     * 民生, 数据], code 14 maps to 民生 and returns 1, while code 11 finds no match and returns 0.
     */
    private int getPositon(int id) {
        int position = 0;
        if (list != null && list.size() > 0) {
            String temp = "";
            switch (id) {
                case 11:
                    temp = "权威发布";
                    break;
                case 12:
                    temp = "政务政策";
                    break;
                case 13:
                    temp = "城市";
                    break;
                case 14:
                    temp = "民生";
                    break;
                case 15:
                    temp = "数据";
                    break;
                case 16:
                    temp = "问政";
                    break;
                case 17:
                    temp = "问政";
                    break;
                case 18:

                    temp = "融媒产品";
                    break;
            }
            for (int i = 0; i < list.size(); i++) {
                if (temp.equals(list.get(i).getName())) {
                    position = i;
                    return position;
                }
            }
        }
        return position;
    }

    /**
     * Uses a substring match on sectiontype, so a short value such as "CityFragment" can select a
     * tab stored under its fully qualified class name. When nothing matches, the current page is
     * left unchanged.
     */
    public void setTabItem(String sectiontype) {
        int length = list.size();
        for (int i = 0; i < length; i++) {
            SectionV2Vo s = list.get(i);
            if (s.getSectiontype().contains(sectiontype)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.add(myTouchListener);
    }

    public void unRegisterMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.remove(myTouchListener);
    }
    /**
     * Callback type for the registered touch listeners; the boolean result follows the usual
     * Android convention for whether the event was handled.
     */
    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }
}
