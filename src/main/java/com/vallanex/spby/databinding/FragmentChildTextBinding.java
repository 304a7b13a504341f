/*
 * Declares the text-fragment binding's four view references and the static entry points for
 * getting one. Each inflate or bind overload ends in the data binding library's inflateInternal or
 * bind with R.layout.fragment_child_text and casts the result to this type, while a subclass finds
 * the views and passes them to the protected constructor.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** Binding for R.layout.fragment_child_text: 4 views by id. */
public abstract class FragmentChildTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  @NonNull
  public final TextView tvContent;

  protected FragmentChildTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, Button btnCopy, LinearLayout fgDownloadHintLin,
      TextView tvContent) {
    // The local field count tells the base class how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.btnCopy = btnCopy;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FragmentChildTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app-wide default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentChildTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_text, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and the view is not attached, so layout params on the root that need a
    // parent are not built until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentChildTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_text, null, false, component);
  }

  public static FragmentChildTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view is of this type.
    return (FragmentChildTextBinding)bind(component, view, R.layout.fragment_child_text);
  }
}
