/*
 * Declares the home-item binding: references to a LoadingView, an empty-state row, a
 * SmartRefreshLayout and the task RecyclerView, plus static inflate and bind methods. Each method
 * resolves to the data binding library with R.layout.fragment_home_item and casts the result to
 * this type; a subclass maps the views and passes them to the protected constructor in parameter
 * order.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallanex.spby.R;

/** Binding for R.layout.fragment_home_item: 4 views by id. */
public abstract class FragmentHomeItemBinding extends ViewDataBinding {
  /**
   * A com.mingle.widget view; the layout must declare this type for the subclass's cast to
   * succeed.
   */
  @NonNull
  public final LoadingView fgLoadView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskList;

  /**
   * Parameters run alphabetically by field name, which is not the order of their slots in the
   * subclass.
   */
  protected FragmentHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView fgLoadView, LinearLayout llEmpty, SmartRefreshLayout refreshLayout,
      RecyclerView rvTaskList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fgLoadView = fgLoadView;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvTaskList = rvTaskList;
  }

  @NonNull
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component for the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_item, null, false, component);
  }

  public static FragmentHomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view is of this type.
    return (FragmentHomeItemBinding)bind(component, view, R.layout.fragment_home_item);
  }
}
