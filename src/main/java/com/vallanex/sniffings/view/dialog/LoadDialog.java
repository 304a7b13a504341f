/*
 * Builds a modal loading dialog in the loadingDialogStyle theme, whose content is dialog_load with
 * an optional custom message.
 */
package com.vallanex.sniffings.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallanex.sniffings.R;

/**
 * A small loading dialog: a spinner with a message ("加载中..." when none is given).
 */
public class LoadDialog extends Dialog {

    private final String message;

    public LoadDialog(@NonNull Context context) {
        // Passing null leaves whatever text dialog_load itself gives dialog_load_tv.
        this(context, null);
    }

    public LoadDialog(@NonNull Context context, String message) {
        super(context, R.style.loadingDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        // TextUtils.isEmpty counts both null and "" as no message, so in either case the layout's
        // own text stays.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = findViewById(R.id.dialog_load_tv);
            messageTv.setText(message);
        }
    }
}
