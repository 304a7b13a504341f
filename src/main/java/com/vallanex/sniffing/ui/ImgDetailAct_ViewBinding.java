/*
 * Binds ImgDetailAct's RecyclerView field to the view with id ac_img_rv and nulls it on unbind.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be set.
 */
package com.vallanex.sniffing.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffing.R;

public class ImgDetailAct_ViewBinding implements Unbinder {
  private ImgDetailAct target;

  @UiThread
  public ImgDetailAct_ViewBinding(ImgDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgDetailAct_ViewBinding(ImgDetailAct target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_img_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
