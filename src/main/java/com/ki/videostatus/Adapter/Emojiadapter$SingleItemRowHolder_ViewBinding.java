/*
 * Binds the emoji row holder's one text view from the inflated row and clears it again on unbind.
 */
package com.ki.videostatus.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class Emojiadapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private Emojiadapter.SingleItemRowHolder target;

  @UiThread
  public Emojiadapter$SingleItemRowHolder_ViewBinding(Emojiadapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    // Looks up tv_emoji by id and casts it to TextView; the quoted field name only appears in
    // ButterKnife's error when the row layout lacks that view.
    target.tv_emoji = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'tv_emoji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Emojiadapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_emoji = null;
  }
}
