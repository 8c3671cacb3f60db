/*
 * Shows a video news article: a CoordinatorHeader with an embedded player sits above the article
 * content from the superclass. After loading, the player gets the link url and the first cover
 * picture. Micro videos start at once in full screen, while other videos only get set up.
 * Switching between news and comment regions expands or collapses the header's app bar.
 */
package hisw.news.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.view.CoordinatorHeader;

import hisw.news.detail.R;

import th.eltavo.base.net.ImageLoader;

public class VideoDetailFragment extends HtmlDetailFragment {
    private boolean isShowCommentPrompt = true;

    public static Fragment getVideoDetailFragment(String newsId) {
        Bundle b = new Bundle();
        b.putString("newsid", newsId);
        VideoDetailFragment f = new VideoDetailFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * The two flags are stored under their own argument keys next to the news id.
     */
    public static Fragment getVideoDetailFragment(String newsId, boolean isMicroVedio, boolean isVedio) {
        Bundle b = new Bundle();
        b.putString("newsid", newsId);
        b.putBoolean("isMicroVedio", isMicroVedio);
        b.putBoolean("isVedio", isVedio);
        VideoDetailFragment f = new VideoDetailFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail_video_news;
    }

    @Override
    protected void initView() {
        // The header is built and set to mode 1 before the superclass initView runs.
        mHeader = new CoordinatorHeader(mRootView);
        mHeader.setMode(1);
        mHeader.mTitle.setOnClickListener(this);

        super.initView();
    }

    @Override
    protected void succeed() {
        super.succeed();
        String linkurl = wrapper.getNews().getLinkurl();
        // A null or empty link url leaves the player unset; the cover is still loaded below.
        if (linkurl != null && !"".equals(linkurl)) {
            if (isMicroVedio) {
                // Mode 1 with full screen and immediate start is used for micro videos; other
                // videos use mode 0 and wait for the user.
                mHeader.mPlayer.setUp(linkurl, wrapper.getNews().getTitle(), 1);
                mHeader.mPlayer.gotoScreenFullscreen();
                mHeader.mPlayer.startVideo();
            } else
                mHeader.mPlayer.setUp(linkurl, wrapper.getNews().getTitle(), 0);
        }

        // 封面图取第一张
        String picurl = wrapper.getNews().getPicurl();
        if (picurl != null && !"".equals(picurl)) {
            // The picture url can hold several urls separated by '|'. Only the first is used, so
            // "a.jpg|b.jpg" loads a.jpg.
            String[] urls = picurl.split("\\|");
            ImageLoader.loadBigImage(mHeader.mPlayer.thumbImageView, urls[0]);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof BarCompatTwoActivity)
            ((BarCompatTwoActivity) context).hideStatusBar();
    }

    /**
     * 评论区域(comment)与文章区域(news)的切换
     */
    @Override
    public void switchRegion() {
        super.switchRegion();

        // Before the content has loaded, only the superclass handles the switch.
        if (!isLoaded())
            return;

        // The news region expands the app bar to show the player, and the comment region collapses
        // it.
        if (inNewsRegion)
            mHeader.appBarLayout.setExpanded(true);
        else
            mHeader.appBarLayout.setExpanded(false);

    }
}
