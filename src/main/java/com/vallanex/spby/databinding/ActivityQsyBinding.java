package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.act.RemoveVideoAct;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Binding for the activity_qsy layout, exposing its two QMUILinearLayout children by id and one
 * bindable RemoveVideoAct variable.
 */
public abstract class ActivityQsyBinding extends ViewDataBinding {
  @NonNull
  public final QMUILinearLayout qsyLin1;

  @NonNull
  public final QMUILinearLayout qsyLin2;

  @Bindable
  protected RemoveVideoAct mFragment;

  /**
   * Views arrive already located by the generated subclass; this class only stores them, so field
   * order must match the subclass's argument order.
   */
  protected ActivityQsyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUILinearLayout qsyLin1, QMUILinearLayout qsyLin2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qsyLin1 = qsyLin1;
    this.qsyLin2 = qsyLin2;
  }

  /**
   * Implemented by the generated subclass; it only stores the value, so layout expressions do not
   * refresh from it.
   */
  public abstract void setFragment(@Nullable RemoveVideoAct fragment);

  @Nullable
  public RemoveVideoAct getFragment() {
    return mFragment;
  }

  /**
   * Uses the process-wide default binding component; pass attachToRoot false when the parent
   * attaches the view itself.
   */
  @NonNull
  public static ActivityQsyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_qsy, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityQsyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding registered for
    // R.layout.activity_qsy.
    return (ActivityQsyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_qsy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQsyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_qsy, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityQsyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityQsyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_qsy, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_qsy layout, otherwise the binding lookup
   * fails.
   */
  public static ActivityQsyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityQsyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQsyBinding)bind(component, view, R.layout.activity_qsy);
  }
}
