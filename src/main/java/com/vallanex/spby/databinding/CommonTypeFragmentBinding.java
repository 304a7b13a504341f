/*
 * Gives typed access to the common_type_fragment layout. Six id-mapped views (a CoordinatorLayout,
 * a SmartRefreshLayout, a RecyclerView, two LinearLayouts and a WebView) sit in final fields set
 * once by the constructor. Each static inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout resource and casts the result to this type, using
 * DataBindingUtil's default component when none is passed. The concrete subclass locates the views
 * and passes them here in parameter order.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallanex.spby.R;

/** Binding for R.layout.common_type_fragment: 6 views by id. */
public abstract class CommonTypeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final CoordinatorLayout centerLayout;

  @NonNull
  public final LinearLayout emptyHint;

  /**
   * Pull-to-refresh container from the SmartRefresh library; it is exposed as that type, so
   * callers reach its refresh API directly.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final WebView webViewGo;

  /**
   * View parameters arrive sorted by field name, not in layout order; the subclass must map each
   * array slot to the matching parameter, or a view of the wrong type fails its cast.
   */
  protected CommonTypeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, CoordinatorLayout centerLayout, LinearLayout emptyHint,
      SmartRefreshLayout refreshLayout, RecyclerView rvTaskList, WebView webViewGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.centerLayout = centerLayout;
    this.emptyHint = emptyHint;
    this.refreshLayout = refreshLayout;
    this.rvTaskList = rvTaskList;
    this.webViewGo = webViewGo;
  }

  @NonNull
  public static CommonTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (CommonTypeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_type_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so attaching the root is left to the caller.
    return (CommonTypeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_type_fragment, null, false, component);
  }

  public static CommonTypeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTypeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource lets the binding library choose the concrete class registered for
    // common_type_fragment.
    return (CommonTypeFragmentBinding)bind(component, view, R.layout.common_type_fragment);
  }
}
