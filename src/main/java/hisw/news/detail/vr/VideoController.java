/*
 * Runs the VR player's control bar. The constructor inflates the controller layout into the given
 * toolbar and routes clicks and seek-bar drags to a PlayerControl. The owning page calls setInfo
 * once the duration is known, then updateCurrentPosition and updateBufferProgress to refresh the
 * bar and time text. changeOrientation swaps which buttons show for landscape and portrait, but
 * only when orientation changes were allowed at construction.
 */
package hisw.news.detail.vr;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import hisw.news.detail.R;

import java.util.Locale;

/**
 * VR 播放器的控制条：播放/暂停、进度条和时间、陀螺仪、单双屏、全屏。
 * Its views are inflated into the toolbar layout it is given; the player is driven through
 * PlayerControl.
 */
public class VideoController implements View.OnClickListener {
    private SeekBar skTime;                 // 播放进度
    private TextView tvTime;                // 当前时间/总时长
    private TextView tvFullscreen;          // 全屏
    private ToggleButton tbtnGyro;          // 陀螺仪
    private ToggleButton tbtnDualScreen;    // 单双屏
    private ToggleButton tbtnPlayPause;     // 选中为暂停
    private View controllerRoot;

    private String videoTimeString = null;  // 总时长文本，setInfo 之后才有
    /**
     * May be null; each method that reaches the player checks for that first.
     */
    private PlayerControl player;
    /**
     * Bound to the main looper so updateCurrentPosition can be called from any thread while views
     * change only on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 是否允许横竖屏切换，为 false 时不显示全屏按钮，changeOrientation 不做任何事 */
    private boolean changeOrientation;

    public VideoController(RelativeLayout toolbar, PlayerControl player, boolean changeOrientation) {
        this.player = player;
        this.changeOrientation = changeOrientation;
        // attachToRoot true makes the inflated views children of toolbar, which is why they are
        // then looked up through toolbar.
        LayoutInflater.from(toolbar.getContext()).inflate(R.layout.news_detail_video_controller, toolbar, true);
        controllerRoot = toolbar.findViewById(R.id.vr_controller_root);
        skTime = (SeekBar) toolbar.findViewById(R.id.vr_controller_seekbar);
        tvTime = (TextView) toolbar.findViewById(R.id.vr_controller_time);
        tvFullscreen = (TextView) toolbar.findViewById(R.id.vr_controller_fullscreen);
        tbtnGyro = (ToggleButton) toolbar.findViewById(R.id.vr_controller_gyro);
        tbtnDualScreen = (ToggleButton) toolbar.findViewById(R.id.vr_controller_dual_screen);
        tbtnPlayPause = (ToggleButton) toolbar.findViewById(R.id.vr_controller_play_pause);
        // When changes are disallowed, the full-screen button is hidden and gets no listener, so
        // toFullScreen is never called.
        if (changeOrientation) {
            tvFullscreen.setOnClickListener(this);
        } else {
            tvFullscreen.setVisibility(View.GONE);
        }
        skTime.setOnSeekBarChangeListener(mSeekBarChange);
        tbtnGyro.setOnClickListener(this);
        tbtnDualScreen.setOnClickListener(this);
        tbtnPlayPause.setOnClickListener(this);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player != null) {
                // Progress is in milliseconds because setInfo sets the bar's max to the duration;
                // e.g. dropping the thumb halfway on a 90000 max seeks to 45000.
                player.seekTo(seekBar.getProgress());
                // Ends the touch begun in onStartTrackingTouch, after the seek is issued.
                player.toolbarTouch(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 拖动期间控制条不自动隐藏
            if (player != null) {
                player.toolbarTouch(true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    @Override
    public void onClick(View v) {
        // With no player, clicks do nothing.
        if (player == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.vr_controller_fullscreen) {
            player.toFullScreen();
        } else if (id == R.id.vr_controller_gyro) {
            // The new gyro state comes from the player rather than the button, and the button is
            // then set to whatever the player reports.
            player.setGyroEnabled(!player.isGyroEnabled());
            tbtnGyro.setChecked(player.isGyroEnabled());
        } else if (id == R.id.vr_controller_dual_screen) {
            // The new state is the opposite of the player's; turning dual screen off leaves the
            // gyro as it was.
            boolean dualScreen = !player.isDualScreenEnabled();
            player.setDualScreenEnabled(dualScreen);
            tbtnDualScreen.setChecked(dualScreen);
            // 双屏观看要靠转动手机看全景，所以同时打开陀螺仪
            if (dualScreen) {
                player.setGyroEnabled(true);
                tbtnGyro.setChecked(true);
            }
        } else if (id == R.id.vr_controller_play_pause) {
            // A ToggleButton flips its checked state before the click listener runs, so checked
            // here means the user just asked to pause.
            if (tbtnPlayPause.isChecked()) {
                player.pause();
            } else {
                player.play();
            }
        }
    }

    /**
     * Lets the page set dual screen without a click; the button is updated even when there is no
     * player.
     */
    public void setDualScreenEnabled(boolean enabled) {
        if (player != null) {
            player.setDualScreenEnabled(enabled);
        }
        tbtnDualScreen.setChecked(enabled);
    }

    /**
     * 横屏时显示陀螺仪和单双屏按钮、隐藏全屏按钮，竖屏时相反。
     * navigationHeight, when above 0, keeps the controls clear of a navigation bar on the right.
     */
    public void changeOrientation(boolean isLandscape, int navigationHeight) {
        // When changes are disallowed, the visibilities set in the constructor stay as they are.
        if (!changeOrientation) {
            return;
        }
        if (isLandscape) {
            tvFullscreen.setVisibility(View.GONE);
            tbtnGyro.setVisibility(View.VISIBLE);
            tbtnDualScreen.setVisibility(View.VISIBLE);
            // Only the right padding changes: it becomes navigationHeight, with negatives clamped
            // to 0, e.g. 126 gives 126px and -1 gives 0. Portrait resets it to 0.
            controllerRoot.setPadding(controllerRoot.getPaddingLeft(), controllerRoot.getPaddingTop(),
                    Math.max(navigationHeight, 0), controllerRoot.getPaddingBottom());
        } else {
            tvFullscreen.setVisibility(View.VISIBLE);
            tbtnGyro.setVisibility(View.GONE);
            tbtnDualScreen.setVisibility(View.GONE);
            controllerRoot.setPadding(controllerRoot.getPaddingLeft(), controllerRoot.getPaddingTop(),
                    0, controllerRoot.getPaddingBottom());
        }
    }

    /**
     * 设置时长和进度条，在视频准备好之后调用，这时 getDuration 才准确
     */
    public void setInfo() {
        // Stays 0 without a player, so the bar gets max 0 and the time reads zero.
        int duration = 0;
        if (player != null) {
            // Cast to int because SeekBar ranges are int.
            duration = (int) player.getDuration();
        }
        // Repeat calls with an unchanged duration return early so progress is not reset; the first
        // call always proceeds because videoTimeString starts null.
        if (duration == skTime.getMax() && videoTimeString != null) {
            return;
        }
        skTime.setProgress(0);
        skTime.setMax(duration);
        videoTimeString = getShowTime(duration);
        // For example, a duration of 95000 shows "00:00:00/00:01:35".
        tvTime.setText(getShowTime(0) + "/" + videoTimeString);
    }

    public void updateBufferProgress() {
        if (player != null) {
            // The buffered position uses the same millisecond scale as the bar's max.
            skTime.setSecondaryProgress((int) player.getBufferedPosition());
        }
    }

    /**
     * 更新进度条和当前时间；可在任意线程调用，更新在界面线程进行
     */
    public void updateCurrentPosition() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, so updates posted before setInfo has run change
                // nothing.
                if (player == null || videoTimeString == null) {
                    return;
                }
                int position = (int) player.getCurrentPosition();
                // Negative positions are skipped and leave the bar as it was.
                if (position >= 0) {
                    skTime.setProgress(position);
                    tvTime.setText(getShowTime(position) + "/" + videoTimeString);
                }
            }
        });
    }

    /**
     * 毫秒转成 时:分:秒，如 3723000 为 01:02:03
     */
    private static String getShowTime(long milliseconds) {
        // Integer division drops the milliseconds, e.g. 59999 gives 59 seconds, "00:00:59". Hours
        // wider than two digits simply print wider.
        long seconds = milliseconds / 1000;
        // A fixed locale keeps the digits independent of the device's locale.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 控制条对播放器的操作，由持有播放器的页面实现
     */
    public interface PlayerControl {
        /**
         * Every time value in this interface is in milliseconds, matching the seek bar's range.
         */
        void seekTo(long positionMs);

        void play();

        void pause();

        long getDuration();

        long getBufferedPosition();

        long getCurrentPosition();

        /**
         * Called by both the gyro and the dual-screen buttons.
         */
        void setGyroEnabled(boolean enabled);

        boolean isGyroEnabled();

        void setDualScreenEnabled(boolean enabled);

        boolean isDualScreenEnabled();

        /**
         * Only reached through the full-screen button, which gets a listener only when
         * changeOrientation is true.
         */
        void toFullScreen();

        /**
         * 开始或结束拖动进度条
         */
        void toolbarTouch(boolean start);
    }
}
