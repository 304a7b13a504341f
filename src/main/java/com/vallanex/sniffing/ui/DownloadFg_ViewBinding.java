/*
 * Wires a DownloadFg's indicator, pager and back-icon fields to views found under a given root,
 * and clears them again in unbind. The constructor must run before those fields are used, and
 * unbind may run only once.
 */
package com.vallanex.sniffing.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DownloadFg_ViewBinding implements Unbinder {
  private DownloadFg target;

  @UiThread
  public DownloadFg_ViewBinding(DownloadFg target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. The quoted field
    // name only appears in the exception thrown when a required view is missing or has another
    // type.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator6, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.fg_download_vp, "field 'mVp'", ViewPager.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'mBackIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mVp = null;
    target.mBackIv = null;
  }
}
