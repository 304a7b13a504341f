/*
 * Shows the legal statement page fl.html, bundled in the app assets, in a WebView with JavaScript
 * enabled. A loading dialog covers the screen until the page finishes.
 */
package com.vallanex.spby.mvp.act;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.vallanex.sniffings.utils.DialogUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;

 public class LegalAct extends BaseActivity {

        WebView webView;


    @Override
    public void initEvent() {
        StatusBarUtil.setStatusBarDarkTheme(LegalAct.this,true);
        final TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("法律声明");
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        webView=findViewById(R.id.statement_wv);
        // Shown before loading starts; onPageFinished below is the only place that dismisses it.
        LoadDialog load = DialogUtils.getLoadDigLo(this, "加载中");
        load.show();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.loadUrl("file:///android_asset/fl.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                load.dismiss();
            }
        });



    }




    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }
}
