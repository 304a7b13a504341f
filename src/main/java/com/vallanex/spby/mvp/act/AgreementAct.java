/*
 * Shows the bundled agreement page in a WebView, using the same ac_pri layout as the
 * information-list page.
 */
package com.vallanex.spby.mvp.act;

import android.webkit.WebView;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;

/**
 * The user agreement and privacy policy page (assets/agreement.html).
 */
public class AgreementAct extends BaseActivity {

    @Override
    public void initEvent() {
        setTitle("用户协议与隐私政策");
        WebView webView = findViewById(R.id.statement_wv);
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }
}
