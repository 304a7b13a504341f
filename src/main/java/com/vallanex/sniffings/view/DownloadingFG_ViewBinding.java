/*
 * Binds a DownloadingFG's ListView and its empty-state hint layout from the given root view, and
 * sets both to null on unbind. A missing id or a wrong view type throws during construction.
 */
package com.vallanex.sniffings.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffings.R;

public class DownloadingFG_ViewBinding implements Unbinder {
  private DownloadingFG target;

  @UiThread
  public DownloadingFG_ViewBinding(DownloadingFG target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mList'", ListView.class);
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_download_hint_lin, "field 'mHintLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a second unbind throws instead of clearing the fields
    // again.
    this.target = null;

    target.mList = null;
    target.mHintLin = null;
  }
}
