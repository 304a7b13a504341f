/*
 * Gives typed access to four views of the fragment_select layout: a toolbar, a RecyclerView, a
 * hint container and a reload TextView. The layout declares no variables. Static factories inflate
 * the layout or wrap an existing view, each through a ViewDataBinding base-class call whose result
 * is cast to this type.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.spby.R;

/** Binding for R.layout.fragment_select: 4 views by id. */
public abstract class FragmentSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout hintLin;

  @NonNull
  public final TextView ivReload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view once in a final field; every argument has a distinct type, so a misordered
   * call would not compile.
   */
  protected FragmentSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout hintLin, TextView ivReload, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintLin = hintLin;
    this.ivReload = ivReload;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; attachToRoot chooses between adding the root to root now or
    // using root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if fragment_select does not resolve to a subclass of this binding.
    return (FragmentSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent; the caller attaches the root.
    return (FragmentSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select, null, false, component);
  }

  public static FragmentSelectBinding bind(@NonNull View view) {
    // Wraps views already inflated from fragment_select rather than inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectBinding)bind(component, view, R.layout.fragment_select);
  }
}
