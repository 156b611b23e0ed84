/*
 * ButterKnife view binding for MsgPagerActivity, created by ButterKnife.bind(this) in onCreate
 * after setContentView. The constructor finds each of the eight annotated views by id under the
 * given root and assigns it to the matching activity field, including the ViewPager and the
 * toolbar images. unbind sets those fields back to null.
 */
package com.ki.videostatus.ui_msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class MsgPagerActivity_ViewBinding implements Unbinder {
  private MsgPagerActivity target;

  @UiThread
  public MsgPagerActivity_ViewBinding(MsgPagerActivity target) {
    // The one-argument form binds against the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgPagerActivity_ViewBinding(MsgPagerActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent or the view
    // has a different type.
    target.vp_qt = Utils.findRequiredViewAsType(source, R.id.vp_qt, "field 'vp_qt'", ViewPager.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPagerActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_qt = null;
    target.iv_left = null;
    target.iv_right = null;
    target.iv_share = null;
    target.iv_fav = null;
    target.iv_edit = null;
    target.iv_copy = null;
    target.tv_header = null;
  }
}
