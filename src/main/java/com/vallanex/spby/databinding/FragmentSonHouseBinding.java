/*
 * Gives typed access to five views of the fragment_son_house layout: a CoordinatorLayout, a
 * FloatingActionButton, two LinearLayouts and a RecyclerView. The layout declares no variables, so
 * the class holds only view references. Static factories inflate the layout or wrap an already
 * inflated view, and each ends in a ViewDataBinding base-class call whose result is cast to this
 * type.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.spby.R;

/** Binding for R.layout.fragment_son_house: 5 views by id. */
public abstract class FragmentSonHouseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout animationView;

  @NonNull
  public final FloatingActionButton btnClear;

  @NonNull
  public final CoordinatorLayout coor;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvTaskList;

  /**
   * Stores each view in its final field without checks; animationView and llContent are both
   * LinearLayouts, so a subclass must keep their order or the two fields swap silently.
   */
  protected FragmentSonHouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout animationView, FloatingActionButton btnClear, CoordinatorLayout coor,
      LinearLayout llContent, RecyclerView rvTaskList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnClear = btnClear;
    this.coor = coor;
    this.llContent = llContent;
    this.rvTaskList = rvTaskList;
  }

  @NonNull
  public static FragmentSonHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated root is added to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if fragment_son_house does not resolve to a subclass of this
    // binding.
    return (FragmentSonHouseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_son_house, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root.
    return (FragmentSonHouseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_son_house, null, false, component);
  }

  public static FragmentSonHouseBinding bind(@NonNull View view) {
    // Wraps an existing fragment_son_house view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonHouseBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can build the matching binding; the cast assumes that
    // binding extends this type.
    return (FragmentSonHouseBinding)bind(component, view, R.layout.fragment_son_house);
  }
}
