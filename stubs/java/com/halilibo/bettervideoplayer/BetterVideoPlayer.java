// Stand-in for the BetterVideoPlayer library's view: the video player library is not rebuilt here.
// This is a plain FrameLayout that plays through the platform MediaPlayer onto a SurfaceView child,
// with no controls and no loading indicator.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private BetterVideoCallback callback;
    private boolean prepared;
    private boolean autoPlay;
    private boolean loop;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    /** Loads the source and starts preparing it; any failure goes to the callback's onError. */
    public void setSource(Uri source) {
        reset();
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (callback != null) {
                callback.onPreparing(this);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }

    /** When true, playback starts as soon as the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Starts or resumes playback; ignored until the source is prepared. */
    public void start() {
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    /** Pauses playback; ignored unless something is playing. */
    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Seeks to a position in milliseconds; ignored until the source is prepared. */
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /** Length in milliseconds, or 0 until the source is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Position in milliseconds, or 0 until the source is prepared. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Drops the current source, leaving a fresh, unprepared player. */
    public void reset() {
        prepared = false;
        if (mediaPlayer == null) {
            createPlayer();
        } else {
            mediaPlayer.reset();
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (prepared) {
            mediaPlayer.setLooping(loop);
        }
    }

    /** No-op: the stand-in shows no loading indicator. */
    public void setLoadingStyle(int style) {
    }

    /** No-op: the stand-in draws no controls. */
    public void disableControls() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(loop);
            if (callback != null) {
                callback.onPrepared(this);
            }
            if (autoPlay) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onCompletion(this);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) {
                callback.onBuffering(percent);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(new Exception("MediaPlayer error " + what + " (extra " + extra + ")"));
            return true; // handled: no completion event follows
        });
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /** The player can no longer play after an error, so it counts as unprepared until reset. */
    private void reportError(Exception e) {
        prepared = false;
        if (callback != null) {
            callback.onError(this, e);
        }
    }
}
