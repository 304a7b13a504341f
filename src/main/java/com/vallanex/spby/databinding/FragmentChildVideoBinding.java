/*
 * Declares the video-fragment binding's seven view references, among them a VideoView from the
 * doikki video player library, plus static ways to obtain a binding. Every overload delegates with
 * R.layout.fragment_child_video to the data binding library and casts the result; the concrete
 * subclass locates the views and supplies them to the protected constructor in its parameter
 * order.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding for R.layout.fragment_child_video: 7 views by id. */
public abstract class FragmentChildVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final LinearLayout btnList;

  @NonNull
  public final Button btnListB;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  /**
   * Typed as the player library's view, so the layout must use that widget for the cast in the
   * subclass to succeed.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final LinearLayout videoContent;

  protected FragmentChildVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, Button btnDown, LinearLayout btnList, Button btnListB,
      LinearLayout fgDownloadHintLin, VideoView player, LinearLayout videoContent) {
    // Registers the count of observable fields with the base class before any view reference is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.btnDown = btnDown;
    this.btnList = btnList;
    this.btnListB = btnListB;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.player = player;
    this.videoContent = videoContent;
  }

  @NonNull
  public static FragmentChildVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; pass attachToRoot true only when the view should be added to
    // root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentChildVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentChildVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_video, null, false, component);
  }

  public static FragmentChildVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view; the cast assumes the binding it yields is this type.
    return (FragmentChildVideoBinding)bind(component, view, R.layout.fragment_child_video);
  }
}
