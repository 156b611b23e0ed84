/*
 * Looks up four views by id, casts them and stores them in MsgListActivity's fields, then nulls
 * those fields again on unbind, which works only once.
 */
package com.ki.videostatus.ui_msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

/**
 * Binds MsgListActivity's annotated views from a view tree, and clears them again on unbind.
 */
public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.fliper = Utils.findRequiredViewAsType(source, R.id.fliper, "field 'fliper'", ViewFlipper.class);
    target.rv_msglsit = Utils.findRequiredViewAsType(source, R.id.rv_msglsit, "field 'rv_msglsit'", RecyclerView.class);
    target.tv_hindi = Utils.findRequiredViewAsType(source, R.id.tv_hindi, "field 'tv_hindi'", TextView.class);
    target.tv_english = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tv_english'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.fliper = null;
    target.rv_msglsit = null;
    target.tv_hindi = null;
    target.tv_english = null;
  }
}
