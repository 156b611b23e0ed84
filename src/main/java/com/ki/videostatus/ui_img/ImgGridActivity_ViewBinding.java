/*
 * Binds the activity's four view fields to the views found by their ids, and sets them back to
 * null in unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and names the field
 * in the message.
 */
package com.ki.videostatus.ui_img;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class ImgGridActivity_ViewBinding implements Unbinder {
  private ImgGridActivity target;

  @UiThread
  public ImgGridActivity_ViewBinding(ImgGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgGridActivity_ViewBinding(ImgGridActivity target, View source) {
    this.target = target;

    target.rv_imglsit = Utils.findRequiredViewAsType(source, R.id.rv_imglsit, "field 'rv_imglsit'", RecyclerView.class);
    target.tv_english = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tv_english'", TextView.class);
    target.tv_hindi = Utils.findRequiredViewAsType(source, R.id.tv_hindi, "field 'tv_hindi'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgGridActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_imglsit = null;
    target.tv_english = null;
    target.tv_hindi = null;
    target.progressBar = null;
  }
}
