/*
 * Binds a DownloadingFG's list and hint-layout fields to views under a given root, and unbind sets
 * them back to null. A second unbind throws IllegalStateException because the first one cleared
 * target.
 */
package com.vallanex.sniffing.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffing.R;

public class DownloadingFG_ViewBinding implements Unbinder {
  private DownloadingFG target;

  @UiThread
  public DownloadingFG_ViewBinding(DownloadingFG target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another class makes the lookup throw,
    // naming the quoted field.
    target.mList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mList'", ListView.class);
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_download_hint_lin, "field 'mHintLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mHintLin = null;
  }
}
