/*
 * Connects AuthorityFragment's view fields to views in its inflated layout and releases them
 * later. The constructor looks up each id in the source view and assigns the matching field,
 * failing fast if an id is missing or has the wrong type; unbind clears those same fields. One
 * instance binds once and can be unbound once.
 */
package com.app.autoclicker.autotap.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.autoclicker.autotap.R;

public class AuthorityFragment_ViewBinding implements Unbinder {
  private AuthorityFragment target;

  @UiThread
  public AuthorityFragment_ViewBinding(AuthorityFragment target, View source) {
    // The target is kept only so unbind can reach the fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.tv_auth_notification = Utils.findRequiredViewAsType(source, R.id.tv_auth_notification, "field 'tv_auth_notification'", TextView.class);
    target.tv_auth_notification_tag = Utils.findRequiredViewAsType(source, R.id.tv_auth_notification_tag, "field 'tv_auth_notification_tag'", TextView.class);
    target.tv_start_auth_assist = Utils.findRequiredViewAsType(source, R.id.tv_start_auth_assist, "field 'tv_start_auth_assist'", TextView.class);
    target.tv_auth_Assist_tag = Utils.findRequiredViewAsType(source, R.id.tv_auth_Assist_tag, "field 'tv_auth_Assist_tag'", TextView.class);
    target.tv_battery_optimization = Utils.findRequiredViewAsType(source, R.id.tv_battery_optimization, "field 'tv_battery_optimization'", TextView.class);
    target.tv_battery_optimization_tag = Utils.findRequiredViewAsType(source, R.id.tv_battery_optimization_tag, "field 'tv_battery_optimization_tag'", TextView.class);
    target.tv_background_run = Utils.findRequiredViewAsType(source, R.id.tv_background_run, "field 'tv_background_run'", TextView.class);
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityFragment target = this.target;
    // A second unbind throws, because the first call nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so any later use of them
    // hits null instead of a stale view.
    target.tv_auth_notification = null;
    target.tv_auth_notification_tag = null;
    target.tv_start_auth_assist = null;
    target.tv_auth_Assist_tag = null;
    target.tv_battery_optimization = null;
    target.tv_battery_optimization_tag = null;
    target.tv_background_run = null;
    target.adContainerView = null;
  }
}
