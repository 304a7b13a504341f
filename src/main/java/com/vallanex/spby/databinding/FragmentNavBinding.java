/*
 * Gives typed access to the five views of the fragment_nav layout: a toolbar, a search EditText, a
 * delete icon, a RecyclerView and an empty-state container, plus one nullable fragment reference.
 * Static factories inflate the layout or wrap an existing view, and each ends in a ViewDataBinding
 * base-class call whose result is cast to this type. Views are fixed at construction, and the
 * fragment is set through the abstract setFragment.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

/** Binding for R.layout.fragment_nav: 5 views by id and the bindable fragment variable. */
public abstract class FragmentNavBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteIV;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setFragment stores a value; getFragment returns it unchanged.
   */
  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * The views are assigned in parameter order with no checks; each argument has a different type
   * here, so a misordered subclass call would not compile.
   */
  protected FragmentNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteIV, EditText editSearch, LinearLayout llEmpty, RecyclerView ticketList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIV = deleteIV;
    this.editSearch = editSearch;
    this.llEmpty = llEmpty;
    this.ticketList = ticketList;
    this.toolbar = toolbar;
  }

  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; attachToRoot controls whether the new root
    // joins root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if fragment_nav does not resolve to a subclass of this binding.
    return (FragmentNavBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent; the caller must attach the root.
    return (FragmentNavBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav, null, false, component);
  }

  public static FragmentNavBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_nav rather than inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNavBinding)bind(component, view, R.layout.fragment_nav);
  }
}
