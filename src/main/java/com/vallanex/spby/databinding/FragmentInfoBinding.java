/*
 * Gives typed access to the seven views of the fragment_info layout and to one nullable fragment
 * reference, with static factories that either inflate the layout or wrap a view already inflated
 * from it. Every factory ends in a ViewDataBinding base-class call whose result is cast to this
 * type. The constructor only stores the views it receives, so they stay fixed for the binding's
 * life, while the fragment can be replaced at any time through the abstract setFragment.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

/** Binding for R.layout.fragment_info: 7 views by id and the bindable fragment variable. */
public abstract class FragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView serverDeal;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVipInfo;

  /**
   * Null until setFragment assigns it; getFragment hands it back exactly as stored.
   */
  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * Stores each view in its final field without checks; a subclass must pass them in this
   * parameter order, because a swapped pair of TextView arguments would compile and land in the
   * wrong fields.
   */
  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVip, TextView serverDeal, TextView tvLike, TextView tvLogOut, TextView tvSign,
      TextView tvVersion, TextView tvVipInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVip = ivVip;
    this.serverDeal = serverDeal;
    this.tvLike = tvLike;
    this.tvLogOut = tvLogOut;
    this.tvSign = tvSign;
    this.tvVersion = tvVersion;
    this.tvVipInfo = tvVipInfo;
  }

  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; with attachToRoot true the new root is added
    // to root at once, otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if fragment_info resolves to a subclass of this binding; anything
    // else throws ClassCastException.
    return (FragmentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (FragmentInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  public static FragmentInfoBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_info instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
