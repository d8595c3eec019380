package com.app.autoclicker.autotap.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.app.autoclicker.autotap.R;

/**
 * Binds the tutorial page's views by id. Every lookup is required.
 */
public class VideoTutorialActivity_ViewBinding implements Unbinder {
  private VideoTutorialActivity target;

  @UiThread
  public VideoTutorialActivity_ViewBinding(VideoTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTutorialActivity_ViewBinding(VideoTutorialActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.v_video_bg = Utils.findRequiredView(source, R.id.v_video_bg, "field 'v_video_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.jzVideo = null;
    target.rl_back = null;
    target.rl_toolbar = null;
    target.toolbar_title = null;
    target.tv_ok = null;
    target.webview = null;
    target.v_video_bg = null;
  }
}
