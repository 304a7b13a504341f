/*
 * Gives typed entry points for the activity_video_remove layout, whose only id-mapped view is the
 * FrameLayout kept in fragmentContent. Each inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout resource and casts the result to this type. When the
 * caller gives no component, DataBindingUtil's default component is passed. The concrete subclass
 * finds the FrameLayout in the inflated tree and passes it to the constructor.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** Binding for R.layout.activity_video_remove: 1 view by id. */
public abstract class ActivityVideoRemoveBinding extends ViewDataBinding {
  /**
   * Container view from the layout; it is final and set once in the constructor, so it refers to
   * the same view for the binding's whole life.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  protected ActivityVideoRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContent = fragmentContent;
  }

  @NonNull
  public static ActivityVideoRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component, so both paths share one
    // inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityVideoRemoveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_remove, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller must attach the returned root
    // view itself.
    return (ActivityVideoRemoveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_remove, null, false, component);
  }

  public static ActivityVideoRemoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource lets the binding library choose the concrete class registered for
    // activity_video_remove.
    return (ActivityVideoRemoveBinding)bind(component, view, R.layout.activity_video_remove);
  }
}
