package com.vallanex.sniffings.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffings.R;

/**
 * Binds an ImgListAct's RecyclerView and download Button, either from a given root view or from
 * the window's decor view, and sets both to null on unbind. Each lookup throws during construction
 * if the id is missing or the view has the wrong type, and unbind works only once.
 */
public class ImgListAct_ViewBinding implements Unbinder {
  private ImgListAct target;

  @UiThread
  public ImgListAct_ViewBinding(ImgListAct target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgListAct_ViewBinding(ImgListAct target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_img_rv, "field 'mRv'", RecyclerView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.ac_img_btn, "field 'mDownloadBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.mRv = null;
    target.mDownloadBtn = null;
  }
}
