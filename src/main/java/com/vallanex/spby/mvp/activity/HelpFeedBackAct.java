/*
 * Feedback form screen: the user enters a problem and contact details, and the submit button sends
 * both trimmed values as body parameters through NetHelper. The canSubmit flag is cleared after a
 * successful reply, which turns later taps into a reminder dialog instead of another request.
 */
package com.vallanex.spby.mvp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.utils.NetHelper;

import org.xutils.http.RequestParams;

public class HelpFeedBackAct extends BaseActivity {

    TextView commitTv;
    EditText problemEt, relationEt ;

    /**
     * Starts true and becomes false only after a reply with code 200. It is never set back, so
     * each screen instance allows one successful submission.
     */
    boolean canSubmit = true;

    @Override
    public void initEvent() {

        TextView title_name_tv = findViewById(R.id.title_name_tv);
        title_name_tv.setText("联系我们");
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitTv = findViewById(R.id.commit_tv);
        problemEt = findViewById(R.id.problem_et);
        relationEt = findViewById(R.id.relation_et);

        initListen();

        // The hint ends with a value read from stored preferences under "feedback_qq", with a
        // built-in fallback when nothing is stored.
        problemEt.setHint("请输入遇到的问题或建议，如需要联系人工客服请加QQ"+ SPUtils.getInstance().getString("feedback_qq","100000001"));
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_help;
    }

    public void initListen() {
        commitTv.setOnClickListener(view -> {

            // After a successful submission, each tap only shows this dialog and sends nothing.
            if(!canSubmit){
                MessageDialog.show(this, "提示", "您已经反馈成功啦，我们会尽快处理，请勿重复提交~");
            }else {
                String problemStr = problemEt.getText().toString().trim();
                String relationStr = relationEt.getText().toString().trim();
                //判断是否有空值
                if(ObjectUtils.isEmpty(problemStr) || ObjectUtils.isEmpty(relationStr)){
                    ToastUtils.showShort("问题描述或联系方式不能为空");
                    return;
                }
                RequestParams requestParams = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver/feedback/commit");
                requestParams.addBodyParameter("problem", problemStr);
                requestParams.addBodyParameter("relation", relationStr);
                NetHelper.getInstance().requestByXutils(this, requestParams, result -> {
                    // Only a 200 code marks success; any other result leaves canSubmit true so the user
                    // can retry, with no message shown.
                    if (result.getCode() == 200) {
                        MessageDialog.show(this, "提示", "提交成功");
                        canSubmit = false;
                    }
                });
            }
        });
    }

}
