/*
 * Binds the image row holder's four image views (picture, download, share and favourite) from the
 * inflated row, and nulls them again on unbind so the holder drops its view references.
 */
package com.ki.videostatus.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class ImgListAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private ImgListAdapter.SingleItemRowHolder target;

  @UiThread
  public ImgListAdapter$SingleItemRowHolder_ViewBinding(ImgListAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgListAdapter.SingleItemRowHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_down = null;
    target.iv_share = null;
    target.iv_fav = null;
  }
}
