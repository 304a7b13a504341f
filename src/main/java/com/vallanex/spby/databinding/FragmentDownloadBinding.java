/*
 * Declares the download-fragment binding, whose only view reference is the FrameLayout content
 * container, together with static inflate and bind entry points. Each overload passes
 * R.layout.fragment_download to the data binding library and casts the result, optionally with the
 * default component.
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

/** Binding for R.layout.fragment_download: 1 view by id. */
public abstract class FragmentDownloadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout downloadContent;

  protected FragmentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout downloadContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set from slot 0 of the mapped views, which is the layout root itself.
    this.downloadContent = downloadContent;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the caller still adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container is supplied, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download, null, false, component);
  }

  public static FragmentDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout; the cast assumes that binding type.
    return (FragmentDownloadBinding)bind(component, view, R.layout.fragment_download);
  }
}
