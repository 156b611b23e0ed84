/*
 * Connects FavVdoGridActivity's twelve view fields to views in its layout: the header text, the
 * video grid list, the video player, the reload, favourite, play/pause, sound and share buttons, a
 * loading overlay, the seek bar and the current and total time labels. Every lookup is by id under
 * the given root, or the decor view when no root is given, and fails with an error naming the
 * field if the view is missing or of the wrong type. unbind() sets every field back to null.
 */
package com.ki.videostatus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ki.videostatus.R;

public class FavVdoGridActivity_ViewBinding implements Unbinder {
  private FavVdoGridActivity target;

  @UiThread
  public FavVdoGridActivity_ViewBinding(FavVdoGridActivity target) {
    // With no root given, the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavVdoGridActivity_ViewBinding(FavVdoGridActivity target, View source) {
    this.target = target;

    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.rv_vdogrid = Utils.findRequiredViewAsType(source, R.id.rv_vdogrid, "field 'rv_vdogrid'", RecyclerView.class);
    target.bvp = Utils.findRequiredViewAsType(source, R.id.bvp, "field 'bvp'", BetterVideoPlayer.class);
    target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_playpause = Utils.findRequiredViewAsType(source, R.id.iv_playpause, "field 'iv_playpause'", ImageView.class);
    target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // The field named progressBar is looked up under the id rl_pb and must be a RelativeLayout,
    // not a progress widget.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'progressBar'", RelativeLayout.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavVdoGridActivity target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_header = null;
    target.rv_vdogrid = null;
    target.bvp = null;
    target.iv_reload = null;
    target.iv_fav = null;
    target.iv_playpause = null;
    target.iv_sound = null;
    target.iv_share = null;
    target.progressBar = null;
    target.seek = null;
    target.tv_current = null;
    target.tv_total = null;
  }
}
