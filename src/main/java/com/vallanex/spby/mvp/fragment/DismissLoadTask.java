/*
 * Timer task that hides the given loading dialog when it fires, and does nothing if the dialog is
 * null or no longer showing.
 */
package com.vallanex.spby.mvp.fragment;

import com.vallanex.sniffings.view.dialog.LoadDialog;

import java.util.TimerTask;

class DismissLoadTask extends TimerTask {
    final SonVideoFragment fragment;
    final LoadDialog dialog;
    DismissLoadTask(SonVideoFragment fragment, LoadDialog loadDialog) {
        this.fragment = fragment;
        this.dialog = loadDialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
