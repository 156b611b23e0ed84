/*
 * Binds the message row holder's six views (message text, base layout and the edit, share,
 * favourite and copy icons) from the inflated row; unbind nulls them all and marks the binding
 * spent.
 */
package com.ki.videostatus.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class MsgListAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private MsgListAdapter.SingleItemRowHolder target;

  @UiThread
  public MsgListAdapter$SingleItemRowHolder_ViewBinding(MsgListAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the declared type, so a view of another class under the same id fails
    // here rather than later, at use.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rl_base = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListAdapter.SingleItemRowHolder target = this.target;
    // Using this binder again after unbind throws, because target was nulled on the first call and
    // nothing sets it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
    target.rl_base = null;
    target.iv_edit = null;
    target.iv_share = null;
    target.iv_fav = null;
    target.iv_copy = null;
  }
}
