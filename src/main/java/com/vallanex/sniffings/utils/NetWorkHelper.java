/*
 * Runs this app's HTTP traffic through one shared instance that is built when the class loads,
 * with one OkHttpClient and one thread pool. Form posts to the app's own server go through xUtils
 * (`x.http()`): `getXParams` or `getXParamsContainsCreateTime` builds the encrypted parameters,
 * and a `requestByXutils*` method posts them, parses the reply into a `Result` and hands it to a
 * callback. Page and header fetches use the shared OkHttpClient with browser-like headers, either
 * blocking (`requestNetByOkhttpGet`, the header and stream methods) or through a callback. Every
 * URL passes through `ServerHost.resolve` before it is sent.
 */
package com.vallanex.sniffings.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vallanex.sniffings.model.ReqParams;
import com.vallanex.sniffings.model.Result;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.utils.ServerHost;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds the class state: the single instance, the shared OkHttpClient, the thread pool and the
 * loading dialog that one request method reuses.
 */
public class NetWorkHelper {

    /**
     * Set once by the static block and returned by `getInstance`; the constructor is private, so
     * no other instance exists.
     */
    private static NetWorkHelper netUtils ;
    /**
     * Static, but assigned in the constructor, so it stays null until the static block has run;
     * every `getOkHttpClient` caller shares this client.
     */
    private static OkHttpClient okHttpClient = null;
    /**
     * Kept between calls so that `requestByXutilsNotCheckResultVip` can reuse a dialog that is
     * still showing instead of stacking another.
     */
    QMUITipDialog tipDialog;
    /**
     * 线程池
     */
    private ThreadPoolExecutor superThreadPool;

    static {
        // Built eagerly at class load, so `getInstance` needs no lock and never returns null.
        netUtils = new NetWorkHelper();
    }

    private NetWorkHelper() {
        okHttpClient = new OkHttpClient();
        // With a SynchronousQueue nothing waits in a queue: each task goes to an idle thread, or a
        // new thread is started, with no upper limit. Threads above the four core threads end
        // after 3 idle seconds.
        superThreadPool = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 3, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public static NetWorkHelper getInstance() {
        return netUtils;
    }

    /**
     * 用我们全局的超级线程池来执行任务；
     * @param runnable
     */
    public void executeTask(Runnable runnable){
        // Returns at once; the task runs on a pool thread, so it must not touch views directly.
        superThreadPool.execute(runnable);
    }

    /**
     * Builds xUtils POST parameters whose only body field, `common_data`, holds the RSA-encrypted
     * JSON of a `ReqParams` (current time in milliseconds, login status, app version and channel).
     */
    public RequestParams getXParams(String url){
        // Default login status, used until the stored flag below reads "1".
        String loginStatus = "notaccpri";
        if(SPUtils.getData("one_opne_app","0").equals("1")){
            loginStatus = SPUtils.getSingleValue();
        }
        ReqParams reqParams = new ReqParams(new Date().getTime(), loginStatus,SPUtils.getAppVersionName(),SPUtils.getChannel());
        String param = DataParseTools.gson.toJson(reqParams);
        String enParam = RSAEncrypt.encrypt(param);
        RequestParams params = new RequestParams(ServerHost.resolve(url));
        params.addBodyParameter("common_data", enParam);
        return params;
    }

    /**
     * Same as `getXParams`, except that it always sends the stored value, with no flag check, and
     * sends the create-time-and-channel value in place of the bare channel.
     */
    public RequestParams getXParamsContainsCreateTime(String url){
        ReqParams reqParams = new ReqParams(new Date().getTime(), SPUtils.getSingleValue(),SPUtils.getAppVersionName(),SPUtils.getCreateTimeAndChannel());
        String param = DataParseTools.gson.toJson(reqParams);
        String enParam = RSAEncrypt.encrypt(param);
        RequestParams params = new RequestParams(ServerHost.resolve(url));
        params.addBodyParameter("common_data", enParam);
        return params;
    }

    /**
     * Only builds the POST call; the caller must still run `execute` or `enqueue` on it.
     */
    public Call getCall(String url, RequestBody requestBody){
        Request request = new Request.Builder()
                .url(ServerHost.resolve(url)).post(requestBody).build();
        return okHttpClient.newCall(request);
    }
    /**
     * 请求前的header
     * @param url
     * @return
     */
    public Map<String, String> getHeadMap(String url){
        Map<String, String> map = new HashMap<String, String>();
        try {
            URI uri = new URI(url);
            // The Referer is the scheme and host of `url`, as built by `getReferer`.
            String referer = getInstance().getReferer(url);
            map.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36");
            map.put("Connection", "keep-alive");
            // `getHost` gives null for a URI without an authority; HashMap accepts that as the
            // value.
            map.put("Host", uri.getHost());
            map.put("Referer", referer);
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    public OkHttpClient getOkHttpClient(){
        return okHttpClient;
    }

    /**
     * Posts `param` and passes every parsed `Result` to the callback, whatever its code. A parse
     * failure and an exception from the callback both end in the same toast.
     */
    public void requestByXutilsNotCheckResultVip(final Context context, final RequestParams param, final boolean bShowDialog, ICallBackByString callBack){
        if(bShowDialog){
            // The tip dialog is built again with this caller's context, unless the last one is
            // still showing.
            if (ObjectUtils.isEmpty(tipDialog) || !tipDialog.isShowing()) {
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
            }
            tipDialog.show();
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing, so the dialog closes even if parsing or the callback
                // throws.
                if(bShowDialog){
                    tipDialog.dismiss();
                }
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if(null != callBack){
                        callBack.onCallBack(dataResult);
                    }
                }catch (Exception e){
                    ToastUtils.showShort("连接异常");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if(bShowDialog){
                    tipDialog.dismiss();
                }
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
     * Parses with a new Gson each time and passes the `Result` to the callback whether or not the
     * code is 200. Parse errors and network errors are only logged; the callback is not called for
     * them.
     */
    public void requestByXutilString(final RequestParams param,ICallBackByString callBack){
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result dataResult = new Gson().fromJson(result, Result.class);
                    if (200 == dataResult.getCode()){ //成功
                        if(null != callBack){
                            callBack.onCallBack(dataResult);
                        }
                    }else{
                        if(null != callBack){
                            callBack.onCallBack(dataResult);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w("onError", "onError: "+ex.getMessage());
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
     * Gets the parsed reply; it may throw, because each caller catches inside its xUtils success
     * handler.
     */
    public interface ICallBackByString{
        void onCallBack(Result result)throws Exception;
    }

    /**
     * Posts `param` asynchronously on the shared client. OkHttp runs its callbacks on a background
     * thread, so both outcomes move to the UI thread through `runOnUiThread`; `context` must
     * therefore be an Activity.
     */
    public void requestNetByOkhttp(final Context context, String url, RequestBody param, INetCallBack netCallBack){
        Request request = new Request.Builder()
                .url(ServerHost.resolve(url)).post(param).build();
        getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity)context).runOnUiThread(()-> ToastUtil.showToast(context,"网络出错"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp thread, because `string()` does blocking
                // I/O; only the finished string moves to the UI thread.
                String responseStr = response.body().string();
                ((Activity)context).runOnUiThread(()->{
                    try {
                        netCallBack.onResponse(responseStr);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast(context,"网络出错");
                    }
                });
            }
        });
    }

    /**
     * Gets the raw reply text; it may throw, and each caller catches that.
     */
    public interface INetCallBack{
        void onResponse(String responseStr)throws Exception;
    }

    /**
     * Shows a loading dialog, then sends a GET through `enqueue`, so the method returns before the
     * reply arrives. The callback runs on OkHttp's background thread, not the UI thread, and it is
     * not called on failure.
     */
    public static void synNetByOkhttpGet(Context context,String url,final INetCallBack callback){
        try {
            LoadDialog loadDigLo = DialogUtils.getLoadDigLo(context,"");
            loadDigLo.show();
            URI uri = new URI(url);
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive").addHeader("Host",uri.getHost())
                    .url(ServerHost.resolve(url)).build();
            getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadDigLo.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Dismissed before the body is read, so the dialog closes even if reading or
                    // the callback fails.
                    loadDigLo.dismiss();
                    String body = response.body().string();
                    try {
                        callback.onResponse(body);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocking GET, so it must run off the main thread (for example through `executeTask`). It
     * gives the body text, null when the declared length is over 10 MiB (10 × 1024 × 1024 =
     * 10,485,760 bytes), and "" on an exception or a missing body.
     */
    public String requestNetByOkhttpGet(String url,String referer){
        try {
            URI uri = new URI(url);
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive").addHeader("Host",uri.getHost())
                    .addHeader("Referer",referer).url(ServerHost.resolve(url)).build();
            Response response = getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if(null != body){
                // `contentLength` is -1 when the server sends no length, so such bodies pass the
                // check and are read in full.
                long contentLength = body.contentLength();
                if(contentLength > 10 * 1024 * 1024){ //输出的是字节，所以是1024*1024
                    return null;
                }
                return body.string();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 西瓜视频专用
     * @param url
     * @return
     */
    public String requestXiguaByOkhttpGet(String url){
        try {
            URI uri = new URI(url);
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive").addHeader("Host",uri.getHost())
                    .addHeader("Referer","https://www.ixigua.com/").url(ServerHost.resolve(url)).build();
            Response response = getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            return body.string();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Blocking request that builds a Range header from a separate length lookup and gives only the
     * response headers, or null on any exception.
     */
    public Headers requestHeaderByOkhttp(String url,String referer){
        try {
            // `newBuilder().build()` makes a separate client that starts from the shared client's
            // settings.
            OkHttpClient okHttpClient = NetWorkHelper.okHttpClient.newBuilder().build();
            URI uri = new URI(url);
            String host = uri.getHost();
            long contentLength = OkHttpUtil.getContentLength(url, host, referer);
            String range = "";
            // Example: a length of 5000 gives "bytes=0-5000"; a negative length, meaning unknown,
            // gives "0".
            if(contentLength < 0){
                range = "0";
            }else{
                range = "bytes=0-"+contentLength;
            }
            Request request = new Request.Builder()
                    .addHeader("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg,application/x-shockwave-flash, application/xaml+xml,application/vnd.ms-xpsdocument, application/x-ms-xbap,application/x-ms-application, application/vnd.ms-excel,application/vnd.ms-powerpoint, application/msword, */*")
                    .addHeader("Accept-Language", "zh-CN").addHeader("Charset", "UTF-8")
                    .addHeader("Connection", "close")
                    .addHeader("Host", host)
                    .addHeader("Referer", referer)
                    .addHeader("RANGE", range)
                    .addHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1")
                    .url(ServerHost.resolve(url)).build();
            Response response = okHttpClient.newCall(request).execute();
            // Closing frees the connection without reading the body; the headers stay readable on
            // the closed response.
            response.close();
            return response.headers();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Blocking GET that gives the headers only for a 2xx status; it gives null for any other
     * status or on an exception.
     */
    public Headers requestHeaderByOkhttpGet(String url,String referer){
        try {
            URI uri = new URI(url);
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive").addHeader("Host",uri.getHost())
                    .addHeader("Referer",referer)
                    .url(ServerHost.resolve(url)).build();
            Response response = getInstance().getOkHttpClient().newCall(request).execute();
            // Closed before the status check, so the connection is freed on both paths.
            response.close();
            if (!response.isSuccessful()) {
                Log.e("youtu_test", url+"--head err1");
                return null;
            }
            return response.headers();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the two-argument form but with no Host or Referer header and no status check; any
     * status gives its headers.
     */
    public Headers requestHeaderByOkhttpGet(String url){
        try {
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive")
                    .url(ServerHost.resolve(url)).build();
            Response response = getInstance().getOkHttpClient().newCall(request).execute();
            response.close();
            return response.headers();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking GET that gives the body as a live stream, or null on an exception. The response
     * stays open, so the caller must close the stream to free the connection.
     */
    public InputStream requestInByOkhttpGet(String url){
        try {
            URI uri = new URI(url);
            Request request = new Request.Builder().addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.99 Safari/537.36").addHeader("Connection","keep-alive").addHeader("Host",uri.getHost())
                    .url(ServerHost.resolve(url)).build();
            Response response = getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            return body.byteStream();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a loading dialog and posts `param`. Only results with `isSuccess()` reach the
     * callback; other results are dropped without a message.
     */
    public void requestByXutils(final Context context,final RequestParams param,ICallBackByString callBack){
        final LoadDialog loadDigLo = DialogUtils.getLoadDigLo(context,"");
        loadDigLo.show();
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadDigLo.dismiss();
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if (dataResult.isSuccess()) { //成功
                        if(null != callBack){
                            callBack.onCallBack(dataResult);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context,"网络出错");
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogcatHelper.getInstance().log((Exception)ex);
                ToastUtil.showToast(context,"网络出错");
                loadDigLo.dismiss();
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
     * Same flow with no dialog or toast: only successful results reach the callback, and
     * everything else is only logged.
     */
    public void requestByXutils(RequestParams param,ICallBackByString callBack){
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if (dataResult.isSuccess()) { //成功
                        if(null != callBack){
                            callBack.onCallBack(dataResult);
                        }
                    }
                } catch (Exception e) {
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogcatHelper.getInstance().log((Exception)ex);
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
     * Blocking GET through xUtils. `getSync` is declared to throw Throwable, so the second catch
     * covers what is not an Exception; every failure gives "".
     */
    public String requestByXutilsGet(RequestParams param){
        try {
            return x.http().getSync(param, String.class);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Blocking GET that gives the body as a stream, or null on any failure.
     */
    public InputStream requestInByXutilsGet(String url){
        RequestParams param = new RequestParams(ServerHost.resolve(url));
        try {
            return x.http().getSync(param, InputStream.class);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as `ICallBackByString`; the request methods that take a dialog flag use this
     * type.
     */
    public interface ICallBack{
        void onCallBack(Result result)throws Exception;
    }

    public interface ICallBackByVIP{
        void onCallBack(boolean isVip,Result result)throws Exception;
    }

    public interface ICallBackBySubVIP{
        void onCallBack(boolean isVip,boolean isSub,Result result)throws Exception;
    }

    /**
     * Posts `param`, with an optional dialog that cannot be dismissed by the user. A successful
     * `Result` goes to the callback, and any other result's message is shown as a toast.
     */
    public void requestByXutils(final Context context,final RequestParams param,boolean bShowDialog,ICallBack callBack){
        // Each call has its own dialog, so its callbacks dismiss the dialog it showed.
        final LoadDialog loadDigLo = bShowDialog ? DialogUtils.getLoadDigLo(context,"") : null;
        if(bShowDialog){
            loadDigLo.setCancelable(false);
            loadDigLo.show();
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(bShowDialog){
                    loadDigLo.dismiss();
                }
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if (dataResult.isSuccess()) { //成功
                        if(null != callBack){
                            callBack.onCallBack(dataResult);
                        }
                    }else{
                        ToastUtil.showToast(context,dataResult.getMessage());
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context,"连接异常");
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(context,"网络出错");
                if(bShowDialog){
                    loadDigLo.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogcatHelper.getInstance().log(cex);
            }

            @Override
            public void onFinished() {
                LogcatHelper.getInstance().log("onFinished");
            }
        });
    }

    /**
     * Same as the method above, but every parsed `Result` reaches the callback, whatever its
     * success flag.
     */
    public void requestByXutilsNotCheckResult(final Context context,final RequestParams param,boolean bShowDialog,ICallBack callBack){
        final LoadDialog loadDigLo = bShowDialog ? DialogUtils.getLoadDigLo(context,"") : null;
        if(bShowDialog){
            loadDigLo.setCancelable(false);
            loadDigLo.show();
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(bShowDialog){
                    loadDigLo.dismiss();
                }
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if(null != callBack){
                        callBack.onCallBack(dataResult);
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context,"连接异常");
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both log calls below need a Throwable that is not null; its message may be.
                ToastUtil.showToast(context,"网络出错，您可再重试一次");
                Log.e("onError",String.valueOf(ex.getMessage()));
                Log.e("onError",ex.toString());
                if(bShowDialog){
                    loadDigLo.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogcatHelper.getInstance().log(cex);
            }

            @Override
            public void onFinished() {
                LogcatHelper.getInstance().log("onFinished");
            }
        });
    }

    /**
     * No dialog or toast. Every parsed `Result` reaches the callback, and network errors are
     * ignored without a log entry.
     */
    public void requestByXutilsNotCheckResult(RequestParams param, ICallBack callBack){
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result dataResult = DataParseTools.gson.fromJson(result, Result.class);
                    if(null != callBack){
                        callBack.onCallBack(dataResult);
                    }
                }catch (Exception e){
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogcatHelper.getInstance().log(cex);
            }

            @Override
            public void onFinished() {
                LogcatHelper.getInstance().log("onFinished");
            }
        });
    }

    /**
     * Passes the raw reply string to the callback without parsing it into a `Result`; network
     * errors are ignored.
     */
    public void requestByXutilsNotCheckBaidu(RequestParams param, INetCallBack callBack){
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(null != callBack){
                        callBack.onResponse(result);
                    }
                }catch (Exception e){
                    LogcatHelper.getInstance().log(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogcatHelper.getInstance().log(cex);
            }

            @Override
            public void onFinished() {
                LogcatHelper.getInstance().log("onFinished");
            }
        });
    }

    /**
     * Joins the scheme and host with "://", so path, query and port are dropped. When `url` does
     * not parse, it is returned unchanged.
     */
    public String getReferer(String url){
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            return uri.getScheme()+"://"+host;
        }catch (URISyntaxException e){
            e.printStackTrace();
        }
        return url;
    }
}
