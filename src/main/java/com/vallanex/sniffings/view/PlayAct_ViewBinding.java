/*
 * Binds a PlayAct's VideoView, either from a given root view or from the window's decor view, and
 * sets it to null on unbind. A missing id or a wrong view type throws during construction.
 */
package com.vallanex.sniffings.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallanex.sniffings.R;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayAct_ViewBinding implements Unbinder {
  private PlayAct target;

  @UiThread
  public PlayAct_ViewBinding(PlayAct target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayAct_ViewBinding(PlayAct target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null makes a second unbind throw IllegalStateException.
    this.target = null;

    target.videoView = null;
  }
}
