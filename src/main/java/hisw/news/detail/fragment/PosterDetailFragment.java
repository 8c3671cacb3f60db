/*
 * Shows a poster news item: a MarqueTextView title above a ViewPager of zoomable images.
 * onCreateView inflates a new view each time, wires the views, the adapter and the click handlers,
 * then requests the poster data. The response gives the title and a single "|"-separated string of
 * image URLs, which is turned into NewsDetailPic entries in the shared imageNews list that
 * ZoomPictureAdapter displays.
 */
package hisw.news.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetailPic;
import com.dorrolor.app.base.bean.PosterInfo;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ZoomPictureAdapter;
import hisw.news.detail.view.MarqueTextView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

/**
 * 海报新闻的详情
 */
public class PosterDetailFragment extends BasicDetailFragment {

    private View mRootView;
    private String nid; // 新闻ID
    private final List<NewsDetailPic> imageNews=new ArrayList<>();
    private View rightImg;
    private View leftImg;// image of return
    private View erweimaShareImg;// share image

    private ViewPager mViewPager; //图片显示
    private MarqueTextView tvTitle; //标题
    private ZoomPictureAdapter mAdapter;

    /**
     * Stores the id under "newsid", which onCreateView reads back into nid.
     */
    public static Fragment getFragment(String id){
        Bundle args = new Bundle();
        args.putString("newsid", id);
        PosterDetailFragment fragment = new PosterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is cached, so each call inflates a fresh layout and rebuilds the adapter and
        // listeners.
        mRootView = inflater.inflate(R.layout.fragment_poster_detail, container, false);
        Bundle args = getArguments();
        if (args!=null) {
            nid = args.getString("newsid");
        }
        initView();
        initViewPager();
        initListener();
        getData();
        return mRootView;
    }

    private void initView() {
        mViewPager = mRootView.findViewById(R.id.news_detail_poster_vp);
        tvTitle = mRootView.findViewById(R.id.news_detail_poster_title);

        leftImg=mRootView.findViewById(R.id.news_detail_left_img);
        rightImg= mRootView.findViewById(R.id.news_detail_right_img);
        erweimaShareImg=mRootView.findViewById(R.id.erweima_share);

    }

    /**
     * ViewPager Config
     */
    private void initViewPager() {
        // Uses the base fragment's context field; the adapter keeps the same imageNews list that
        // getData later refills.
        mAdapter = new ZoomPictureAdapter(context, imageNews);
        mViewPager.setAdapter(mAdapter);
    }


    /**
     * 设置点击事件
     */
    private void initListener() {
        // Each button is wired only if the layout has it, so a layout without one of these ids is
        // still handled.
        if(leftImg!=null)leftImg.setOnClickListener(this);
        if(rightImg!= null)rightImg.setOnClickListener(this);
        if(erweimaShareImg!=null)erweimaShareImg.setOnClickListener(this);
    }

    private void getData(){
        HashMap<String,String> params=new HashMap<>();
        // The request sends the id under "newsId"; getParams(0) is merged after and wins if it has
        // the same key.
        params.put("newsId",nid);
        params.putAll(getParams(0));
        DisposableObserver<HttpResult<PosterInfo>> obs=new DisposableObserver<HttpResult<PosterInfo>>() {
            @Override
            public void onNext(HttpResult<PosterInfo> result) {
                try {
                    if (result!=null&&result.isBreturn()) {
                        PosterInfo wrapper=result.getData();
                        String title = wrapper.getTitle();
                        tvTitle.setText(title);
                        // A marquee only scrolls while its TextView is selected.
                        tvTitle.setSelected(true);// needs to make marquee start
                        imageNews.clear();
                        mAdapter.notifyDataSetChanged();

                        // Returning early leaves the list cleared and the adapter already notified,
                        // so the pager shows no previous images.
                        String posterImages = wrapper.getPosterImages();
                        if (posterImages == null || "".equals(posterImages)) {
                            return;
                        }
                        // The argument is a regular expression, so the pipe is escaped;
                        // "a.jpg|b.jpg" gives two entries and one page each.
                        String[] split = posterImages.split("\\|");
                        // A string of separators only, such as "|", splits to an empty array,
                        // since trailing empty strings are dropped, so no page is added.
                        if (split == null || split.length <= 0) {
                            return;
                        }

                        for (String s : split) {
                            NewsDetailPic pic = new NewsDetailPic();
                            pic.setPicurl(s);// 图片URL
                            pic.setDescription(title);// 海报新闻无描述，填入标题
                            imageNews.add(pic);
                        }
                        // The adapter is notified a second time after the list is refilled,
                        // because the earlier call only reflected the cleared list.
                        mAdapter.notifyDataSetChanged();

                        if(imageNews.size()>0){
                            mViewPager.setCurrentItem(0);
                        }

                    }else {
                        // Shows the server's error text when a result arrived, else the fixed
                        // network-error message.
                        if (result != null) {
                            AppUtils.showShort(result.getErrorinfo());
                        } else {
                            AppUtils.showShort("网络异常");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppUtils.showShort("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        // Registered with the base fragment before subscribing, so the request can be disposed
        // along with the fragment.
        registerDisposable(obs);
        RxManager.toSubscribe(Api.getInstance().getPosterImages(params), obs);
    }

}
