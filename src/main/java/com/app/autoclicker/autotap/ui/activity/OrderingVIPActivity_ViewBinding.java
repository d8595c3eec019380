package com.app.autoclicker.autotap.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.autoclicker.autotap.R;

/**
 * Binds the toolbar and the three plans' price, note and buy views by id. Every lookup is required.
 */
public class OrderingVIPActivity_ViewBinding implements Unbinder {
  private OrderingVIPActivity target;

  @UiThread
  public OrderingVIPActivity_ViewBinding(OrderingVIPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingVIPActivity_ViewBinding(OrderingVIPActivity target, View source) {
    this.target = target;

    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.tv_month_pay_btn = Utils.findRequiredViewAsType(source, R.id.tv_month_pay_btn, "field 'tv_month_pay_btn'", TextView.class);
    target.tv_month_pay_flag = Utils.findRequiredViewAsType(source, R.id.tv_month_pay_flag, "field 'tv_month_pay_flag'", TextView.class);
    target.tv_month_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_month_pay_num, "field 'tv_month_pay_num'", TextView.class);
    target.tv_tv_year_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_tv_year_pay_num, "field 'tv_tv_year_pay_num'", TextView.class);
    target.tv_year_pay_flag = Utils.findRequiredViewAsType(source, R.id.tv_year_pay_flag, "field 'tv_year_pay_flag'", TextView.class);
    target.tv_year_pay_btn = Utils.findRequiredViewAsType(source, R.id.tv_year_pay_btn, "field 'tv_year_pay_btn'", TextView.class);
    target.tv_weekPrice_num = Utils.findRequiredViewAsType(source, R.id.tv_weekPrice_num, "field 'tv_weekPrice_num'", TextView.class);
    target.tv_weekPrice_flag = Utils.findRequiredViewAsType(source, R.id.tv_weekPrice_flag, "field 'tv_weekPrice_flag'", TextView.class);
    target.tv_weekPrice_btn = Utils.findRequiredViewAsType(source, R.id.tv_weekPrice_btn, "field 'tv_weekPrice_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar = null;
    target.tv_month_pay_btn = null;
    target.tv_month_pay_flag = null;
    target.tv_month_pay_num = null;
    target.tv_tv_year_pay_num = null;
    target.tv_year_pay_flag = null;
    target.tv_year_pay_btn = null;
    target.tv_weekPrice_num = null;
    target.tv_weekPrice_flag = null;
    target.tv_weekPrice_btn = null;
  }
}
