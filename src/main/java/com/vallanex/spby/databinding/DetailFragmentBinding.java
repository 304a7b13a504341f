/*
 * Gives typed access to the detail_fragment layout. Ten id-mapped views, among them a WebView, an
 * ExoPlayer PlayerView and a LoadingView, are held in final fields, along with a bindable
 * BaseFragment variable. The static inflate and bind overloads route to ViewDataBinding's
 * inflateInternal or bind with this layout resource and cast the result to this type, defaulting
 * the component from DataBindingUtil. The fragment variable is read here through getFragment but
 * written only through the abstract setFragment, so the subclass decides what storing it triggers.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.mingle.widget.LoadingView;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

/** Binding for R.layout.detail_fragment: 10 views by id and the bindable fragment variable. */
public abstract class DetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDown;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final LinearLayout collectLin;

  @NonNull
  public final LoadingView fgDetailLoadView;

  @NonNull
  public final WebView playWb;

  /**
   * ExoPlayer's PlayerView, typed as such so callers can attach a player without casting.
   */
  @NonNull
  public final PlayerView player1;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final ImageView titleLeftIv;

  @NonNull
  public final TextView titleNameTv;

  @NonNull
  public final TextView tvFl;

  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * View parameters come sorted by field name (btnDown first, tvFl last), not in layout order; the
   * subclass maps array slots onto them.
   */
  protected DetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDown, ImageView collectIv, LinearLayout collectLin, LoadingView fgDetailLoadView,
      WebView playWb, PlayerView player1, TextView reportTv, ImageView titleLeftIv,
      TextView titleNameTv, TextView tvFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDown = btnDown;
    this.collectIv = collectIv;
    this.collectLin = collectLin;
    this.fgDetailLoadView = fgDetailLoadView;
    this.playWb = playWb;
    this.player1 = player1;
    this.reportTv = reportTv;
    this.titleLeftIv = titleLeftIv;
    this.titleNameTv = titleNameTv;
    this.tvFl = tvFl;
  }

  /**
   * Abstract so the concrete binding handles both direct calls and the generic setVariable path
   * with one method.
   */
  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    // Returns whatever setFragment last stored, or null before the first call.
    return mFragment;
  }

  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (DetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root itself.
    return (DetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detail_fragment, null, false, component);
  }

  public static DetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource lets the binding library choose the concrete class registered for
    // detail_fragment.
    return (DetailFragmentBinding)bind(component, view, R.layout.detail_fragment);
  }
}
