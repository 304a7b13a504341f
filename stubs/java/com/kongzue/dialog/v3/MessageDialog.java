// Stand-in for Kongzue DialogV3, written for this project.
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A message dialog with an OK and an optional cancel button, shown as an AlertDialog on the
 * activity. A button closes the dialog unless its listener returns true.
 */
public class MessageDialog extends BaseDialog {

    private static final String DEFAULT_OK = "确定";

    private final AlertDialog dialog;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(AppCompatActivity activity, String title, String message, String ok,
            String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, null);
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        }
        dialog = builder.create();
    }

    /** Shows title and message with a default OK button. */
    public static MessageDialog show(AppCompatActivity activity, String title, String message) {
        return show(activity, title, message, DEFAULT_OK, null);
    }

    /** Shows title and message with an OK button. */
    public static MessageDialog show(AppCompatActivity activity, String title, String message,
            String okButton) {
        return show(activity, title, message, okButton, null);
    }

    /** Shows title and message with OK and cancel buttons. */
    public static MessageDialog show(AppCompatActivity activity, String title, String message,
            String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog(activity, title, message,
                okButton == null ? DEFAULT_OK : okButton, cancelButton);
        messageDialog.dialog.show();
        messageDialog.wire(DialogInterface.BUTTON_POSITIVE, true);
        messageDialog.wire(DialogInterface.BUTTON_NEGATIVE, false);
        return messageDialog;
    }

    private void wire(int which, final boolean ok) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener((View v) -> {
            OnDialogButtonClickListener listener = ok ? okListener : cancelListener;
            if (listener == null || !listener.onClick(this, v)) {
                doDismiss();
            }
        });
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Whether the back key and a touch outside close the dialog. */
    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void doDismiss() {
        dialog.dismiss();
    }
}
