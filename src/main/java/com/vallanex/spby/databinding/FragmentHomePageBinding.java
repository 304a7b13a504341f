/*
 * Declares the home-page binding: fifteen view references covering an app bar with collapsing
 * toolbar, a banner, four plan text views, a title row, a MagicIndicator and a QMUIViewPager, plus
 * one bindable fragment variable. Static inflate and bind overloads all resolve to the data
 * binding library with R.layout.fragment_home_page and cast the result. The fragment is written
 * only through the abstract setFragment, implemented by a subclass, and read back through
 * getFragment.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding for R.layout.fragment_home_page: 15 views by id and the bindable fragment variable. */
public abstract class FragmentHomePageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout fgHomeTop0;

  @NonNull
  public final TextView goSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Banner from the com.youth.banner library, cast from slot 3 of the mapped views.
   */
  @NonNull
  public final Banner mainBanner;

  @NonNull
  public final TextView plan0;

  @NonNull
  public final TextView plan1;

  @NonNull
  public final TextView plan2;

  @NonNull
  public final TextView plan3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The pager type comes from the QMUI library; the layout must use it for the subclass's cast to
   * hold.
   */
  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Null until setFragment stores a fragment; getFragment returns it unchanged.
   */
  @Bindable
  protected BaseFragment<?> mFragment;

  /**
   * The local field count passed on is the number of observable fields the subclass watches; every
   * view reference arrives already cast.
   */
  protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar, LinearLayout fgHomeTop0,
      TextView goSearch, ImageView ivBack, ImageView ivBanner, MagicIndicator magicIndicator,
      Banner mainBanner, TextView plan0, TextView plan1, TextView plan2, TextView plan3,
      Toolbar toolbar, TextView tvTitle, QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.fgHomeTop0 = fgHomeTop0;
    this.goSearch = goSearch;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.magicIndicator = magicIndicator;
    this.mainBanner = mainBanner;
    this.plan0 = plan0;
    this.plan1 = plan1;
    this.plan2 = plan2;
    this.plan3 = plan3;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Subclasses define what storing the fragment does; getFragment reads the same protected field.
   */
  public abstract void setFragment(@Nullable BaseFragment<?> fragment);

  @Nullable
  public BaseFragment<?> getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the view is added to root
    // right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent view is supplied, so the root's parent-dependent layout params are not built until
    // it is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_page, null, false, component);
  }

  public static FragmentHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view belongs to this layout; the cast expects this binding type back.
    return (FragmentHomePageBinding)bind(component, view, R.layout.fragment_home_page);
  }
}
