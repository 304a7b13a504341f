/*
 * Wraps the fragment_webwiew layout, whose one view with an id is a WebView exposed as a public
 * final field. The inflate overloads without a component forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), and those call inflateInternal on this layout. bind
 * attaches to a tree that is already inflated. The subclass passes the WebView in through the
 * protected constructor.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** Binding for R.layout.fragment_webwiew: 1 view by id. */
public abstract class FragmentWebwiewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the subclass passes 0 for it.
   */
  protected FragmentWebwiewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, attachToRoot has nothing to attach to and the inflated root is returned
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentWebwiewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webwiew, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (FragmentWebwiewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webwiew, null, false, component);
  }

  public static FragmentWebwiewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebwiewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding bind returns for this layout id on the view.
    return (FragmentWebwiewBinding)bind(component, view, R.layout.fragment_webwiew);
  }
}
