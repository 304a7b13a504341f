/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate and onNewIntent both pass the
 * launching intent to the SDK API, which calls onResp. A login response is wrapped, with its error
 * code and auth code, in a WeiXin object and posted on the default EventBus tagged "wxentry". A
 * share response only shows a toast.
 */
package com.vallanex.spby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.utils.ToastUtil;
import com.vallanex.spby.entity.WeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明:微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API field is created here and reused by onNewIntent, so onCreate must run before any
        // later intent is handled.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the first intent.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //code 用户换取access_token的code，仅在ErrCode为0时有效
            String code = ((SendAuth.Resp) baseResp).code;
            // The error code is passed along with the code, so subscribers can check it.
            WeiXin weixin = new WeiXin(baseResp.errCode, code, null);
            VmMessageEvent messageEvent = new VmMessageEvent();
            messageEvent.setMessage("wxentry");
            messageEvent.setObj(weixin);
            EventBus.getDefault().post(messageEvent);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // 分享情况操作
            String msg = "";
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //分享成功
                msg = "分享成功";
            } else {
                //分享失败
                msg = "分享失败";
            }
            ToastUtil.showToast(this, msg);
        }
        // Runs for every response type, including those neither branch handles.
        finish();
    }

}
