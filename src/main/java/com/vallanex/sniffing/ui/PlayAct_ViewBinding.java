/*
 * Binds PlayAct's VideoView field to the view with id player, searching the window's decor view by
 * default, and sets it to null on unbind. A second unbind throws because target is already
 * cleared.
 */
package com.vallanex.sniffing.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffing.R;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayAct_ViewBinding implements Unbinder {
  private PlayAct target;

  @UiThread
  public PlayAct_ViewBinding(PlayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayAct_ViewBinding(PlayAct target, View source) {
    this.target = target;

    // The lookup throws if no view with this id exists or if that view is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
