/*
 * Binds an ImgDetailAct's RecyclerView, either from a given root view or from the window's decor
 * view, and sets it to null on unbind. A missing id or a wrong view type throws during
 * construction.
 */
package com.vallanex.sniffings.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffings.R;

public class ImgDetailAct_ViewBinding implements Unbinder {
  private ImgDetailAct target;

  @UiThread
  public ImgDetailAct_ViewBinding(ImgDetailAct target) {
    // Uses the whole window as the lookup root, so the activity's content view must already be
    // set.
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
    // Setting target to null makes a second unbind throw.
    this.target = null;

    target.mRv = null;
  }
}
