package com.vallanex.spby.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.vallanex.spby.R;

/**
 * Shows the QR code of the users' WeChat group, to be screenshotted and scanned.
 */
public class RgDialog extends Dialog {

    public RgDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rg);
        // Besides the Dialog defaults (back key, touch outside), the close view dismisses it.
        findViewById(R.id.dialog_rg_close).setOnClickListener(v -> dismiss());
    }
}
