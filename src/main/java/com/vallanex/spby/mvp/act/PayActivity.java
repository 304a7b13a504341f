/*
 * Loads the VIP plans from viptype/query into a list, and the pay button buys the selected plan
 * through PayHelper, by WeChat when pay_wx is checked and by Alipay otherwise. The Alipay result
 * comes back through the handler. The WeChat result comes back as an EventBus message. Both
 * successes end in paid, which reads the VIP state again, stores it and closes the page.
 */
package com.vallanex.spby.mvp.act;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.model.Result;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.spby.R;
import com.vallanex.spby.entity.VipType;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.PayTypeAdapter;
import com.vallanex.spby.utils.PayHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VIP purchase: the plans from the server, paid with Alipay or WeChat Pay. After a payment the VIP
 * state is read again for the page that asked ("source_url").
 */
@UserEvent
public class PayActivity extends BaseActivity {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Shared with PayTypeAdapter, so the adapter's rows and select read the same list.
     */
    private final List<VipType> vipTypes = new ArrayList<>();
    /**
     * Index into vipTypes of the plan the button pays for; it changes only through select.
     */
    private int selected;
    private String sourceUrl;
    private TextView payBtn;

    /**
     * Runs on the main looper, so the toasts and paid may touch the UI whichever thread PayHelper
     * posts from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PayHelper.SDK_PAY_FLAG) {
                // For SDK_PAY_FLAG, msg.obj is a map of Alipay's result; resultStatus "9000"
                // counts as paid, "6001" as cancelled, and anything else as a failure.
                String status = ((Map<String, String>) msg.obj).get("resultStatus");
                if ("9000".equals(status)) {
                    paid();
                } else if ("6001".equals(status)) {
                    ToastUtils.showShort("支付已取消");
                } else {
                    ToastUtils.showShort("支付失败");
                }
            } else if (msg.what == PayHelper.SDK_WECHAT_FLAG) {
                // For the WeChat flag, only a failed order or a missing WeChat app gets a toast
                // here; a good order reports its outcome later through Event.
                if (!((Result) msg.obj).isSuccess()) {
                    ToastUtils.showShort("下单失败");
                } else if (!WXAPIFactory.createWXAPI(PayActivity.this, APP_ID).isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端");
                }
            }
        }
    };

    @Override
    public void initEvent() {
        setTitle("开通会员");
        sourceUrl = getIntent().getStringExtra("source_url");
        payBtn = findViewById(R.id.pay_btn);
        RecyclerView recyclerView = findViewById(R.id.pay_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PayTypeAdapter adapter = new PayTypeAdapter(vipTypes, this);
        adapter.setOnItemClickListener((view, position) -> select(position));
        recyclerView.setAdapter(adapter);
        payBtn.setOnClickListener(v -> {
            // Does nothing until the plans have loaded, which also keeps get(selected) in range.
            if (vipTypes.isEmpty()) {
                return;
            }
            String name = vipTypes.get(selected).getName();
            if (((RadioButton) findViewById(R.id.pay_wx)).isChecked()) {
                PayHelper.getInstance().reqWeChatOrderInfo(this, name, handler);
            } else {
                PayHelper.getInstance().reqZfbOrderInfo(this, name, handler);
            }
        });
        RequestParams params = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver/viptype/query");
        NetWorkHelper.getInstance().requestByXutils(this, params, result -> {
            // The envelope's data is a JSON array of plans.
            List<VipType> list = DataParseTools.gson.fromJson(result.getData(), new TypeToken<List<VipType>>() {
            }.getType());
            adapter.reload(list);
            // Labels the button with the first plan; select ignores the call if vipTypes is still
            // empty.
            select(0);
        });
    }

    private void select(int position) {
        // An out-of-range position leaves both the selection and the label unchanged. Example:
        // price 30 and name "年卡" give "立即支付 ￥30（年卡）".
        if (position < vipTypes.size()) {
            selected = position;
            VipType vipType = vipTypes.get(position);
            payBtn.setText("立即支付 ￥" + vipType.getMoney() + "（" + vipType.getName() + "）");
        }
    }

    private void paid() {
        ToastUtils.showShort("支付成功");
        // Asks the server again whether the user is VIP for the page that opened the purchase. The
        // page finishes whatever the answer is, but vip_info is stored only when vip is true.
        PayHelper.getInstance().isVIP(sourceUrl, this, (vip, result) -> {
            if (vip) {
                SPUtils.getInstance().put("vip_info", result.getData());
            }
            finish();
        });
    }

    /** WXPayEntryActivity's answer: "200" paid, "400" not paid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        // Any other message, including "wxentry" from sign-in, is ignored here.
        if (ObjectUtils.equals(event.getMessage(), "200")) {
            paid();
        } else if (ObjectUtils.equals(event.getMessage(), "400")) {
            ToastUtils.showShort("支付失败");
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_pay;
    }
}
