/*
 * Fills VdoCatActivity's three Button fields by id, from the activity's decor view or from a given
 * root, and nulls them in unbind. A missing or mistyped view makes construction fail, and a second
 * unbind throws.
 */
package com.ki.videostatus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class VdoCatActivity_ViewBinding implements Unbinder {
  private VdoCatActivity target;

  @UiThread
  public VdoCatActivity_ViewBinding(VdoCatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VdoCatActivity_ViewBinding(VdoCatActivity target, View source) {
    this.target = target;

    target.iv_top10 = Utils.findRequiredViewAsType(source, R.id.iv_top10, "field 'iv_top10'", Button.class);
    target.iv_daily = Utils.findRequiredViewAsType(source, R.id.iv_daily, "field 'iv_daily'", Button.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VdoCatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set.
    target.iv_top10 = null;
    target.iv_daily = null;
    target.iv_all = null;
  }
}
