package com.renbelor.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves. The 360-degree
 * renderer is not rebuilt: this plays the source flat with android.media.MediaPlayer on a
 * TextureView added to the given layout (letterboxed), reports states 2 preparing, 3 buffering,
 * 4 ready, 5 ended to the UVEventListener, and calls the owner's UVPlayerCallBack (createEnv once
 * set up, updateProgress while playing). The gyro and dual-screen flags are only stored. A tap on
 * the video shows or hides the views given to setToolbar; they hide 5 s after being shown while
 * playing.
 */
public class UVMediaPlayer {

    private static final int STATE_PREPARING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final long TOOLBAR_HIDE_DELAY_MS = 5000;

    private final Context context;
    private final RelativeLayout layout;
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> toolbarViews = new ArrayList<>();
    private Surface surface;
    private MediaPlayer player;
    private UVPlayerCallBack callBack;
    private UVEventListener listener;
    private UVInfoListener infoListener;
    private String source;
    private boolean prepared;
    private boolean playWhenReady = true;
    private boolean resumeOnResume;
    private int bufferPercent;
    private boolean gyroEnabled;
    private boolean dualScreenEnabled;
    private boolean released;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (callBack != null && isPlaying()) {
                callBack.updateProgress(getCurrentPosition());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final Runnable hideToolbarTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                setToolbarVisible(false);
            }
        }
    };

    public UVMediaPlayer(Context context, RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
        textureView = new TextureView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(textureView, 0, params);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
                fitVideo();
                createEnv();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                fitVideo();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = !toolbarViews.isEmpty() && toolbarViews.get(0).getVisibility() != View.VISIBLE;
                setToolbarVisible(show);
                if (show) {
                    scheduleHideToolbar();
                }
            }
        });
        // The owner finishes building its views first; then it is asked to set up (createEnv).
        handler.post(new Runnable() {
            @Override
            public void run() {
                createEnv();
            }
        });
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    /** Finds the owner once and lets it set up; retried when the video surface appears. */
    private void createEnv() {
        if (callBack != null || released) {
            return;
        }
        callBack = findCallBack();
        if (callBack != null) {
            callBack.createEnv();
        }
    }

    private UVPlayerCallBack findCallBack() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof UVPlayerCallBack) {
                return (UVPlayerCallBack) c;
            }
            if (c instanceof FragmentActivity) {
                return findCallBack(((FragmentActivity) c).getSupportFragmentManager().getFragments());
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The fragment implementing UVPlayerCallBack whose view contains the player's layout. */
    private UVPlayerCallBack findCallBack(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof UVPlayerCallBack && fragment.getView() != null && contains(fragment.getView(), layout)) {
                return (UVPlayerCallBack) fragment;
            }
            if (fragment.isAdded()) {
                UVPlayerCallBack found = findCallBack(fragment.getChildFragmentManager().getFragments());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View ancestor, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    public void initPlayer() {
        if (player != null || released) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                fitVideo();
                if (infoListener != null) {
                    infoListener.onLoadCompleted();
                }
                if (playWhenReady) {
                    mp.start();
                }
                notifyState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(STATE_ENDED);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    notifyState(STATE_READY);
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (percent != bufferPercent) {
                    bufferPercent = percent;
                    if (infoListener != null) {
                        infoListener.onLoadCompleted();
                    }
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitVideo();
                if (listener != null) {
                    listener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (listener != null) {
                    listener.onError(new Exception("MediaPlayer error " + what + ", extra " + extra), what);
                }
                return true;
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        if (source != null) {
            prepareSource();
        }
    }

    public void setSource(UVMediaType type, String path) {
        source = path;
        playWhenReady = true;
        if (player == null) {
            initPlayer();
        } else {
            prepareSource();
        }
    }

    private void prepareSource() {
        prepared = false;
        bufferPercent = 0;
        player.reset();
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(context, Uri.parse(source));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(e, 0);
            }
            return;
        }
        if (infoListener != null) {
            infoListener.onLoadStarted();
        }
        notifyState(STATE_PREPARING);
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /** Letterboxes the video in the view, keeping its aspect ratio. */
    private void fitVideo() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (player == null || !prepared || viewWidth == 0 || viewHeight == 0
                || player.getVideoWidth() == 0 || player.getVideoHeight() == 0) {
            return;
        }
        float videoWidth = player.getVideoWidth();
        float videoHeight = player.getVideoHeight();
        float scale = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    public void setListener(UVEventListener listener) {
        this.listener = listener;
    }

    public void setInfoListener(UVInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void play() {
        playWhenReady = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            scheduleHideToolbar();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void replay() {
        playWhenReady = true;
        if (prepared) {
            player.seekTo(0);
            player.start();
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getDuration() {
        return prepared ? Math.max(0, player.getDuration()) : 0;
    }

    public long getCurrentPosition() {
        return prepared ? Math.max(0, player.getCurrentPosition()) : 0;
    }

    public long getBufferedPosition() {
        return getDuration() * bufferPercent / 100;
    }

    public void onResume(Context context) {
        if (resumeOnResume) {
            resumeOnResume = false;
            play();
        }
    }

    public void onPause() {
        if (isPlaying()) {
            resumeOnResume = true;
            pause();
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        ViewParent parent = textureView.getParent();
        if (parent == layout) {
            layout.removeView(textureView);
        }
    }

    public void setToolbar(RelativeLayout toolbar, View header, View footer) {
        toolbarViews.clear();
        for (View view : new View[]{toolbar, header, footer}) {
            if (view != null) {
                toolbarViews.add(view);
            }
        }
    }

    public void cancelHideToolbar() {
        handler.removeCallbacks(hideToolbarTask);
    }

    private void scheduleHideToolbar() {
        handler.removeCallbacks(hideToolbarTask);
        handler.postDelayed(hideToolbarTask, TOOLBAR_HIDE_DELAY_MS);
    }

    private void setToolbarVisible(boolean visible) {
        for (View view : toolbarViews) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    public void setDualScreenEnabled(boolean enabled) {
        dualScreenEnabled = enabled;
    }
}
