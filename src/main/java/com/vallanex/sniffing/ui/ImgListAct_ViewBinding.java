/*
 * Binds ImgListAct's grid and download-button fields to views under a root and nulls them on
 * unbind, which may run only once.
 */
package com.vallanex.sniffing.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffing.R;

public class ImgListAct_ViewBinding implements Unbinder {
  private ImgListAct target;

  /**
   * Without an explicit root, the activity window's decor view is searched, so the content view
   * must already be set.
   */
  @UiThread
  public ImgListAct_ViewBinding(ImgListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgListAct_ViewBinding(ImgListAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_img_rv, "field 'mRv'", RecyclerView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.ac_img_btn, "field 'mDownloadBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mDownloadBtn = null;
  }
}
