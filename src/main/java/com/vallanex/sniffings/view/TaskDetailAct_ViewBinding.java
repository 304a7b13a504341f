/*
 * Binds TaskDetailAct's annotated view fields. Each constructor looks up every id in a source view
 * and casts it to the field's type. unbind later sets all those fields to null. The activity must
 * have its content view set before binding, because lookups run against its window.
 */
package com.vallanex.sniffings.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.sniffings.R;

public class TaskDetailAct_ViewBinding implements Unbinder {
  private TaskDetailAct target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated.
   */
  public TaskDetailAct_ViewBinding(TaskDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when an id is absent or has a different view type, naming the
   * field in its message; all eleven fields are assigned here.
   */
  public TaskDetailAct_ViewBinding(TaskDetailAct target, View source) {
    this.target = target;

    target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_name_tv, "field 'mFileNameTv'", TextView.class);
    target.mFileSizeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_size_tv, "field 'mFileSizeTv'", TextView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.ac_detail_play_btn, "field 'mPlayBtn'", Button.class);
    target.mFilePathTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_save_path, "field 'mFilePathTv'", TextView.class);
    target.mFileRv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_rv, "field 'mFileRv'", RecyclerView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_null_lin, "field 'mNullLin'", LinearLayout.class);
    target.mShareFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_share_btn, "field 'mShareFb'", FloatingActionButton.class);
    target.mDeleteFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_delete_btn, "field 'mDeleteFb'", FloatingActionButton.class);
    target.mCopyFb = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_copy_btn, "field 'mCopyFb'", FloatingActionButton.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_type_tv, "field 'mTypeTv'", TextView.class);
    target.mMenuLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_play_lin, "field 'mMenuLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailAct target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released once the activity no longer uses
    // them.
    target.mFileNameTv = null;
    target.mFileSizeTv = null;
    target.mPlayBtn = null;
    target.mFilePathTv = null;
    target.mFileRv = null;
    target.mNullLin = null;
    target.mShareFb = null;
    target.mDeleteFb = null;
    target.mCopyFb = null;
    target.mTypeTv = null;
    target.mMenuLin = null;
  }
}
