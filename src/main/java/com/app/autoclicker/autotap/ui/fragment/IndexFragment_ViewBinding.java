/*
 * Wires eleven clickable views of IndexFragment's layout to one handler, target.onViewClicked,
 * which receives the clicked view: four for the free mode, three for the single-point mode and
 * four for the multipoint mode. Unlike the field bindings it sets nothing on the fragment; it
 * keeps each view in its own field so unbind can detach the listeners again. Every listener is a
 * debouncing one, so a tap that comes before the previous one has been handled is dropped before
 * it reaches the fragment.
 */
package com.app.autoclicker.autotap.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.autoclicker.autotap.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the click listeners reach the fragment through the constructor parameter,
   * not through this field.
   */
  private IndexFragment target;

  /**
   * Each view field exists only so unbind can remove the listener installed on that view.
   */
  private View freeModeAuthorizeView;

  private View freeModeSettingView;

  private View freeModeTutorialsView;

  private View freeModeManagerConfigView;

  private View singlePointModeAuthorizeView;

  private View singleModeSettingView;

  private View singleTutorialsView;

  private View multipointModeAuthorizeView;

  private View multiModeSettingView;

  private View multiModeManagerConfigView;

  private View multipointTutorialsView;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // One local serves every lookup; each view is copied into its field before the next lookup
    // overwrites it.
    View view;
    // Fails fast, naming the quoted method in the error, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_free_mode_authorize, "method 'onViewClicked'");
    freeModeAuthorizeView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free_mode_setting, "method 'onViewClicked'");
    freeModeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free_mode_tutorials, "method 'onViewClicked'");
    freeModeTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free_mode_manager_config, "method 'onViewClicked'");
    freeModeManagerConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The single-point rows share the same handler, so any per-row behaviour depends on the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.tv_single_point_mode_authorize, "method 'onViewClicked'");
    singlePointModeAuthorizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_mode_setting, "method 'onViewClicked'");
    singleModeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_tutorials, "method 'onViewClicked'");
    singleTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a row means a new field, a lookup here and a matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_multipoint_mode_authorize, "method 'onViewClicked'");
    multipointModeAuthorizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multi_mode_setting, "method 'onViewClicked'");
    multiModeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multi_mode_manager_config, "method 'onViewClicked'");
    multiModeManagerConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_multipoint_tutorials, "method 'onViewClicked'");
    multipointTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws; target is cleared first so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled; nulling the field first would lose the
    // only reference to the view and leave the listener, and with it the fragment, attached.
    freeModeAuthorizeView.setOnClickListener(null);
    freeModeAuthorizeView = null;
    freeModeSettingView.setOnClickListener(null);
    freeModeSettingView = null;
    freeModeTutorialsView.setOnClickListener(null);
    freeModeTutorialsView = null;
    freeModeManagerConfigView.setOnClickListener(null);
    freeModeManagerConfigView = null;
    singlePointModeAuthorizeView.setOnClickListener(null);
    singlePointModeAuthorizeView = null;
    singleModeSettingView.setOnClickListener(null);
    singleModeSettingView = null;
    singleTutorialsView.setOnClickListener(null);
    singleTutorialsView = null;
    multipointModeAuthorizeView.setOnClickListener(null);
    multipointModeAuthorizeView = null;
    multiModeSettingView.setOnClickListener(null);
    multiModeSettingView = null;
    multiModeManagerConfigView.setOnClickListener(null);
    multiModeManagerConfigView = null;
    multipointTutorialsView.setOnClickListener(null);
    multipointTutorialsView = null;
  }
}
