/*
 * Gives typed access to nine views of the fragment_water_remove layout through public final
 * fields. These are a CropVideoView, a CropImageView, a VideoView, a RangeSeekBar, an ImageButton,
 * a Button, an ImageView and two TextViews. Static inflate overloads without a component fetch the
 * default component and hand off to deprecated overloads that call inflateInternal with this
 * layout id, while bind wraps an existing view. The protected constructor, called by the subclass,
 * is the only place the fields are set.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.isseiaoki.simplecropview.CropImageView;
import com.jaygoo.widget.RangeSeekBar;
import com.vallanex.spby.R;
import com.vallanex.spby.view.CropVideoView;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding for R.layout.fragment_water_remove: 9 views by id. */
public abstract class FragmentWaterRemoveBinding extends ViewDataBinding {
  @NonNull
  public final CropVideoView box;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final VideoView player;

  @NonNull
  public final RangeSeekBar sbRange;

  @NonNull
  public final ImageView titleLeftIv;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Because the fields are final, the views cannot be swapped after construction; each one is
   * fixed by the argument the subclass passes here.
   */
  protected FragmentWaterRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropVideoView box, ImageButton btnPlay, Button btnRemove, CropImageView cropImageView,
      VideoView player, RangeSeekBar sbRange, ImageView titleLeftIv, TextView tvEnd,
      TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.box = box;
    this.btnPlay = btnPlay;
    this.btnRemove = btnRemove;
    this.cropImageView = cropImageView;
    this.player = player;
    this.sbRange = sbRange;
    this.titleLeftIv = titleLeftIv;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @NonNull
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentWaterRemoveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_water_remove, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return (FragmentWaterRemoveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_water_remove, null, false, component);
  }

  public static FragmentWaterRemoveBinding bind(@NonNull View view) {
    // Uses the default component. The overload below casts what bind(component, view, layoutId)
    // returns to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaterRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWaterRemoveBinding)bind(component, view, R.layout.fragment_water_remove);
  }
}
