/*
 * Shows the bundled page listing collected personal information in a WebView, reusing the
 * agreement page's ac_pri layout.
 */
package com.vallanex.spby.mvp.act;

import android.webkit.WebView;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;

/**
 * The list of the personal information the app collects (assets/private.html).
 */
public class PrivateAct extends BaseActivity {

    @Override
    public void initEvent() {
        setTitle("信息收集清单");
        WebView webView = findViewById(R.id.statement_wv);
        webView.loadUrl("file:///android_asset/private.html");
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }
}
