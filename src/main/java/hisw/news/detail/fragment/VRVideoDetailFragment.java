/*
 * Hosts a 360-degree MP4 player above an article web view, and switches the layout between a small
 * 16:9 portrait header and a full-window landscape view. initView builds the UVMediaPlayer and a
 * VideoController on the player's toolbar. succeed shows a cover and a play button, and the play
 * button sets the video source. Orientation changes reach changeOrientation, which resizes the app
 * bar, toolbar and player container, hides or shows the web view, and saves or restores the
 * header's coordinator behavior and the dual-screen state. The controller reads and drives
 * playback through the PlayerControl methods, and all of them fall back to 0 or false once the
 * player is released.
 */
package hisw.news.detail.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.view.CoordinatorHeaderTitle;
import com.renbelor.player.UVEventListener;
import com.renbelor.player.UVInfoListener;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;
import com.renbelor.player.UVPlayerCallBack;

import hisw.news.detail.R;
import hisw.news.detail.vr.Utils;
import hisw.news.detail.vr.VideoController;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.ScreenUtils;

public class VRVideoDetailFragment extends HtmlDetailFragment implements UVPlayerCallBack, VideoController.PlayerControl, View.OnClickListener {
    /**
     * Created in initView and set to null by releasePlayer, so every later call checks for null
     * first.
     */
    private UVMediaPlayer mMediaplayer = null;
    private VideoController mCtrl = null;
    /**
     * True while the buffer indicator may be showing. It starts true, so the first playback state
     * 4 or completed load hides the indicator.
     */
    private boolean bufferResume = true;
    private boolean needBufferAnim = true;
    private RelativeLayout rlParent = null;
    /**
     * Holds portrait, or 0 while in full screen, so onBackPressed treats any other value as full
     * screen.
     */
    protected int curOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Portrait player height in pixels, computed once by getSmallPlayHeight and kept for later
     * switches.
     */
    private int SmallPlayH = 0;
    /**
     * Records that dual-screen mode was turned off on the way to portrait, so it can be turned
     * back on at the next full-screen switch.
     */
    private boolean colseDualScreen = false;
    private ImageView imgBack, imgBuffer;
    private CoordinatorHeaderTitle mHeaderTitle;
    private View appBarLayout, toolbar;
    /**
     * The header's coordinator behavior, removed in full screen and restored when returning to
     * portrait.
     */
    private CoordinatorLayout.Behavior behavior;
    private CollapsingToolbarLayout toolbarLayout;
    private RelativeLayout rlPlayView;
    private ImageView mCover;
    private ImageView mPlayBt;

    /**
     * Stores the news id under "newsid" in the arguments, so it survives fragment recreation.
     */
    public static Fragment getVRVideoDetailFragment(String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", newsId);
        VRVideoDetailFragment fragment = new VRVideoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail_vr_video_news;
    }

    @Override
    protected void initView() {
        super.initView();

        toolbarLayout = mRootView.findViewById(R.id.news_detail_vr_video_collapsing);
        mHeaderTitle = mRootView.findViewById(R.id.app_base_header_title);
        appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
        rlParent = mRootView.findViewById(R.id.activity_rlParent);
        imgBuffer = mRootView.findViewById(R.id.activity_imgBuffer);
        toolbar = mRootView.findViewById(R.id.toolbar);
        rlPlayView = mRootView.findViewById(R.id.activity_rlPlayView);
        // The player renders into rlPlayView, and the controller below shares the same toolbar
        // view, so player and controls overlay each other.
        mMediaplayer = new UVMediaPlayer(getContext(), rlPlayView);
        RelativeLayout rlToolbar = mRootView.findViewById(R.id.activity_rlToolbar);
        mMediaplayer.setToolbar(rlToolbar, mHeaderTitle, null);
        mCtrl = new VideoController(rlToolbar, this, true);

        mCover = mRootView.findViewById(R.id.uto_vr_video_image);
        mCover.setOnClickListener(this);
        mPlayBt = mRootView.findViewById(R.id.uto_vr_video_image_play);
        // Applies the portrait layout right after the views are looked up. changeOrientation
        // returns early if rlParent is still null.
        changeOrientation(false);
        mHeaderTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles clicks by view id only; the cover and the header title both send clicks here.
        if (view.getId() == R.id.news_detail_left_img)
            getActivity().onBackPressed();
        else if (view.getId() == R.id.news_detail_right_img)
            showMenu();
        else if (view.getId() == R.id.erweima_share)
            showErWeiMaShare();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarCompatTwoActivity)
            ((BarCompatTwoActivity) context).hideStatusBar();
    }

    @Override
    public boolean onBackPressed() {
        // In full screen this only asks the activity for portrait and returns false; the
        // superclass back handling is skipped until the layout is back in portrait.
        if (curOrientation != Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        } else
            return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMediaplayer != null) {
            mMediaplayer.onResume(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaplayer != null) {
            mMediaplayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown, and every PlayerControl method
        // then returns its default.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void succeed() {
        super.succeed();
        // The cover image comes from the news picture url, and the play view becomes visible only
        // once the details have loaded.
        ImageLoader.loadBigImage(mCover, wrapper.getNews().getPicurl());

        rlPlayView.setVisibility(View.VISIBLE);
        // A single tap hides the button and the cover and stops the cover from taking clicks.
        // Playback then starts by giving the player the link url as an MP4 source.
        mPlayBt.setOnClickListener(view -> {
            mPlayBt.setVisibility(View.GONE);
            mCover.setOnClickListener(null);
            mCover.setVisibility(View.GONE);
            mWebView.setNestedScrollingEnabled(false);
            Logs.e("wrapper.getNews().getLinkurl() = " + wrapper.getNews().getLinkurl());
            mMediaplayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, wrapper.getNews().getLinkurl());
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts as full screen; any other orientation, including undefined, takes
        // the portrait branch.
        changeOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void changeOrientation(boolean fullScreen) {
        // rlParent stays null until initView has run, so a configuration change before that does
        // nothing.
        if (rlParent == null) return;
        if (fullScreen) {
            // The value 0 is not portrait, which is enough for onBackPressed to detect full
            // screen.
            curOrientation = 0;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            appBarLayout.setLayoutParams(layoutParams);

            layoutParams = toolbar.getLayoutParams();
            layoutParams.height = 0;
            toolbar.setLayoutParams(layoutParams);

            layoutParams = rlParent.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParent.setLayoutParams(layoutParams);

            // Turns dual-screen back on only if the portrait switch turned it off, then clears the
            // flag so it is restored only once.
            if (colseDualScreen && mMediaplayer != null) {
                mCtrl.setDualScreenEnabled(true);
            }
            colseDualScreen = false;
            mCtrl.changeOrientation(true, 0);


            // The web view is hidden and the collapsing layout loses the scroll flag, so the video
            // fills the window and the page cannot scroll it away.
            mWebView.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            toolbarLayout.setLayoutParams(params);

            CoordinatorLayout.LayoutParams headerParam = (CoordinatorLayout.LayoutParams) mHeaderTitle.getLayoutParams();
            // The behavior is kept before it is cleared, so the portrait branch can put it back.
            behavior = headerParam.getBehavior();
            headerParam.setBehavior(null);
            mHeaderTitle.setLayoutParams(headerParam);
            mHeaderTitle.showRight(false);
        } else {
            curOrientation = Configuration.ORIENTATION_PORTRAIT;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            // Must run before rlParent is sized, because the height is read from SmallPlayH.
            getSmallPlayHeight();
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            appBarLayout.setLayoutParams(layoutParams);

            layoutParams = toolbar.getLayoutParams();
            // Toolbar height is 44dp plus the status bar. For example, at density 3 with a 72px
            // status bar this gives 132 + 72 = 204px.
            layoutParams.height = DensityUtils.dp2px(context, 44.0f) + ScreenUtils.getStatusHeight(context);
            toolbar.setLayoutParams(layoutParams);

            layoutParams = rlParent.getLayoutParams();
            layoutParams.height = SmallPlayH;
            rlParent.setLayoutParams(layoutParams);

            // The portrait player does not keep dual-screen mode; it is turned off here and
            // remembered in colseDualScreen.
            if (mMediaplayer != null && mMediaplayer.isDualScreenEnabled()) {
                mCtrl.setDualScreenEnabled(false);
                colseDualScreen = true;
            }
            mCtrl.changeOrientation(false, 0);

            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            toolbarLayout.setLayoutParams(params);

            // The behavior is null until a full-screen switch has saved one, so the first portrait
            // layout leaves the header unchanged.
            if (behavior != null) {
                CoordinatorLayout.LayoutParams headerParam = (CoordinatorLayout.LayoutParams) mHeaderTitle.getLayoutParams();
                headerParam.setBehavior(behavior);
                mHeaderTitle.setLayoutParams(headerParam);
            }

            mWebView.setVisibility(View.VISIBLE);
            mHeaderTitle.showRight(true);
        }
    }

    /**
     * Setting the field to null makes repeat calls do nothing and turns later PlayerControl calls
     * into their defaults.
     */
    public void releasePlayer() {
        if (mMediaplayer != null) {
            mMediaplayer.release();
            mMediaplayer = null;
        }
    }

    private UVEventListener mListener = new UVEventListener() {
        public void onStateChanged(int playbackState) {
            Log.i("renbelor", "+++++++ playbackState:" + playbackState);
            // Only states 3, 4 and 5 are handled; every other value is logged and ignored.
            switch (playbackState) {
                case 3:
                    // The buffer indicator appears only while the player reports it is playing and
                    // needBufferAnim is set.
                    if (needBufferAnim && mMediaplayer != null && mMediaplayer.isPlaying()) {
                        bufferResume = true;
                        Utils.setBufferVisibility(imgBuffer, true);
                    }
                    break;
                case 4:
                    // Refreshes the controller info, then hides the indicator if it was shown.
                    mCtrl.setInfo();
                    if (bufferResume) {
                        bufferResume = false;
                        Utils.setBufferVisibility(imgBuffer, false);
                    }
                    break;
                case 5:
                    // State 5 restarts playback, so the video loops.
                    mMediaplayer.replay();
                    break;
                default:
                    break;
            }
        }

        public void onError(Exception e, int errorType) {
            // Every error type gets the same fixed message through AppUtils.showShort.
            AppUtils.showShort("播放出错");
        }

        public void onVideoSizeChanged(int width, int height) {
        }

    };

    private UVInfoListener mInfoListener = new UVInfoListener() {
        public void onLoadStarted() {
        }

        public void onLoadCompleted() {
            // A completed load also hides the indicator, so it clears even if state 4 never
            // arrives.
            if (bufferResume) {
                bufferResume = false;
                Utils.setBufferVisibility(imgBuffer, false);
            }
            if (mCtrl != null) {
                mCtrl.updateBufferProgress();
            }
        }

        public void onBandwidthSample(int videoQuality, long bitrateEstimate, long downloadTime) {
        }

    };

    @Override
    public void createEnv() {
        // The listeners are attached only if initPlayer does not throw; any exception is logged
        // and not passed on.
        try {
            mMediaplayer.initPlayer();
            mMediaplayer.setListener(this.mListener);
            mMediaplayer.setInfoListener(this.mInfoListener);
        } catch (Exception e) {
            Log.e("renbelor", e.getMessage(), e);
        }
    }

    @Override
    public void updateProgress(long startTime) {
        if (mCtrl != null) {
            mCtrl.updateCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        // Position and duration getters return 0 once the player is released, so the controller
        // still receives a number.
        return mMediaplayer != null ? mMediaplayer.getDuration() : 0;
    }

    @Override
    public long getBufferedPosition() {
        return mMediaplayer != null ? mMediaplayer.getBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaplayer != null ? mMediaplayer.getCurrentPosition() : 0;
    }

    @Override
    public void setGyroEnabled(boolean enabled) {
        if (mMediaplayer != null)
            mMediaplayer.setGyroEnabled(enabled);
    }

    @Override
    public boolean isGyroEnabled() {
        return mMediaplayer != null && mMediaplayer.isGyroEnabled();
    }

    @Override
    public boolean isDualScreenEnabled() {
        return mMediaplayer != null && mMediaplayer.isDualScreenEnabled();
    }

    @Override
    public void toolbarTouch(boolean isStart) {
        if (mMediaplayer != null)
            mMediaplayer.cancelHideToolbar();
    }

    @Override
    public void pause() {
        if (mMediaplayer != null && mMediaplayer.isPlaying()) {
            mMediaplayer.pause();
            // While paused, nested scrolling of the web view is off; play turns it back on.
            mWebView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void seekTo(long i) {
        if (mMediaplayer != null) {
            mMediaplayer.seekTo(i);
        }
    }

    @Override
    public void play() {
        if (mMediaplayer != null && !mMediaplayer.isPlaying()) {
            mMediaplayer.play();
            mWebView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void setDualScreenEnabled(boolean enabled) {
        if (mMediaplayer != null)
            mMediaplayer.setDualScreenEnabled(enabled);
    }

    @Override
    public void toFullScreen() {
        // This only requests landscape; the layout switch happens in onConfigurationChanged when
        // the new orientation arrives.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void getSmallPlayHeight() {
        // Worked once: with a screen width of 1080px the height is 1080 * 9 / 16 = 607 after
        // integer division, and later calls reuse it.
        if (SmallPlayH != 0) return;
        //开始是宽屏16:9播放，
        SmallPlayH = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
    }
}
