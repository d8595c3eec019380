package com.app.autoclicker.autotap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.autoclicker.autotap.R;

/**
 * View binding of layout/fragment_index.xml, written by hand in the form the view-binding
 * generator gives: one field per view that IndexFragment reads.
 */
public final class FragmentIndexBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvSinglePointModeAuthorize;

  @NonNull
  public final LinearLayout llSingleModeSetting;

  @NonNull
  public final ImageView ivSingleModeSetting;

  @NonNull
  public final TextView tvSingleModeSetting;

  @NonNull
  public final LinearLayout llSingleTutorials;

  @NonNull
  public final ImageView ivSingleTutorials;

  @NonNull
  public final TextView tvSingleTutorials;

  @NonNull
  public final TextView tvMultipointModeAuthorize;

  @NonNull
  public final LinearLayout llMultiModeSetting;

  @NonNull
  public final ImageView ivMultiModeSetting;

  @NonNull
  public final TextView tvMultiModeSetting;

  @NonNull
  public final LinearLayout llMultipointTutorials;

  @NonNull
  public final ImageView ivMultipointTutorials;

  @NonNull
  public final TextView tvMultipointTutorials;

  @NonNull
  public final LinearLayout llMultiModeManagerConfig;

  @NonNull
  public final ImageView ivMultiModeManagerConfig;

  @NonNull
  public final TextView tvMultiModeManagerConfig;

  @NonNull
  public final TextView tvFreeModeAuthorize;

  @NonNull
  public final LinearLayout llFreeModeSetting;

  @NonNull
  public final ImageView ivFreeModeSetting;

  @NonNull
  public final TextView tvFreeModeSetting;

  @NonNull
  public final LinearLayout llFreeModeTutorials;

  @NonNull
  public final ImageView ivFreeModeTutorials;

  @NonNull
  public final TextView tvFreeModeTutorials;

  @NonNull
  public final LinearLayout llFreeModeManagerConfig;

  @NonNull
  public final ImageView ivFreeModeManagerConfig;

  @NonNull
  public final TextView tvFreeModeManagerConfig;

  private FragmentIndexBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    tvSinglePointModeAuthorize = rootView.findViewById(R.id.tv_single_point_mode_authorize);
    llSingleModeSetting = rootView.findViewById(R.id.ll_single_mode_setting);
    ivSingleModeSetting = rootView.findViewById(R.id.iv_single_mode_setting);
    tvSingleModeSetting = rootView.findViewById(R.id.tv_single_mode_setting);
    llSingleTutorials = rootView.findViewById(R.id.ll_single_tutorials);
    ivSingleTutorials = rootView.findViewById(R.id.iv_single_tutorials);
    tvSingleTutorials = rootView.findViewById(R.id.tv_single_tutorials);
    tvMultipointModeAuthorize = rootView.findViewById(R.id.tv_multipoint_mode_authorize);
    llMultiModeSetting = rootView.findViewById(R.id.ll_multi_mode_setting);
    ivMultiModeSetting = rootView.findViewById(R.id.iv_multi_mode_setting);
    tvMultiModeSetting = rootView.findViewById(R.id.tv_multi_mode_setting);
    llMultipointTutorials = rootView.findViewById(R.id.ll_multipoint_tutorials);
    ivMultipointTutorials = rootView.findViewById(R.id.iv_multipoint_tutorials);
    tvMultipointTutorials = rootView.findViewById(R.id.tv_multipoint_tutorials);
    llMultiModeManagerConfig = rootView.findViewById(R.id.ll_multi_mode_manager_config);
    ivMultiModeManagerConfig = rootView.findViewById(R.id.iv_multi_mode_manager_config);
    tvMultiModeManagerConfig = rootView.findViewById(R.id.tv_multi_mode_manager_config);
    tvFreeModeAuthorize = rootView.findViewById(R.id.tv_free_mode_authorize);
    llFreeModeSetting = rootView.findViewById(R.id.ll_free_mode_setting);
    ivFreeModeSetting = rootView.findViewById(R.id.iv_free_mode_setting);
    tvFreeModeSetting = rootView.findViewById(R.id.tv_free_mode_setting);
    llFreeModeTutorials = rootView.findViewById(R.id.ll_free_mode_tutorials);
    ivFreeModeTutorials = rootView.findViewById(R.id.iv_free_mode_tutorials);
    tvFreeModeTutorials = rootView.findViewById(R.id.tv_free_mode_tutorials);
    llFreeModeManagerConfig = rootView.findViewById(R.id.ll_free_mode_manager_config);
    ivFreeModeManagerConfig = rootView.findViewById(R.id.iv_free_mode_manager_config);
    tvFreeModeManagerConfig = rootView.findViewById(R.id.tv_free_mode_manager_config);
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentIndexBinding((ScrollView) root);
  }
}
