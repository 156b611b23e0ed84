/*
 * Fills the six view fields of ImgShareActivity from a view tree and clears them again on unbind.
 * ButterKnife.bind(this) in the activity's onCreate creates it, which uses the window's decor view
 * as the search root.
 */
package com.ki.videostatus.ui_img;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class ImgShareActivity_ViewBinding implements Unbinder {
  private ImgShareActivity target;

  @UiThread
  public ImgShareActivity_ViewBinding(ImgShareActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgShareActivity_ViewBinding(ImgShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.rv_imggrid = Utils.findRequiredViewAsType(source, R.id.rv_imggrid, "field 'rv_imggrid'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgShareActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_share = null;
    target.iv_down = null;
    target.iv_fav = null;
    target.iv_img = null;
    target.rv_imggrid = null;
    target.tv_header = null;
  }
}
