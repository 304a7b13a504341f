/*
 * Exposes eight views of the fragment_water_mark layout as public final fields and provides static
 * ways to obtain the binding. The inflate overloads that take no component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which call
 * inflateInternal with R.layout.fragment_water_mark. bind instead attaches to a view tree that
 * already exists. A concrete subclass supplies the views through the protected constructor.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallanex.spby.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding for R.layout.fragment_water_mark: 8 views by id. */
public abstract class FragmentWaterMarkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText edName;

  @NonNull
  public final LinearLayout histLin;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIViewPager viewPager;

  @NonNull
  public final TextView waterBack;

  @NonNull
  public final TextView waterPAndCTv;

  /**
   * Only assigns the fields, since the views are located by the subclass. _localFieldCount is
   * handed on to ViewDataBinding, and the subclass passes 0 for it.
   */
  protected FragmentWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart, LinearLayout contentLayout, EditText edName, LinearLayout histLin,
      MagicIndicator magicIndicator, QMUIViewPager viewPager, TextView waterBack,
      TextView waterPAndCTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.contentLayout = contentLayout;
    this.edName = edName;
    this.histLin = histLin;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.waterBack = waterBack;
    this.waterPAndCTv = waterPAndCTv;
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree becomes a child of root. With false, root, if
    // given, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentWaterMarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_water_mark, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view to a container
    // itself.
    return (FragmentWaterMarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_water_mark, null, false, component);
  }

  public static FragmentWaterMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaterMarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view, and the cast expects it to belong
    // to fragment_water_mark.
    return (FragmentWaterMarkBinding)bind(component, view, R.layout.fragment_water_mark);
  }
}
