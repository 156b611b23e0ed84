/*
 * ButterKnife view binding for EditMsgActivity. ButterKnife.bind(this) in onCreate creates it
 * after setContentView, when the views already exist. The constructor looks up each of the eight
 * annotated views by id under the given root and stores it in the matching package-visible field
 * of the activity, and unbind clears those fields again.
 */
package com.ki.videostatus.ui_msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class EditMsgActivity_ViewBinding implements Unbinder {
  private EditMsgActivity target;

  @UiThread
  public EditMsgActivity_ViewBinding(EditMsgActivity target) {
    // The one-argument form binds against the window's decor view, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMsgActivity_ViewBinding(EditMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and names the field in the message.
    target.iv_color = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
    target.iv_font = Utils.findRequiredViewAsType(source, R.id.iv_font, "field 'iv_font'", ImageView.class);
    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.iv_success = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'iv_success'", ImageView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.rl_ss = Utils.findRequiredViewAsType(source, R.id.rl_ss, "field 'rl_ss'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMsgActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_color = null;
    target.iv_font = null;
    target.iv_emoji = null;
    target.et_msg = null;
    target.iv_success = null;
    target.tv_bg = null;
    target.tv_header = null;
    target.rl_ss = null;
  }
}
