/*
 * Fills ShareVdoActivity's view fields from the layout and clears them again. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any root it is
 * given. Each lookup goes through findRequiredViewAsType, which fails when an id is absent or has
 * another view type.
 */
package com.ki.videostatus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ki.videostatus.R;

public class ShareVdoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private ShareVdoActivity target;

  @UiThread
  public ShareVdoActivity_ViewBinding(ShareVdoActivity target) {
    // Needs the content view already set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVdoActivity_ViewBinding(ShareVdoActivity target, View source) {
    this.target = target;

    target.bvp = Utils.findRequiredViewAsType(source, R.id.bvp, "field 'bvp'", BetterVideoPlayer.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_playpause = Utils.findRequiredViewAsType(source, R.id.iv_playpause, "field 'iv_playpause'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'progressBar'", RelativeLayout.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVdoActivity target = this.target;
    // unbind works once; a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.bvp = null;
    target.iv_fav = null;
    target.iv_playpause = null;
    target.iv_download = null;
    target.iv_share = null;
    target.progressBar = null;
    target.seek = null;
    target.tv_current = null;
    target.tv_total = null;
    target.tv_header = null;
  }
}
