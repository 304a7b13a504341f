/*
 * Gates paid content behind a VIP check and starts Alipay or WeChat payments. isThrough asks isVIP
 * about a URL and then runs the caller's action or sends the user to pay or log in. The two order
 * methods post to the server through NetWorkHelper. Each then hands the returned order data to the
 * payment SDK and reports back through the caller's Handler, tagged with SDK_PAY_FLAG or
 * SDK_WECHAT_FLAG.
 */
package com.vallanex.spby.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.vallanex.sniffings.model.Result;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.mvp.act.PayActivity;
import com.vallanex.spby.mvp.act.UserLoginActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class PayHelper {
    private PayHelper() {
    }

    /**
     * Eager singleton behind a private constructor.
     */
    private static PayHelper payHelper = new PayHelper();

    public synchronized static PayHelper getInstance() {
        return payHelper;
    }

    /**
     * Runs runnable only when the user is a VIP or the app is in audit mode. Otherwise a logged-in
     * user is sent to PayActivity with the URL, and anyone else to login with the pay flag set.
     */
    public void isThrough(String url, Context context, Runnable runnable) {
        if (StringUtils.isNotBlank(url)) {
            try {
                // Drops the query string, so "a/b?x=1" is checked as "a/b". A blank URL skips this
                // step and is passed on unchanged.
                url = url.split("\\?")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String finalUrl = url;
        PayHelper.getInstance().isVIP(finalUrl, context, (code, result) -> {
            if (code) {
                runnable.run();
                return;
            }
            // Audit mode lets the action through without VIP status.
            if (SPUtils.isAudit()) {
                runnable.run();
            } else {
                // Login is judged by a non-empty "isLogin" entry in the blankj SPUtils store,
                // which is separate from the imported SPUtils.
                if (ObjectUtils.isNotEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("isLogin", null))) {
                    // Clears the stored vip_info before the payment screen opens.
                    com.blankj.utilcode.util.SPUtils.getInstance().put("vip_info", "");
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("source_url", finalUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    intent.putExtra(UserLoginActivity.TO_PAY_VALUE, UserLoginActivity.TO_PAY);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the user id and the URL, and reports true only for a successful Result whose data is
     * non-empty and not the text "null" or "NULL".
     */
    public void isVIP(String playing_url, Context context, NetWorkHelper.ICallBackByVIP callBackByVIP) {
        String url = "http://203.0.113.1:8080/byzsserver/vip/getvipinfo";
        RequestParams params = NetWorkHelper.getInstance().getXParams(url);
        params.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        params.addBodyParameter("url", playing_url);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, params, false, b -> {
            if (b.isSuccess()) {
                String vipInfo = b.getData();
                // For example, success with data "null" reports false, and success with data
                // "{...}" reports true.
                if ((ObjectUtils.isNotEmpty(vipInfo)) && !(vipInfo.equals("null") || vipInfo.equals("NULL"))) {
                    callBackByVIP.onCallBack(true, b);
                } else {
                    callBackByVIP.onCallBack(false, b);
                }
            } else {
                // Code 201 additionally stores its data under "sub_vip_info" before reporting
                // false. Every other failure code only reports false.
                if (b.getCode() == 201) {
                    com.blankj.utilcode.util.SPUtils.getInstance().put("sub_vip_info",b.getData());
                    callBackByVIP.onCallBack(false, b);
                } else {
                    callBackByVIP.onCallBack(false, b);
                }
            }
        });
    }

    /**
     * Requests an Alipay order string for vipType and pays it. context must be an Activity because
     * of the PayTask cast.
     */
    public void reqZfbOrderInfo(Context context, String vipType, Handler handler) {
        RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/byzsserver/alipay/placeOreder");
        params.addBodyParameter("goods_name", vipType);
        params.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        NetWorkHelper.getInstance().requestByXutils(params, b -> {
            // PayTask.payV2 blocks until payment finishes, so it runs on a new thread, and the
            // result map is posted back through the handler.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask((Activity) context);
                // With no order data the thread just ends, and the handler receives no message.
                if (ObjectUtils.isEmpty(b.getData())) {
                    return;
                }
                Map<String, String> result = alipay.payV2(b.getData(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        });
    }

    /**
     * Registers the app with the WeChat SDK, requests a prepay order for vipType, and launches
     * WeChat Pay from the returned fields.
     */
    public void reqWeChatOrderInfo(Context context, String vipType, Handler handler) {
        IWXAPI api;
        String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.1:8080/byzsserver/wechat/apppay");
        params.addBodyParameter("viptype", vipType);
        params.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        Message msg = new Message();
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(context, params, false, result -> {
            if (result.isSuccess()) {
                String res = result.getData();
                // The data string is parsed as a JSON object whose values are read as strings and
                // copied field by field into PayReq.
                Map<String, String> map = new Gson().fromJson(res, Map.class);
                if (map != null) {
                    String appid = map.get("appid");
                    String partnerid = map.get("partnerid");
                    String prepayid = map.get("prepayid");
                    String pg = map.get("package");
                    String noncestr = map.get("noncestr");
                    String timestamp = map.get("timestamp");
                    String extdata = map.get("extdata");
                    String sign = map.get("sign");//签名
                    //调起微信支付,调用sendReq,参数为PayReq，调起支付的参数必须与服务端返回数据一致
                    PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.packageValue = pg;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    req.extData = extdata;
                    req.sign = sign;
                    // sendReq only reports whether the request was handed to WeChat. The payment
                    // outcome itself is not shown here.
                    boolean b = api.sendReq(req);
                    Log.e("lxy_t", b + "");
                    if (b) {
                        msg.what = SDK_WECHAT_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    }
                }
            }
            // Failure, a null map or a refused sendReq also sends SDK_WECHAT_FLAG with the Result.
            // The handler gets one message either way and must inspect obj itself.
            msg.what = SDK_WECHAT_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        });
    }

    /**
     * Message.what tags that let the handler tell an Alipay result map (1) from a WeChat Result
     * (0).
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_WECHAT_FLAG = 0;
}
