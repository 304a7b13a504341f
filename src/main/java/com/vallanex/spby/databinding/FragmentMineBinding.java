/*
 * Gives typed access to the twelve views of the fragment_mine layout, including two
 * QMUIFrameLayout containers, and to one nullable fragment reference. Static factories either
 * inflate the layout or wrap an existing view; each ends in a ViewDataBinding base-class call
 * whose result is cast to this type. The constructor stores the views once, and the fragment
 * passes through the abstract setFragment, which the subclass uses to wire click handling.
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

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;

/** Binding for R.layout.fragment_mine: 12 views by id and the bindable fragment variable. */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeadImage;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final QMUIFrameLayout layoutVip;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFl;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacy1;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final QMUIFrameLayout userInfoLayout;

  /**
   * Null until setFragment runs; getFragment returns whatever was last stored, including null.
   */
  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * Twelve positional view arguments are copied into final fields with no checks; the TextViews
   * share a type, so a subclass that passes them in the wrong order still compiles and silently
   * mislabels fields.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeadImage, ImageView ivVip, QMUIFrameLayout layoutVip, TextView nickname,
      TextView tvCollect, TextView tvFeedback, TextView tvFl, TextView tvPrivacy,
      TextView tvPrivacy1, TextView tvShare, TextView tvUserInfo, QMUIFrameLayout userInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadImage = ivHeadImage;
    this.ivVip = ivVip;
    this.layoutVip = layoutVip;
    this.nickname = nickname;
    this.tvCollect = tvCollect;
    this.tvFeedback = tvFeedback;
    this.tvFl = tvFl;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacy1 = tvPrivacy1;
    this.tvShare = tvShare;
    this.tvUserInfo = tvUserInfo;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * Subclasses may do more than store the fragment here; the Mine implementation also attaches
   * click listeners.
   */
  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated root to root right away,
    // false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the inflated layout's binding is not a subclass of this type.
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller owns placing the returned root.
    return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Wraps views already inflated from fragment_mine instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class picks the binding for fragment_mine; the cast assumes
    // that binding is of this type.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
