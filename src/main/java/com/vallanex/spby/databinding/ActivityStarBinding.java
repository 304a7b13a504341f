/*
 * Gives typed access to activity_star's MagicIndicator and QMUIViewPager, and holds one bindable
 * variable, fragment, typed BaseActivity<?>. The concrete subclass stores that variable through
 * setFragment, and getFragment reads it back; it stays null until set. The inflate and bind
 * methods go through ViewDataBinding.inflateInternal and bind. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding for R.layout.activity_star: 2 views by id and the bindable fragment variable. */
public abstract class ActivityStarBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Written by the subclass's setFragment and read by getFragment. The subclass's executeBindings
   * writes nothing from it, so setting it changes no view.
   */
  @Bindable
  protected BaseActivity<?> mFragment;

  protected ActivityStarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  /**
   * Also reached through setVariable with variable id 1.
   */
  public abstract void setFragment(@Nullable BaseActivity<?> fragment);

  @Nullable
  public BaseActivity<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. The result is cast, so only activity_star
    // may be inflated this way.
    return (ActivityStarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_star, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller attaches getRoot() itself.
    return (ActivityStarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_star, null, false, component);
  }

  public static ActivityStarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStarBinding)bind(component, view, R.layout.activity_star);
  }
}
