/*
 * Gives typed access to the edit_fragment layout. Ten id-mapped views, among them a Lottie
 * animation view, a VideoView from the xyz.doikki player library and a Toolbar, are kept in final
 * fields, along with a bindable BaseFragment variable. The static inflate and bind overloads end
 * in ViewDataBinding's inflateInternal or bind with this layout resource and cast the result to
 * this type, passing DataBindingUtil's default component when none is given. The fragment is read
 * through getFragment and written only through the abstract setFragment that the subclass
 * implements.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding for R.layout.edit_fragment: 10 views by id and the bindable fragment variable. */
public abstract class EditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView ivAliAdd;

  @NonNull
  public final ImageView ivBgm;

  @NonNull
  public final ImageView ivBgmAdd;

  @NonNull
  public final ImageView ivPreview;

  /**
   * This is the xyz.doikki player's VideoView, not android.widget.VideoView; the import decides
   * which type callers receive.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBgm;

  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * Parameters are sorted by field name (animationView first, tvBgm last); the subclass must pass
   * array slots in this same order.
   */
  protected EditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, Button btnStart, ImageView ivAliAdd, ImageView ivBgm,
      ImageView ivBgmAdd, ImageView ivPreview, VideoView player, Toolbar toolbar, TextView tvAdd,
      TextView tvBgm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnStart = btnStart;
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
   * Abstract so the concrete binding serves both direct calls and the setVariable path with one
   * method.
   */
  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    // Returns the last value stored by setFragment, or null if it was never called.
    return mFragment;
  }

  @NonNull
  public static EditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (EditFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; attaching the root is left to the caller.
    return (EditFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_fragment, null, false, component);
  }

  public static EditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource lets the binding library choose the concrete class registered for
    // edit_fragment.
    return (EditFragmentBinding)bind(component, view, R.layout.edit_fragment);
  }
}
