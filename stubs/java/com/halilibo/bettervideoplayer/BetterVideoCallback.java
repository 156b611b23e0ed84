// Stand-in for the BetterVideoPlayer library's callback: the video player library is not rebuilt
// here; this is the small set of events the app listens to.
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
