/*
 * Reads the reported item's id from the "key" extra. On the commit button it checks that a reason
 * radio button is chosen, posts the report to feedback/report and closes the page once the server
 * answers 200.
 */
package com.vallanex.spby.mvp.act;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.utils.NetHelper;

import org.xutils.http.RequestParams;

/**
 * Reports the material whose server id is the "key" extra: the user picks a reason and it is sent
 * to feedback/report as "report_<id>_<reason>--<app name>".
 */
public class ReportBackAct extends BaseActivity {

    @Override
    public int getRootViewId() {
        return R.layout.ac_report;
    }

    @Override
    public void initEvent() {
        setTitle("举报");
        // A missing extra gives 0, which is still sent as the id.
        int id = getIntent().getIntExtra("key", 0);
        RadioGroup reasons = findViewById(R.id.report_rg);
        findViewById(R.id.report_commit_tv).setOnClickListener(v -> {
            // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no
            // view, and the null check below stops the request.
            RadioButton reason = findViewById(reasons.getCheckedRadioButtonId());
            if (reason == null) {
                ToastUtils.showShort("请选择举报原因");
                return;
            }
            RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.1:8080/videoserver/feedback/report");
            // The problem text joins the id, the reason and the app name; for id 12 it starts with
            // "report_12_".
            params.addBodyParameter("problem", "report_" + id + "_" + reason.getText() + "--" + AppUtils.getAppName());
            params.addBodyParameter("id", "" + id);
            NetHelper.getInstance().requestByXutils(this, params, result -> {
                // Any other code leaves the page open and silent, so the user can press commit
                // again.
                if (result.getCode() == 200) {
                    ToastUtils.showShort("举报成功，我们会尽快处理");
                    finish();
                }
            });
        });
    }
}
