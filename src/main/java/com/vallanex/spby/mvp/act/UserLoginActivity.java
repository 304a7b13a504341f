/*
 * The button starts a WeChat auth request. Event then receives WeChat's answer, which
 * WXEntryActivity posts as a "wxentry" message. A good answer's code goes to user/wechatlogin, and
 * the returned user JSON and its id are stored in SPUtils. Success closes the page, opening
 * PayActivity first when the TO_PAY flag was passed.
 */
package com.vallanex.spby.mvp.act;

import android.content.Intent;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.WeiXin;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.NetHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * WeChat sign-in. WXEntryActivity posts WeChat's answer as "wxentry"; its code is exchanged with
 * the server for the user, stored as "isLogin" (user JSON) and "user_id". Opened with
 * TO_PAY_VALUE = TO_PAY, a sign-in goes on to the VIP purchase.
 */
@UserEvent
public class UserLoginActivity extends BaseActivity {
    /**
     * Intent extra key; a caller sets it to TO_PAY so that a successful sign-in continues to the
     * purchase page.
     */
    public static final String TO_PAY_VALUE = "TO_PAY_VALUE";
    public static final int TO_PAY = 1;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void initEvent() {
        setTitle("登录");
        findViewById(R.id.login_wx_btn).setOnClickListener(v -> {
            // The API is created and registered on each tap before the installed check, so the
            // auth request always goes through a registered API.
            IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
            api.registerApp(APP_ID);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShort("您还未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; the state "login" is only attached to the request.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        // Other messages on the shared event bus, such as payment results, pass through untouched.
        if (!ObjectUtils.equals(event.getMessage(), "wxentry")) {
            return;
        }
        // A "wxentry" message is expected to carry a WeiXin object; only ERR_OK goes on to the
        // server exchange.
        WeiXin weiXin = (WeiXin) event.getObj();
        if (weiXin.getErrCode() != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort("登录失败");
            return;
        }
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver/user/wechatlogin");
        params.addBodyParameter("code", weiXin.getCode());
        NetHelper.getInstance().requestByXutils(this, params, result -> {
            // A non-200 code or an empty or blank body both count as a failed sign-in, and nothing
            // is stored.
            if (result.getCode() != 200 || StringUtils.isBlank(result.getData())) {
                ToastUtils.showShort("登录失败");
                return;
            }
            SPUtils.getInstance().put("isLogin", result.getData());
            // optInt yields 0 when the JSON has no id, the same value getUserId returns for a
            // signed-out user.
            SPUtils.getInstance().put("user_id", new JSONObject(result.getData()).optInt("id"));
            // Without the extra the default 0 never equals TO_PAY, so a plain sign-in only closes.
            if (getIntent().getIntExtra(TO_PAY_VALUE, 0) == TO_PAY) {
                startActivity(new Intent(this, PayActivity.class));
            }
            finish();
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_login;
    }
}
