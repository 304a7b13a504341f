/*
 * Feedback form where the user enters a problem and a contact method. Both are posted as body
 * parameters through NetHelper. A reply with code 200 shows a success dialog and blocks further
 * submissions from this screen.
 */
package com.vallanex.spby.mvp.act;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.dialog.RgDialog;
import com.vallanex.spby.utils.NetHelper;

import org.xutils.http.RequestParams;

public class HelpAct extends BaseActivity {
    TextView commitTv;
    EditText problemEt;
    EditText relationEt;
    /**
     * Cleared after a 200 reply. As an instance field it starts true again whenever the screen is
     * created anew.
     */
    boolean canSubmit=true;


    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.title_name_tv)).setText("联系我们");
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());


        commitTv = findViewById(R.id.commit_tv);
        problemEt=findViewById(R.id.problem_et);
        relationEt=findViewById(R.id.relation_et);


        initListen();
        // The contact number in the hint comes from the stored feedback_qq value, with a fixed
        // fallback when none is saved.
        problemEt.setHint("请输入遇到的问题或建议，如需要联系人工客服请加QQ"+ SPUtils.getInstance().getString("feedback_qq",
                "123456789"));


    }


    public void initListen() {
        findViewById(R.id.ac_fb_rg).setOnClickListener(v -> {
            new RgDialog(this).show();
            ToastUtils.showLong("截图后使用微信扫一扫");
        });
        commitTv.setOnClickListener(v -> {
            // After a successful submission, taps only show a reminder and send nothing.
            if (!canSubmit) {
                MessageDialog.show(this, "提示", "您已经反馈成功啦，我们会尽快处理，请勿重复提交~");
            } else {
                String problem = problemEt.getText().toString().trim();
                String relation = relationEt.getText().toString().trim();
                // Both fields are trimmed first, so input made only of whitespace counts as empty.
                if (ObjectUtils.isEmpty(problem)||ObjectUtils.isEmpty(relation)){
                    ToastUtils.showShort("问题描述或联系方式不能为空");
                return;
                }
                RequestParams xParams = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver/feedback/commit");
                xParams.addBodyParameter("problem", problem);
                xParams.addBodyParameter("relation", relation);
                NetHelper.getInstance().requestByXutils(this, xParams, result -> {
                    // Any other code shows nothing here and leaves canSubmit true, so the user can
                    // send again.
                    if (result.getCode() == 200) {
                        MessageDialog.show(this, "提示", "提交成功");
                        canSubmit=false;
                    }
                });

            }
        });


    }


    @Override
    public int getRootViewId() {
        return R.layout.activity_help;
    }
}
