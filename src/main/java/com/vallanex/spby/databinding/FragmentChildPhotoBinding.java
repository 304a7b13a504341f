/*
 * Gives typed access to the fragment_child_photo layout through five id-mapped views: three
 * LinearLayouts, a Button and a RecyclerView, held in final fields set once by the constructor.
 * Each static inflate or bind overload ends in ViewDataBinding's inflateInternal or bind with this
 * layout resource and casts the result to this type, using DataBindingUtil's default component
 * when none is passed.
 */
package com.vallanex.spby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.spby.R;

/** Binding for R.layout.fragment_child_photo: 5 views by id. */
public abstract class FragmentChildPhotoBinding extends ViewDataBinding {
  /**
   * Shares its name with a field in CommonTypeFragmentBinding, but each binding holds the view
   * from its own inflated layout.
   */
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final Button btnDownImg;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  @NonNull
  public final LinearLayout imgContent;

  @NonNull
  public final RecyclerView recyclerImg;

  /**
   * Parameters come sorted by field name (acSearchLoadLin to recyclerImg); a subclass must pass
   * the found views in this order.
   */
  protected FragmentChildPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, Button btnDownImg, LinearLayout fgDownloadHintLin,
      LinearLayout imgContent, RecyclerView recyclerImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.btnDownImg = btnDownImg;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.imgContent = imgContent;
    this.recyclerImg = recyclerImg;
  }

  @NonNull
  public static FragmentChildPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentChildPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root itself.
    return (FragmentChildPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_photo, null, false, component);
  }

  public static FragmentChildPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource lets the binding library choose the concrete class registered for
    // fragment_child_photo.
    return (FragmentChildPhotoBinding)bind(component, view, R.layout.fragment_child_photo);
  }
}
