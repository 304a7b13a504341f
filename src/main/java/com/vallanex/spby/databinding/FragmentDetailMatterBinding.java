/*
 * Declares typed view handles and one bindable fragment variable for the fragment_detail_matter
 * layout, plus static factories that inflate or bind that layout. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_detail_matter. The short
 * forms supply DataBindingUtil's default component. The ten view fields are final and set once in
 * the constructor from views a subclass takes out of the inflated tree. mFragment is written by
 * the subclass's setFragment and read through getFragment.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.fragment.DetailMatterFragment;
import com.mingle.widget.LoadingView;
import com.tencent.smtt.sdk.WebView;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class FragmentDetailMatterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDown;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final LinearLayout collectLin;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final LoadingView fgDetailLoadView;

  /**
   * The WebView from com.tencent.smtt.sdk, not android.webkit.WebView, so settings and callbacks
   * follow that SDK's classes.
   */
  @NonNull
  public final WebView playWb;

  /**
   * Two player views sit in the same layout: player is the xyz.doikki VideoView and player1 is
   * ExoPlayer's PlayerView.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final PlayerView player1;

  @NonNull
  public final ImageView titleLeftIv;

  @NonNull
  public final TextView titleNameTv;

  /**
   * Protected so the concrete subclass can write it; it is null until setFragment runs.
   */
  @Bindable
  protected DetailMatterFragment mFragment;

  /**
   * Parameters are ordered alphabetically, not by layout position. Several share a type (two
   * ImageViews, two TextViews), so a swapped argument compiles but binds the wrong view.
   */
  protected FragmentDetailMatterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDown, ImageView collectIv, LinearLayout collectLin, TextView collectTv,
      LoadingView fgDetailLoadView, WebView playWb, VideoView player, PlayerView player1,
      ImageView titleLeftIv, TextView titleNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDown = btnDown;
    this.collectIv = collectIv;
    this.collectLin = collectLin;
    this.collectTv = collectTv;
    this.fgDetailLoadView = fgDetailLoadView;
    this.playWb = playWb;
    this.player = player;
    this.player1 = player1;
    this.titleLeftIv = titleLeftIv;
    this.titleNameTv = titleNameTv;
  }

  /**
   * Abstract so the concrete subclass decides what storing the value involves; setVariable with id
   * 1 also lands here.
   */
  public abstract void setFragment(@Nullable DetailMatterFragment fragment);

  @Nullable
  public DetailMatterFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_detail_matter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDetailMatterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail_matter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_detail_matter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the returned view has no parent and no container layout
    // parameters.
    return (FragmentDetailMatterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail_matter, null, false, component);
  }

  public static FragmentDetailMatterBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_detail_matter instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentDetailMatterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind building a binding for fragment_detail_matter, so the view must come
    // from that layout.
    return (FragmentDetailMatterBinding)bind(component, view, R.layout.fragment_detail_matter);
  }
}
