/*
 * Holds typed references to nine views of the fragment_video_edit layout plus one bindable
 * fragment variable, and offers static factories that return an instance. Each inflate overload
 * without a component passes DataBindingUtil.getDefaultComponent() on to its deprecated twin. That
 * twin has inflateInternal inflate the layout and build the binding, while bind wraps a view tree
 * that is already inflated. The concrete subclass fills the final view fields through the
 * protected constructor and supplies setFragment.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding for R.layout.fragment_video_edit: 9 views by id and the bindable fragment variable. */
public abstract class FragmentVideoEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout animationView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView ivAliAdd;

  @NonNull
  public final LinearLayout ivAliAddLin;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final VideoView player;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClear;

  /**
   * Written only by setFragment in the subclass and read back by getFragment. It stays null until
   * setFragment is called.
   */
  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * Stores each view exactly as given. The subclass passes them in this parameter order, which
   * differs from the order of their slots in the bindings array.
   */
  protected FragmentVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout animationView, Button btnStart, ImageView ivAliAdd, LinearLayout ivAliAddLin,
      ImageView ivPreview, VideoView player, RecyclerView recyclerView, Toolbar toolbar,
      TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnStart = btnStart;
    this.ivAliAdd = ivAliAdd;
    this.ivAliAddLin = ivAliAddLin;
    this.ivPreview = ivPreview;
    this.player = player;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
  }

  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If root is non-null and attachToRoot is true, the inflated layout is added to root. With
    // false, root only supplies layout parameters for the inflated root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentVideoEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root has no parent and takes no layout
    // params from one.
    return (FragmentVideoEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_edit, null, false, component);
  }

  public static FragmentVideoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoEditBinding)bind(component, view, R.layout.fragment_video_edit);
  }
}
