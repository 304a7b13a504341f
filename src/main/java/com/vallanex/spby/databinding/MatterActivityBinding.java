/*
 * Holds references to fifteen views of the matter_activity layout as public final fields. These
 * are three RecyclerViews, an EditText, an ImageView, a SmartRefreshLayout, two TextViews, six
 * LinearLayouts and one RelativeLayout. Static inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated overloads that call inflateInternal with
 * R.layout.matter_activity. bind wraps a tree inflated elsewhere. The subclass locates the views
 * and passes them through the protected constructor.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallanex.spby.R;

/** Binding for R.layout.matter_activity: 15 views by id. */
public abstract class MatterActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acHistLin;

  @NonNull
  public final LinearLayout acSearchDataLin;

  @NonNull
  public final LinearLayout acSearchHintLin;

  @NonNull
  public final RecyclerView acSearchHintRv;

  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final ImageView deleteIV;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final LinearLayout lineBack;

  @NonNull
  public final RelativeLayout lineSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvEmptys;

  /**
   * Fields are assigned strictly by parameter position. Three RecyclerViews and six LinearLayouts
   * share types, so two same-typed arguments swapped in the subclass would still compile but point
   * the fields at the wrong views.
   */
  protected MatterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acHistLin, LinearLayout acSearchDataLin, LinearLayout acSearchHintLin,
      RecyclerView acSearchHintRv, LinearLayout acSearchLoadLin, ImageView deleteIV,
      EditText editSearch, RecyclerView historyRv, LinearLayout lineBack, RelativeLayout lineSearch,
      LinearLayout llEmpty, SmartRefreshLayout refreshLayout, RecyclerView rvTaskList,
      TextView tvClear, TextView tvEmptys) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHistLin = acHistLin;
    this.acSearchDataLin = acSearchDataLin;
    this.acSearchHintLin = acSearchHintLin;
    this.acSearchHintRv = acSearchHintRv;
    this.acSearchLoadLin = acSearchLoadLin;
    this.deleteIV = deleteIV;
    this.editSearch = editSearch;
    this.historyRv = historyRv;
    this.lineBack = lineBack;
    this.lineSearch = lineSearch;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvTaskList = rvTaskList;
    this.tvClear = tvClear;
    this.tvEmptys = tvEmptys;
  }

  @NonNull
  public static MatterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate: true adds the tree to root, and
    // false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (MatterActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.matter_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MatterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent, so the result is detached and must be added to a container by the
    // caller.
    return (MatterActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.matter_activity, null, false, component);
  }

  public static MatterActivityBinding bind(@NonNull View view) {
    // Use this for a tree already inflated elsewhere; it takes the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view's binding to be the one for matter_activity.
    return (MatterActivityBinding)bind(component, view, R.layout.matter_activity);
  }
}
