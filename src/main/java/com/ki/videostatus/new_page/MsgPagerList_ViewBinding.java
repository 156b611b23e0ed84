/*
 * Connects MsgPagerList's seven view fields to views in its layout, looked up by id under the
 * window's decor view or a given root, and clears them again on unbind. ButterKnife.bind in the
 * activity creates it. Each lookup fails with an error naming the field if the view is missing or
 * is the wrong type.
 */
package com.ki.videostatus.new_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class MsgPagerList_ViewBinding implements Unbinder {
  private MsgPagerList target;

  @UiThread
  public MsgPagerList_ViewBinding(MsgPagerList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgPagerList_ViewBinding(MsgPagerList target, View source) {
    this.target = target;

    target.vp_qt = Utils.findRequiredViewAsType(source, R.id.vp_qt, "field 'vp_qt'", ViewPager.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPagerList target = this.target;
    // Bindings can be cleared only once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_qt = null;
    target.iv_left = null;
    target.iv_right = null;
    target.iv_share = null;
    target.iv_fav = null;
    target.iv_edit = null;
    target.iv_copy = null;
  }
}
