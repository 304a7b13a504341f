/*
 * Wraps xUtils HTTP calls so that screens send POST or GET requests and get their answer through
 * one of two callback interfaces. getXParams builds the request for a path and attaches an
 * RSA-encrypted JSON block of common client data, and the requestByXutils* methods send it. Some
 * variants parse the body into a Result, and others hand the raw string back. The variants that
 * take bShowDialog share the one tipDialog field for a loading dialog. That dialog is shown before
 * the request starts and dismissed when it succeeds or fails.
 */
package com.vallanex.spby.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.entity.ReqParams;
import com.vallanex.spby.entity.Result;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetHelper {
    private NetHelper() {
    }

    /**
     * Eagerly created single instance. The private constructor means every caller shares it, and
     * with it the tipDialog field.
     */
    private static NetHelper netUtils = new NetHelper();

    public static NetHelper getInstance() {
        return netUtils;
    }

    /**
     * Builds the common request for a path: a JSON ReqParams made of the current time in
     * milliseconds, a device id, the app version name and the channel. It is RSA-encrypted and
     * added as the common_data body field. The URL comes from ServerHost.resolve(path), and
     * callers add their own body fields afterwards.
     */
    public RequestParams getXParams(String path) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                .create();
        String deviceId;
        // The real device id is sent only when the stored "one_opne_app" value is "1". The default
        // is "0", so a missing entry also sends the fixed placeholder string.
        if (SPUtils.getData("one_opne_app", "0").equals("1"))
            deviceId = CommonUtils.getDevice_id();
        else
            deviceId = "notaccpri";
        String json = gson.toJson(new ReqParams(System.currentTimeMillis(), deviceId,
                AppUtils.getAppVersionName(), CommonUtils.getChannel()));
        RequestParams params = new RequestParams(ServerHost.resolve(path));
        params.addBodyParameter("common_data", RSAEncrypt.encrypt(json));
        return params;
    }

    /**
     * Posts the request and parses the body into a Result. The callback receives that Result
     * whatever its code is.
     */
    public void requestByXutils(Context context, RequestParams params, ICallBackByString callBack) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result response = DataTools.gson.fromJson(result, Result.class);
                    // Both branches make the same call, so a code of 200 and any other code reach
                    // the caller in the same way.
                    if (response.getCode() == 200) {
                        if (callBack != null) {
                            callBack.onCallBack(response);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onCallBack(response);
                        }
                    }
                } catch (Exception e) {
                    // A body that fails to parse, or an exception thrown by the caller's handler,
                    // ends in a toast only. The callback is not told.
                    ToastUtils.showShort("网络出错");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors also end in a toast only. This variant has no error path into
                // the callback.
                ToastUtils.showShort("网络出错");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Same parse-and-forward flow as requestByXutils, without the code comparison.
     */
    public void requestByXutilsNocheack(Context context, RequestParams params, ICallBackByString callBack) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result response = DataTools.gson.fromJson(result, Result.class);
                    if (callBack != null)
                        callBack.onCallBack(response);
                } catch (Exception e) {
                    ToastUtils.showShort("网络出错");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // Built again for the calling screen unless the last one is still showing.
    QMUITipDialog tipDialog;

    /**
     * Posts with an optional loading dialog and reports every outcome to the callback. A parsed
     * Result goes to onCallBack, and parse failures, handler exceptions, network errors and
     * cancellation go to onErrors.
     */
    public void requestByXutilsNotCheckResultVip(Context context, RequestParams params, boolean bShowDialog, ICallBackByString callBack) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
            }
            tipDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes even when the body turns
                // out to be unparseable.
                if (bShowDialog)
                    tipDialog.dismiss();
                try {
                    Result result1 = DataTools.gson.fromJson(result, Result.class);
                    if (callBack != null)
                        callBack.onCallBack(result1);
                } catch (Exception e) {
                    ToastUtils.showShort("连接异常");
                    if (callBack != null)
                        callBack.onErrors();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (callBack != null)
                    callBack.onErrors();
                if (bShowDialog)
                    tipDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request is reported as a failure through onErrors, so a caller
                // waiting on the result is not left hanging.
                if (callBack != null)
                    callBack.onErrors();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * GET counterpart of requestByXutilsNotCheckResult. The raw body string goes to the callback
     * without any parsing.
     */
    public void requestByXutilsNotCheckResultGet(Context context, RequestParams params, boolean bShowDialog, ICallBack callBack) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
            }
            tipDialog.show();
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog)
                    tipDialog.dismiss();
                try {
                    // Nothing is parsed here, so this try only guards the caller's own handler. An
                    // exception thrown there becomes a toast and a call to onError.
                    if (callBack != null)
                        callBack.onCallBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (callBack != null)
                        callBack.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog)
                    tipDialog.dismiss();
                if (callBack != null)
                    callBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.d("onCancelled");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts and passes the unparsed body string to ICallBack. The dialog handling matches the GET
     * variant, and cancellation is only logged.
     */
    public void requestByXutilsNotCheckResult(Context context, RequestParams params, boolean bShowDialog, ICallBack callBack) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
            }
            tipDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog)
                    tipDialog.dismiss();
                try {
                    if (callBack != null)
                        callBack.onCallBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (callBack != null)
                        callBack.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog)
                    tipDialog.dismiss();
                if (callBack != null)
                    callBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.d("onCancelled");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same behaviour as requestByXutilsNotCheckResult, line for line.
     */
    public void requestByXutilsProxyResult(Context context, RequestParams params, boolean bShowDialog, ICallBack callBack) {
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
            }
            tipDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog)
                    tipDialog.dismiss();
                try {
                    if (callBack != null)
                        callBack.onCallBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                    if (callBack != null)
                        callBack.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog)
                    tipDialog.dismiss();
                if (callBack != null)
                    callBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.d("onCancelled");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Receives a Result parsed from JSON. onCallBack may throw, and the request methods catch that
     * exception.
     */
    public interface ICallBackByString {
        void onCallBack(Result ret) throws Exception;

        /**
         * A no-op default, so a caller can pass a lambda that handles only the result.
         */
        default void onErrors() {
        }
    }

    /**
     * Receives the raw response body. This interface has two abstract methods, so callers must
     * implement both, and the error path always runs.
     */
    public interface ICallBack {
        void onCallBack(String ret) throws Exception;

        void onError();
    }
}
