/*
 * Shows a picture-gallery news item: a ViewPager of zoomable images, with a title, an "n/total"
 * counter and a description panel below. onCreateView builds the view once, keeps it for reuse and
 * fetches the news detail on every call; the response fills the shared imageNews list that the
 * adapter reads. Page changes rewrite the counter and description. whileTouch lets a vertical drag
 * grow or shrink the description panel before its text starts to scroll, using startY, height,
 * minHeight, maxHeight and scrolled, which the page listener resets.
 */
package hisw.news.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.bean.NewsDetailPic;
import com.dorrolor.app.base.bean.NewsDetailWrapper;

import hisw.news.detail.R;
import hisw.news.detail.act.BaseNewsDetailActivity;
import hisw.news.detail.adapter.ZoomPictureAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.DeviceUtils;
import th.eltavo.base.utils.Logs;

//图说新闻
public class PicturesDetailFragment extends BasicDetailFragment{

    /**
     * Stores the id under "newsid", the same key onCreateView reads back into nid.
     */
    public static Fragment getFragment(String id){
        Bundle args = new Bundle();
        args.putString("newsid", id);
        PicturesDetailFragment fragment = new PicturesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String nid;

    private TextView tvTitle;
    TextView tvDetail;
    private TextView tvCount;

    ViewPager mViewPager;
    private ImageView rightImg;
    private ImageView leftImg;
    private ImageView erweimaShare;

    /**
     * Shared by the adapter and the page listener, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<NewsDetailPic> imageNews=new ArrayList<>();

    ZoomPictureAdapter adapter;

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so the view setup runs only on the first call; later calls
        // reuse the same widgets and listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.news_detail_pictures_news,container,false);
            initView();
            initViewPager();
            initTvDetail();
        }
        // A cached root may still be attached to the container from an earlier view; it must be
        // detached before being returned, or adding it again fails.
        if (mRootView.getParent() != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }

        Bundle args = getArguments();
        if (args!=null) {
            nid=args.getString("newsid");
        }
        // Runs on every onCreateView, including reuses of the cached root, so the data is reloaded
        // each time the view is recreated.
        getData();
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarCompatTwoActivity) {
            ((BarCompatTwoActivity)context).hideStatusBar();
        }
        // Upper limit for the description panel while it is dragged, 240dp in pixels, used as the
        // cap on maxHeight in whileTouch.
        givenHeight=DensityUtils.dp2px(context,240);
    }

    private void initView(){
        View v=mRootView.findViewById(R.id.news_detail_top_bar);
        ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Pushes the top bar below the status bar, because onAttach may have hidden the status bar
        // and the content then reaches the top edge.
        lp.topMargin= DeviceUtils.getStatusHeight(getContext());
        v.setLayoutParams(lp);
        leftImg=(ImageView) mRootView.findViewById(R.id.news_detail_left_img);
        rightImg= (ImageView) mRootView.findViewById(R.id.news_detail_right_img);
        erweimaShare= (ImageView) mRootView.findViewById(R.id.erweima_share);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        erweimaShare.setOnClickListener(this);

    }

    private void initTvDetail(){
        tvDetail= (TextView) mRootView.findViewById(R.id.news_detail_picture_detail);
        tvCount= (TextView) mRootView.findViewById(R.id.news_detail_picture_count);
        tvTitle= (TextView) mRootView.findViewById(R.id.news_detail_picture_title);

        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        //up or down to scroll on tvDetail
        tvDetail.setOnTouchListener((v, event) -> whileTouch(v, event));
    }

    float startY=0;
    int height=0;
    int maxHeight=0;
    int minHeight=0;
    boolean scrolled;
    int  givenHeight=0;
    /**
     * Returning true consumes the touch so the TextView does not scroll its text; returning false
     * lets ScrollingMovementMethod scroll the text.
     */
    private boolean whileTouch(View v, MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The panel may grow to its text height plus one line, but never past givenHeight;
                // for example 10 lines of 40px give 440, so a 600 cap leaves 440.
                maxHeight=Math.min((tvDetail.getLineCount()+1)*tvDetail.getLineHeight(),givenHeight);
                startY=event.getRawY();
                height=tvDetail.getHeight();
                // minHeight is taken from the first press after a page change, when onPageSelected
                // has just set 4 lines, so the panel can't be dragged smaller than that.
                if(minHeight==0){
                    minHeight=height;
                }
                break;
            case MotionEvent.ACTION_UP:
                startY=event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The text has just scrolled back to its top, so the drag anchor is reset to the
                // current finger position and height to avoid a jump in size.
                if(tvDetail.getScrollY()==0&&scrolled){
                    startY=event.getRawY();
                    height=tvDetail.getHeight();
                    scrolled=false;
                }
                // While the text is scrolled, resizing is paused and the anchor keeps moving with
                // the finger, leaving scrolling to the TextView.
                if(tvDetail.getScrollY()!=0){
                    startY=event.getRawY();
                    height=tvDetail.getHeight();
                    scrolled=true;
                    return false;
                }
                // Dragging up grows the panel: with height 200, startY 1000 and rawY 950,
                // targetHeight is 250 before clamping to minHeight..maxHeight.
                int targetHeight= height +(int)(startY-event.getRawY());
                int clampedHeight=Math.max(minHeight,Math.min(maxHeight,targetHeight));
                tvDetail.setHeight(clampedHeight);
                // Once the drag asks for more than maxHeight, the event is passed on so further
                // upward movement scrolls the text instead.
                if (targetHeight <=maxHeight){
                    return true;
                }
                break;
        }
        //flip to the next or up-next
        return false;
    }

    private void initViewPager(){
        mViewPager=(ViewPager) mRootView.findViewById(R.id.news_detail_picture_vp);
        adapter=new ZoomPictureAdapter(getContext(),imageNews);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing minHeight makes the next ACTION_DOWN re-measure the panel after
                // setLines(4) below sets its size.
                scrolled=false;
                minHeight=0;
                // Positions are zero-based, so the first of 5 pictures shows "1/5".
                tvCount.setText(String.valueOf((position+1)+"/"+imageNews.size()));
                tvDetail.setText(imageNews.get(position).getDescription());
                Logs.e(imageNews.get(position).getDescription());
                tvDetail.setLines(4);
                tvDetail.setScrollY(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void getData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("newsid",nid);
        // Added after "newsid", so a "newsid" entry from getParams(0) would replace it.
        params.putAll(getParams(0));
        DisposableObserver<HttpResult<NewsDetailWrapper>> obs=new DisposableObserver<HttpResult<NewsDetailWrapper>>() {
            @Override
            public void onNext(HttpResult<NewsDetailWrapper> result) {
                try {
                    if (result!=null&&result.isBreturn()) {
                        NewsDetailWrapper wrapper=result.getData();
                        NewsDetail news=wrapper.getNews();
                        tvTitle.setText(news.getTitle());
                        imageNews.clear();
                        // The list is cleared and refilled in place, then the adapter is notified
                        // so the pager shows the new pictures.
                        imageNews.addAll(wrapper.getPicsets());
                        adapter.notifyDataSetChanged();

                        // The first page's counter and description are set directly here instead
                        // of waiting on onPageSelected.
                        if(imageNews.size()>0){
                            tvCount.setText(String.valueOf("1"+"/"+imageNews.size()));
                            tvDetail.setText(imageNews.get(0).getDescription());
                            mViewPager.setCurrentItem(0);
                        }
                        // A menu type of 0 hides the right button, and the share button then
                        // follows the response's share flag; other types leave both as they are.
                        int menuType=BaseNewsDetailActivity.getMenuType(news);

                        if(menuType==0&&rightImg!=null){
                            rightImg.setVisibility(View.GONE);
                        }

                        if(menuType==0&&erweimaShare!=null){
                            if(wrapper.isShareFlag()){
                                erweimaShare.setVisibility(View.VISIBLE);
                            }else{
                                erweimaShare.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (result != null) {
                            error(result.getErrorinfo());
                        } else {
                            error("网络异常");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        // Registered with the base fragment before subscribing, so the request can be disposed
        // along with the fragment.
        registerDisposable(obs);
        RxManager.toSubscribe(Api.getInstance().getNewsDetail(params),obs);

    }

    private void error(String info){
        AppUtils.showShort(info);
    }

}
