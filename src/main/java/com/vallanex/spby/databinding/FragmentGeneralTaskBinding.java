/*
 * Declares typed view handles for the fragment_general_task layout and static factories that
 * inflate or bind it. Unlike the other bindings here, it has no bindable variable, so it has no
 * setFragment or getFragment. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_general_task. The short forms
 * supply DataBindingUtil's default component. The eight view fields are final and set once in the
 * constructor by a subclass.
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

import com.vallanex.spby.R;
import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds only views: the refresh layout and list, the loading row, the empty hint and a web view.
 */
public abstract class FragmentGeneralTaskBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final LoadingView acSearchLoadView;

  @NonNull
  public final CoordinatorLayout centerLayout;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskList;

  /**
   * A platform android.webkit.WebView, unlike the detail screen, which uses the Tencent SDK's
   * WebView.
   */
  @NonNull
  public final WebView webViewGo;

  /**
   * Parameters follow alphabetical order, and three of them are LinearLayouts, so their arguments
   * must stay matched by name, not by type.
   */
  protected FragmentGeneralTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, LoadingView acSearchLoadView, CoordinatorLayout centerLayout,
      LinearLayout emptyHint, LinearLayout llContainer, SmartRefreshLayout refreshLayout,
      RecyclerView rvTaskList, WebView webViewGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.acSearchLoadView = acSearchLoadView;
    this.centerLayout = centerLayout;
    this.emptyHint = emptyHint;
    this.llContainer = llContainer;
    this.refreshLayout = refreshLayout;
    this.rvTaskList = rvTaskList;
    this.webViewGo = webViewGo;
  }

  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_general_task, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentGeneralTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_general_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_general_task, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root view has no parent until the caller adds it somewhere.
    return (FragmentGeneralTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_general_task, null, false, component);
  }

  public static FragmentGeneralTaskBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_general_task.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentGeneralTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind building a binding for fragment_general_task, so the view must come
    // from that layout.
    return (FragmentGeneralTaskBinding)bind(component, view, R.layout.fragment_general_task);
  }
}
