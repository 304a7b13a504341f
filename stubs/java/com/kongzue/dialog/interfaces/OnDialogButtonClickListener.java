// Stand-in for Kongzue DialogV3, written for this project.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog button's listener. */
public interface OnDialogButtonClickListener {

    /** Returns true to keep the dialog open, false to let it close. */
    boolean onClick(BaseDialog baseDialog, View v);
}
