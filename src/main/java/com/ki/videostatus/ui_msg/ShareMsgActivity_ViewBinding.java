/*
 * Connects the six @BindView fields of ShareMsgActivity to their views by id and sets them back to
 * null on unbind. ButterKnife.bind(this) in onCreate goes through the one-argument constructor,
 * which searches the activity window's decor view.
 */
package com.ki.videostatus.ui_msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class ShareMsgActivity_ViewBinding implements Unbinder {
  private ShareMsgActivity target;

  @UiThread
  public ShareMsgActivity_ViewBinding(ShareMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMsgActivity_ViewBinding(ShareMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_sv = Utils.findRequiredViewAsType(source, R.id.iv_sv, "field 'iv_sv'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.rl_pb = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'rl_pb'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a second unbind call reaches the
    // exception above instead of running again.
    this.target = null;

    target.iv_share = null;
    target.iv_download = null;
    target.iv_sv = null;
    target.iv_fav = null;
    target.tv_header = null;
    target.rl_pb = null;
  }
}
