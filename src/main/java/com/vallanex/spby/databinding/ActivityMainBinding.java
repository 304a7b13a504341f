/*
 * Gives typed access to activity_main's two views with ids, the MagicIndicator and the
 * QMUIViewPager, through final fields set once in the constructor. The inflate methods inflate the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass supplies the two views from the inflated tree.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallanex.spby.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding for R.layout.activity_main: 2 views by id. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Both views are passed in by the subclass's lookup and stored as given; _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add getRoot() to a view tree itself.
    return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the framework pick the matching binding, and the cast assumes the view
    // came from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
