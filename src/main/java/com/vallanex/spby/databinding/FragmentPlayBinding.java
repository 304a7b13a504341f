/*
 * Gives typed access to six views of the fragment_play layout, among them a VideoView from the
 * doikki player library, a save Button and a back ImageView. The layout declares no variables, so
 * the class has no fragment field. Static factories inflate the layout or wrap an existing view,
 * each through a ViewDataBinding base-class call whose result is cast to this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding for R.layout.fragment_play: 6 views by id. */
public abstract class FragmentPlayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView ivDel;

  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final TextView ivShare;

  @NonNull
  public final VideoView player;

  @NonNull
  public final ImageView titleLeftIv;

  /**
   * Each view is stored in its final field as passed; the three TextView arguments share a type,
   * so their order must match the subclass's casts.
   */
  protected FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, TextView ivDel, TextView ivEdit, TextView ivShare, VideoView player,
      ImageView titleLeftIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.ivShare = ivShare;
    this.player = player;
    this.titleLeftIv = titleLeftIv;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated root is added to root
    // at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException unless fragment_play resolves to a subclass of this binding.
    return (FragmentPlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_play, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so placing the returned root is up to the caller.
    return (FragmentPlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_play, null, false, component);
  }

  public static FragmentPlayBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_play tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayBinding)bind(component, view, R.layout.fragment_play);
  }
}
