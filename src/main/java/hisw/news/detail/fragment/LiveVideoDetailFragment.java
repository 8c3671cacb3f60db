package hisw.news.detail.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 直播视频详情页 (newstype 15): the live stream plays in the video header from the item's
 * linkurl, with the article and its comments below, as on the plain video detail page.
 */
public class LiveVideoDetailFragment extends VideoDetailFragment {

    /**
     * The id goes in under "newsid" and "isVedio" is set, which the base fragment reads.
     */
    public static Fragment getLiveVideoDetailFragment(String newsId) {
        // The keys must be spelled exactly as the base fragment reads them, "isVedio" included.
        Bundle b = new Bundle();
        b.putString("newsid", newsId);
        b.putBoolean("isVedio", true);
        LiveVideoDetailFragment f = new LiveVideoDetailFragment();
        f.setArguments(b);
        return f;
    }
}
