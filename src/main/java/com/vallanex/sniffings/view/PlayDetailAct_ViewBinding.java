/*
 * Binds PlayDetailAct's annotated view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any root it is given. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time, with the quoted field name in the error. unbind nulls every field and
 * the stored target.
 */
package com.vallanex.sniffings.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.sniffings.R;
import com.vallanex.sniffings.view.view.VPlayView;

public class PlayDetailAct_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private PlayDetailAct target;

  public PlayDetailAct_ViewBinding(PlayDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayDetailAct_ViewBinding(PlayDetailAct target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing or has another
    // type.
    target.mFileSizeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_size_tv, "field 'mFileSizeTv'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_share_btn, "field 'mShareBtn'", FloatingActionButton.class);
    target.mDlanBtn = Utils.findRequiredViewAsType(source, R.id.ac_detail_dlan_btn, "field 'mDlanBtn'", Button.class);
    target.mLinkBtn = Utils.findRequiredViewAsType(source, R.id.ac_detail_link_btn, "field 'mLinkBtn'", Button.class);
    target.mFilePathTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_save_path, "field 'mFilePathTv'", TextView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_null_lin, "field 'mNullLin'", LinearLayout.class);
    target.mDeleteFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_delete_btn, "field 'mDeleteFb'", FloatingActionButton.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_type_tv, "field 'mTimeTv'", TextView.class);
    target.mMenuLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_play_lin, "field 'mMenuLin'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VPlayView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'mBackIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayDetailAct target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileSizeTv = null;
    target.mShareBtn = null;
    target.mDlanBtn = null;
    target.mLinkBtn = null;
    target.mFilePathTv = null;
    target.mNullLin = null;
    target.mDeleteFb = null;
    target.mTimeTv = null;
    target.mMenuLin = null;
    target.videoView = null;
    target.mBackIv = null;
    target.mNameTv = null;
  }
}
