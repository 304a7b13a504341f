/*
 * Copies three views of a DownloadFg from the given root view into its fields (a MagicIndicator, a
 * ViewPager and a back ImageView), and sets them to null again on unbind. Each lookup throws
 * during construction if the id is missing or the view has another type, and unbind works only
 * once.
 */
package com.vallanex.sniffings.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DownloadFg_ViewBinding implements Unbinder {
  private DownloadFg target;

  @UiThread
  public DownloadFg_ViewBinding(DownloadFg target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator6, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.fg_download_vp, "field 'mVp'", ViewPager.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'mBackIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.mMagicIndicator = null;
    target.mVp = null;
    target.mBackIv = null;
  }
}
