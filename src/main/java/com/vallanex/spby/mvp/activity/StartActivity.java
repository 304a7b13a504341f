/*
 * Runs the launch screen. It leaves at once when the app is relaunched on top of an existing task.
 * Otherwise it goes full screen and shows a dialog through CommonUtils.showPriDialog, whose
 * callback fires two config queries. Each successful query stores its value in preferences and
 * posts message 1 after 500 ms, and the handler opens MainActivity on the first such message while
 * this screen is still open.
 */
package com.vallanex.spby.mvp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

/**
 * @description: 启动页
 */

public class StartActivity extends BaseActivity<ActivityStartBinding> {

    @Override
    public int getRootViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initEvent() {
        // A screen that is not the task root but has an action was launched again on top of an
        // existing task, so finishing returns the user to the screen that was already open.
        if (!isTaskRoot() && getIntent().getAction() != null) {
            finish();
            return;
        }
        try {//设置全屏，且适配刘海屏
            // API 28 and above lets the layout extend into a short-edge display cutout, while
            // older versions hide the title and set the fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } else {
                // requestFeature throws once content has been added, and the catch keeps such a
                // failure from stopping the launch.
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

    public void showDialogProtocol() {
        // Both config requests are sent only when the dialog runs this callback.
        CommonUtils.showPriDialog(this, () -> {
            requestConfig();
            requestShield();
        });
    }

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both requests post message 1 on success; only the first one, while this screen is
            // not yet finishing, starts MainActivity.
            if (msg.what == 1 && !isFinishing()) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    public void requestShield() {
        // Clears the stored shield value before asking, so a request that never succeeds leaves it
        // empty rather than holding an old list.
        SPUtils.putData("SHIELD_DATA", "");
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//config/query");
        params.addBodyParameter("key", "SHIELD_DATA");
        NetHelper.getInstance().requestByXutils(this, params, text -> {
            SPUtils.putData("SHIELD_DATA", text.getData());
            // Only these success callbacks post message 1, so the screen stays until one of them
            // runs.
            mhandler.sendMessageDelayed(mhandler.obtainMessage(1), 500);
        });
    }

    public void requestConfig() {
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//config/query");
        params.addBodyParameter("key", "audit_state");
        NetHelper.getInstance().requestByXutils(this, params, text -> {
            // Stores audit_state in two places, the default blankj SPUtils instance and the app's
            // own SPUtils.
            com.blankj.utilcode.util.SPUtils.getInstance().put("audit_state", text.getData());
            SPUtils.putData("audit_state", text.getData());
            mhandler.sendMessageDelayed(mhandler.obtainMessage(1), 500);
        });
    }


}
