/*
 * Launch screen that shows a protocol dialog and, through its callback, fetches two server
 * settings in sequence. `requestConfig` stores `audit_state`, then calls `requestShield`, which
 * stores `SHIELD_DATA`. That second response schedules a handler message after 500 ms, which opens
 * `MainActivity` and closes this screen.
 */
package com.vallanex.spby.mvp.act;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.MainActivity;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.ActivityStartBinding;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.spby.utils.StatusTitleTool;

import org.xutils.http.RequestParams;

public class StartActivity extends BaseActivity<ActivityStartBinding> {
    @Override
    public int getRootViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initEvent() {
        // When this screen is not the task root and was started with an action, it closes at once
        // instead of running the startup flow again.
        if (!isTaskRoot() && getIntent().getAction() != null) {
            finish();
            return;
        }
        try {
            // On Android P and later the window extends into the display cutout's short edges.
            // Older versions drop the title and go fullscreen. Any failure here is logged and
            // startup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } else {
                //去掉Activity上面的状态栏
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusTitleTool.setStateTitle(this);
        showDialogProtocol();

    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 1 opens the main screen and finishes this one, so back does not return here.
            if (msg.what == 1) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    public void showDialogProtocol() {
        CommonUtils.showPriDialog(StartActivity.this, () -> requestConfig());
    }

    public void requestShield() {
        // The stored shield value is reset to empty before the request and set only in the
        // response callback. Navigation to the main screen happens only from that callback.
        SPUtils.putData("SHIELD_DATA", "");
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//config/query");
        params.addBodyParameter("key", "SHIELD_DATA");
        NetHelper.getInstance().requestByXutils(StartActivity.this, params, data -> {
            SPUtils.putData("SHIELD_DATA", data.getData());
            handler.sendMessageDelayed(handler.obtainMessage(1), 500);
        });
    }

    public void requestConfig() {
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//config/query");
        params.addBodyParameter("key", "audit_state");
        NetHelper.getInstance().requestByXutils(StartActivity.this, params, data -> {
            // The audit flag is written to two preference stores, then the shield request follows,
            // so the two settings are fetched in this order.
            com.blankj.utilcode.util.SPUtils.getInstance().put("audit_state", data.getData());
            SPUtils.putData("audit_state", data.getData());
            requestShield();

        });
    }
}
