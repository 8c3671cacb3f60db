/*
 * Loads public-benefit data once the fragment's cached view is built and the fragment is visible.
 * That data fills a banner ViewPager of recommended news with a row of indicator bars, a
 * single-row grid of sections sized to the section count, and three images. init() binds the views
 * and sets isPrepared, and onVisible() reports visibility; both call lazyLoad(), so whichever
 * comes last starts getData(). The response is kept in commonwealV2Vo and sectionlist for later
 * clicks. A donate click opens the donate screen with the section id, and a contact click asks for
 * confirmation before calling the fetched phone number.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.CommonwealV2Vo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.adapter.CitySectionAdapter;
import com.dorrolor.sichuan_publish.adapter.NewsPagerAdapter;
import com.dorrolor.sichuan_publish.adapter.PublicBenSecAdapterBak;
import com.dorrolor.sichuan_publish.publicbenefit.activity.DonateActivity;
import com.dorrolor.sichuan_publish.view.OrderConfirmGridView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.DensityUtils;

public class PublicBenefitFragmentBak extends BaseLazyLoadFragment implements View.OnClickListener {
    /**
     * Argument keys; newInstance(String, String) writes under these and under equal literals, and
     * onAttach reads back by the literals.
     */
    public static String SECTION_ID = "sectionid";
    public static String SECTION_COCE = "sectioncode";

    private Activity mActivity;

    private OrderConfirmGridView gridView;

    TextView tvTitle;
    private LinearLayout llDots;

    private ImageView donateImage;
    private TextView donate;
    private ImageView benefitImage;
    private TextView publicWelfare;
    private ImageView contactImage;
    private TextView contact;

    private ViewPager mViewPager;

    /**
     * true表示已经初始化控件完成
     */
    private boolean isPrepared;
    /**
     * lazyLoad returns early while this is true.
     */
    private boolean mHasLoadedOnce;

    /**
     * Latest successful response; the contact click reads the phone number from it, so it is null
     * before the first fetch succeeds.
     */
    private CommonwealV2Vo commonwealV2Vo;
    /**
     * Same list handed to citySectionAdapter, so a grid click position indexes the item the grid
     * shows.
     */
    private List<SectionV2Vo> sectionlist;

    private String sectionId;
    private String sectionCode;

    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;

    private int action = ACTION_COMMON;
    private boolean loading = false;
    /**
     * Built on the first contact click and reused by later ones.
     */
    private AlertDialog dialog;

    private CitySectionAdapter citySectionAdapter;
    private PublicBenSecAdapterBak publicBenSecAdapter;

    /**
     * Sets no arguments, so sectionId and sectionCode stay null and a donate click passes a null
     * section id.
     */
    public static PublicBenefitFragmentBak newInstance() {
        return new PublicBenefitFragmentBak();
    }

    public static PublicBenefitFragmentBak newInstance(String sectionid, String code) {
        PublicBenefitFragmentBak homeFragment = new PublicBenefitFragmentBak();
        Bundle bundle = new Bundle();
        bundle.putString(SECTION_ID, sectionid);
        bundle.putString(SECTION_COCE, code);

        // These literals equal SECTION_ID and SECTION_COCE, so the two puts overwrite the same
        // entries with the same values.
        bundle.putString("sectionid", sectionid);
        bundle.putString("sectioncode", code);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // getArguments() is null when the fragment was built with the no-argument newInstance(),
        // so the section fields then stay null.
        if (getArguments() != null) {
            sectionId = getArguments().getString("sectionid");
            sectionCode = getArguments().getString("sectioncode");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built, so init() never runs and no data is fetched.
        if (container == null) {
            return null;
        }
        // The view is inflated once and kept in mView; on later calls it is detached from its old
        // parent, since a View may have only one parent and attaching it again would throw
        // IllegalStateException.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_public_benefit_layout_bak, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the views and wires the adapters and click listeners; isPrepared is set only after
     * every view is bound, so the response callback can touch them.
     */
    private void init() {
        mViewPager = (ViewPager) mView.findViewById(R.id.news_banner_pager);
        llDots = (LinearLayout) mView.findViewById(R.id.news_banner_ll_dots);
        tvTitle = (TextView) mView.findViewById(R.id.news_banner_title);

        gridView = (OrderConfirmGridView) mView.findViewById(R.id.city_section);
        citySectionAdapter = new CitySectionAdapter(context);
        publicBenSecAdapter = new PublicBenSecAdapterBak(context);
        // Adds 10dp of padding above and below the section grid.
        gridView.setPadding(0, DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10));
        gridView.setAdapter(publicBenSecAdapter);
        // Only the second adapter stays attached; citySectionAdapter, filled in getData, is what
        // the grid shows.
        gridView.setAdapter(citySectionAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses sectionlist, which getData assigns together with the adapter's list, so
                // positions line up.
                SectionV2Vo sectionV2Vo = sectionlist.get(position);
                SectionActivity.startAction(context, sectionV2Vo.getName(), sectionV2Vo.getId(), sectionV2Vo.getSectionCode());
            }
        });

        donateImage = (ImageView) mView.findViewById(R.id.donate_image);
        donate = (TextView) mView.findViewById(R.id.donate);
        donate.setOnClickListener(this);

        benefitImage = (ImageView) mView.findViewById(R.id.benefit_image);
        publicWelfare = (TextView) mView.findViewById(R.id.public_welfare);
        publicWelfare.setOnClickListener(this);

        contactImage = (ImageView) mView.findViewById(R.id.contact_image);
        contact = (TextView) mView.findViewById(R.id.contact);
        contact.setOnClickListener(this);

        isPrepared = true;
        // Covers the case where the fragment was already visible before its view was ready.
        lazyLoad();
    }

    /**
     * Runs getData() only when the views are bound, the fragment is visible and mHasLoadedOnce is
     * false.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the data with getParams(0) and a subscriber that shows no progress UI;
     * registerDisposable hands the subscriber to the base class. The callback acts only when
     * isBreturn() is true.
     */
    public void getData() {
        loading = true;
        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    commonwealV2Vo = (CommonwealV2Vo) result.getData();
                    if (null != commonwealV2Vo) {
                        final List<NewsListShowV2Vo> recommendNewsList = commonwealV2Vo.getRecommendNewsList();
                        if (null != recommendNewsList && recommendNewsList.size() > 0) {
                            // Read before anything is changed: a null adapter marks the first
                            // load, which creates the adapter and sets the title of item 0 itself,
                            // because onPageSelected does not fire for the initial page.
                            NewsPagerAdapter adapter = (NewsPagerAdapter) mViewPager.getAdapter();
                            addView(recommendNewsList);
                            // Each successful response with news adds one more listener, each
                            // holding its own list.
                            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // During a drag, position is the leftmost visible page, so the
                                    // highlighted bar follows the scroll before a page is
                                    // selected.
                                    changeView(position);
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    tvTitle.setText(recommendNewsList.get(position).getTitle());
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            if (adapter == null) {
                                adapter = new NewsPagerAdapter(context, recommendNewsList);
                                mViewPager.setAdapter(adapter);
                                tvTitle.setText(recommendNewsList.get(0).getTitle());
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        List<SectionV2Vo> sectionV2VoList = commonwealV2Vo.getSectionV2VoList();
                        if (null != sectionV2VoList && sectionV2VoList.size() > 0) {
                            // Sizes the grid to the new count before the adapter gets the list,
                            // e.g. 4 sections give 4 columns.
                            changeGridView(sectionV2VoList);
                            sectionlist = sectionV2VoList;
                            citySectionAdapter.setLists(sectionV2VoList);
                            citySectionAdapter.notifyDataSetChanged();
                        }

                        // The three images load whenever the data object is present, even if both
                        // lists are empty.
                        ImageLoader.loadBigImage(donateImage, commonwealV2Vo.getDonationPicUrl());
                        ImageLoader.loadBigImage(benefitImage, commonwealV2Vo.getStartCommonwealPicUrl());
                        ImageLoader.loadBigImage(contactImage, commonwealV2Vo.getContactUsPicUrl());

                    }

                    // Cleared only inside the isBreturn() branch.
                    loading = false;
                }
            }
        };
        NoProgressSubscriber noProgressSubscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(Api.getInstance().getCommonweal(getParams(0)), noProgressSubscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.donate:
                DonateActivity.startAction(context, sectionId);
                break;
            case R.id.contact:
                // Uses the phone number from the last successful fetch.
                photoDialog(commonwealV2Vo.getPhoneNumber());
                break;
        }
    }

    /**
     * Shows a confirm dialog and places a call on confirm. setContentView comes after show(), so
     * the custom layout replaces the AlertDialog's own content; the button listeners are rebound
     * on every call, so they use the current number.
     */
    private void photoDialog(final String telephone) {
        if (dialog == null) {
            dialog = new android.app.AlertDialog.Builder(context).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.show();
        dialog.setContentView(R.layout.common_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.alter_message);
        Button bt_cancel = (Button) dialog.findViewById(R.id.cancel_save);
        Button bt_ensure = (Button) dialog.findViewById(R.id.ensure_save);
        textView.setText("您确定拨打：" + telephone);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog instance for the next contact click.
                dialog.hide();
            }
        });

        bt_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                // ACTION_CALL dials straight away without the dialer screen and needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Rebuilds the indicator row with one white 8x2dp bar per news item and an 8dp right margin,
     * e.g. 3 items give 3 bars. Clearing first keeps repeated loads from stacking bars.
     */
    private void addView(List<NewsListShowV2Vo> recommendNewsList) {
        llDots.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 2));
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
        for (int i = 0; i < recommendNewsList.size(); i++) {
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            llDots.addView(view, layoutParams);
        }
    }

    /**
     * Colours the bar at index with index_topbar_bg and every other bar white; an index past the
     * last bar leaves all of them white.
     */
    final void changeView(int index) {
        int count = llDots.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llDots.getChildAt(i);
            if (i == index) {
                view.setBackgroundColor(context.getResources().getColor(R.color.index_topbar_bg));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Sets one column per section, so the grid is a single row, and makes it size*(60dp+25dp) wide
     * with fixed 60dp columns and 25dp gaps. E.g. 4 sections give a 340dp width, of which the
     * columns and their 3 gaps fill 4*60+3*25 = 315dp.
     */
    private void changeGridView(List<SectionV2Vo> sectionlist) {
        int intanglePic = DensityUtil.dp2px(60);
        int intangleText = DensityUtil.dp2px(25);
        int size = sectionlist.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * (intanglePic + intangleText),
                LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(intanglePic);
        gridView.setHorizontalSpacing(intangleText);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
    }
}
