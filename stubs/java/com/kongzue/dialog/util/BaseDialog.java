// Stand-in for Kongzue DialogV3, written for this project.
package com.kongzue.dialog.util;

/** Base of the dialogs handed to button listeners. */
public abstract class BaseDialog {

    /** Closes the dialog. */
    public abstract void doDismiss();
}
