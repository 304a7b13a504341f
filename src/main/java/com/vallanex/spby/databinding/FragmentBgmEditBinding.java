/*
 * Declares typed view handles and one bindable fragment variable for the fragment_bgm_edit layout,
 * plus static factories that inflate or bind that layout. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_bgm_edit. The short forms supply
 * DataBindingUtil's default component, and each result is cast to this type. The twelve view
 * fields are final and set once in the constructor from views a subclass takes out of the inflated
 * tree. mFragment is written by the subclass's setFragment and read back through getFragment.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.fragment.EditBgmFragment;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class FragmentBgmEditBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView ivAliAdd;

  @NonNull
  public final ImageView ivBgm;

  @NonNull
  public final ImageView ivBgmAdd;

  @NonNull
  public final ImageView ivPreview;

  /**
   * The VideoView from the xyz.doikki player library, not android.widget.VideoView, so its
   * playback API is that library's.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBgm;

  /**
   * Protected so the concrete subclass's setFragment can write it; it is null until setFragment
   * runs.
   */
  @Bindable
  protected EditBgmFragment mFragment;

  /**
   * Views arrive as alphabetically ordered parameters, not in layout order. The caller must match
   * each argument to its parameter: swapping two ImageView or TextView arguments still compiles
   * but wires the wrong view to a field.
   */
  protected FragmentBgmEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AppBarLayout appbar, Button btnStart,
      FrameLayout fragmentContent, ImageView ivAliAdd, ImageView ivBgm, ImageView ivBgmAdd,
      ImageView ivPreview, VideoView player, Toolbar toolbar, TextView tvAdd, TextView tvBgm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.appbar = appbar;
    this.btnStart = btnStart;
    this.fragmentContent = fragmentContent;
    this.ivAliAdd = ivAliAdd;
    this.ivBgm = ivBgm;
    this.ivBgmAdd = ivBgmAdd;
    this.ivPreview = ivPreview;
    this.player = player;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvBgm = tvBgm;
  }

  /**
   * Abstract so the concrete subclass decides what storing a new value involves; callers reach it
   * directly or through setVariable.
   */
  public abstract void setFragment(@Nullable EditBgmFragment fragment);

  @Nullable
  public EditBgmFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentBgmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: with attachToRoot true the new view is added to root, with
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bgm_edit, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBgmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBgmEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bgm_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBgmEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bgm_edit, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBgmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no layout
    // parameters from a container.
    return (FragmentBgmEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bgm_edit, null, false, component);
  }

  public static FragmentBgmEditBinding bind(@NonNull View view) {
    // For a view that was already inflated from fragment_bgm_edit; the layout id passed on tells
    // bind which binding to build for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentBgmEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes bind returns a binding for fragment_bgm_edit, so the view given must come
    // from that layout.
    return (FragmentBgmEditBinding)bind(component, view, R.layout.fragment_bgm_edit);
  }
}
