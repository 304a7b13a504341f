/*
 * Shows the pay_result layout and passes the intent to the WeChat SDK, which calls onResp. A
 * payment response is posted on the default EventBus as a VmMessageEvent whose message is "200"
 * for success or "400" otherwise, and then the activity finishes.
 */
package com.vallanex.spby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.spby.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明:微信支付统一回调地址
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信请求响应回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 判断是否支付成功
            VmMessageEvent messageEvent = new VmMessageEvent();
            // Same as errCode == 0. For example, an errCode of -2 gives "400".
            if (String.valueOf(resp.errCode).equals("0")) {
                messageEvent.setMessage("200");
            } else {
                messageEvent.setMessage("400");
            }
            EventBus.getDefault().post(messageEvent);
            // Only payment responses close the activity; other response types leave it open.
            finish();
        }
    }


}
