package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.host.PhoneHost;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.act.AgreementAct;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.HelpAct;
import com.vallanex.spby.mvp.act.HistActivity;
import com.vallanex.spby.mvp.act.LegalAct;
import com.vallanex.spby.mvp.act.MangeAct;
import com.vallanex.spby.mvp.act.PayActivity;
import com.vallanex.spby.mvp.act.PrivateAct;
import com.vallanex.spby.mvp.act.UserLoginActivity;
import com.vallanex.spby.mvp.fragment.HouseFragment;
import com.vallanex.spby.mvp.fragment.InfoFragment;
import com.vallanex.spby.mvp.fragment.MineFragment;
import com.vallanex.spby.wxapi.WXEntryActivity;
import com.vallanex.spby.wxapi.WXPayEntryActivity;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The 我的 tab and the screens it opens: account, help, legal pages, favourites, login and VIP. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Stored login value; tests compare isLogin against it to see whether a logout has taken
     * effect yet, and WebParseTest reuses it to log in.
     */
    static final String USER = "{\"name\":\"小明\",\"handImg\":\"\"}";
    StandInServer server;

    @Before
    public void setUp() {
        server = PhoneHost.startServer();
        // Written before any MainActivity is built here; WebParseTest writes the same key before
        // it builds MainActivity without going through the start screen.
        com.vallanex.sniffings.utils.SPUtils.putData("one_opne_app", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the two keys this class treats as a login; the id comes back in requests and orders,
     * so login(5) is checked as the string "5" in getvipinfo params and in the order's user_id.
     */
    static void login(int userId) {
        SPUtils.getInstance().put("isLogin", USER);
        SPUtils.getInstance().put("user_id", userId);
    }

    /** Opens the main window and clicks the view of its 我的 tab. */
    static MainActivity clickMine(MainActivity main, int id) {
        // A null window builds a fresh MainActivity through setup(); passing the previous one
        // keeps later clicks in the same window, as the legal pages loop does.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine(main).getView().findViewById(id).performClick();
        // Runs the work the click posted before the caller asserts on its result.
        PhoneHost.idle();
        return main;
    }

    static MineFragment mine(FragmentActivity main) {
        // Finds the tab by type among all fragments; a missing tab fails with an AssertionError
        // naming it instead of a later NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no 我的 tab");
    }

    static String dialogText() {
        // Only works for dialogs that put their text in the standard android.R.id.message view,
        // and fails first if the latest dialog is not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The requests to one path (the 首页 tab asks for its banner and feed on its own). */
    List<StandInServer.Request> sent(String path) {
        // Counts must go through this filter, because the 首页 tab's own requests land in the same
        // recorded list.
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(java.util.stream.Collectors.toList());
    }

    static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void mineTabShowsUserAndVipStateAndShares() {
        login(5);
        // The controller is kept so the window can be paused and resumed later, which makes the
        // tab read the stored VIP value again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = clickMine(controller.get(), R.id.tv_share);
        MineFragment mine = mine(main);
        assertEquals("小明", ((TextView) mine.getView().findViewById(R.id.nickname)).getText().toString());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.layoutVip).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ivVip).getVisibility());
        // The share click starts a chooser; the real share intent rides inside it as EXTRA_INTENT,
        // and its text carries the download address.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app-download.example/sp1.apk"));

        // ivVip was GONE with no VIP value; after this value is stored and the window is paused
        // and resumed, it shows.
        SPUtils.getInstance().put("vip_info", "年度会员%%%2024-01-01");
        controller.pause().resume();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ivVip).getVisibility());
        // With a user logged in, the head image opens MangeAct; the same click while signed out
        // opens UserLoginActivity in the login test.
        clickMine(main, R.id.iv_head_image);
        assertNotNull(PhoneHost.follow(main, MangeAct.class));
    }

    @Test
    public void feedbackChecksTextThenSendsOnce() {
        MainActivity main = clickMine(null, R.id.tv_feedback);
        HelpAct help = PhoneHost.follow(main, HelpAct.class);
        // The first submit has both fields empty and only toasts; the single recorded commit
        // request later proves that nothing was sent.
        view(help, R.id.commit_tv).performClick();
        PhoneHost.idle();
        assertEquals("问题描述或联系方式不能为空", PhoneHost.latestToast());
        ((EditText) view(help, R.id.problem_et)).setText("下载失败");
        ((EditText) view(help, R.id.relation_et)).setText("qq 10001");
        view(help, R.id.commit_tv).performClick();
        // The submit finishes off the main thread, so the test waits for the result dialog instead
        // of idling once.
        assertTrue(PhoneHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("提交成功", dialogText());
        // A second submit after success only shows the 请勿重复提交 dialog, so exactly one commit
        // request exists, with problem and relation as params.
        view(help, R.id.commit_tv).performClick();
        PhoneHost.idle();
        assertTrue(dialogText().contains("请勿重复提交"));
        List<StandInServer.Request> sent = sent("/byzsserver/feedback/commit");
        assertEquals(1, sent.size());
        assertEquals("下载失败", sent.get(0).params.get("problem"));
        assertEquals("qq 10001", sent.get(0).params.get("relation"));

        // This view opens a dialog that holds dialog_rg_close and toasts the scan hint.
        view(help, R.id.ac_fb_rg).performClick();
        PhoneHost.idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rg_close));
        assertEquals("截图后使用微信扫一扫", PhoneHost.latestToast());
    }

    @Test
    public void legalPagesShowTheirAssets() throws Exception {
        MainActivity main = null;
        // Each row holds the 我的 view id, the screen it must open, and the asset its statement_wv
        // must load.
        Object[][] pages = {{R.id.tv_fl, LegalAct.class, "fl.html"},
                {R.id.tv_privacy, AgreementAct.class, "agreement.html"},
                {R.id.tv_privacy_1, PrivateAct.class, "private.html"}};
        for (Object[] page : pages) {
            main = clickMine(main, (Integer) page[0]);
            @SuppressWarnings("unchecked")
            Activity act = PhoneHost.follow(main, (Class<Activity>) page[1]);
            WebView web = act.findViewById(R.id.statement_wv);
            assertEquals("file:///android_asset/" + page[2], shadowOf(web).getLastLoadedUrl());
            // Opening the asset proves the file ships with the app; open throws an IOException if
            // it is missing.
            act.getAssets().open((String) page[2]).close();
        }
    }

    @Test
    public void accountPageShowsStateAndCancelsAccount() {
        login(5);
        MainActivity main = clickMine(null, R.id.tvUserInfo);
        Intent next = shadowOf(main).peekNextStartedActivity();
        // key_fragment 22 makes BearingActivity host an InfoFragment, as the next assert checks.
        assertEquals(22, next.getIntExtra("key_fragment", 0));
        BearingActivity bearing = PhoneHost.follow(main, BearingActivity.class);
        assertTrue(bearing.getSupportFragmentManager().getFragments().get(0) instanceof InfoFragment);
        assertTrue(((TextView) view(bearing, R.id.tvSign)).getText().toString()
                .contains(com.vallanex.spby.utils.CommonUtils.getDevice_id()));
        // The VIP query is sent asynchronously with the logged-in id; the server holds no VIP for
        // user 5, so tvVipInfo stays hidden.
        assertTrue(PhoneHost.waitFor(() -> !sent("/byzsserver/vip/getvipinfo").isEmpty()));
        assertEquals("5", sent("/byzsserver/vip/getvipinfo").get(0).params.get("user_id"));
        assertEquals(View.GONE, view(bearing, R.id.tvVipInfo).getVisibility());

        view(bearing, R.id.tvLogOut).performClick();
        // Confirming does not log out at once: isLogin still equals USER until three seconds of
        // main-looper time pass, then isLogin is emptied, user_id reads 0, the toast shows and the
        // screen finishes.
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(USER, SPUtils.getInstance().getString("isLogin"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", SPUtils.getInstance().getString("isLogin"));
        assertEquals(0, SPUtils.getInstance().getInt("user_id"));
        assertEquals("账号已经注销", PhoneHost.latestToast());
        assertTrue(bearing.isFinishing());
    }

    @Test
    public void manageAccountKeepsVipAccountsAndLogsOut() {
        login(5);
        // With a non-empty vip_info, tv_account warns that the VIP is not cancelled, and
        // confirming that warning leaves the login untouched.
        SPUtils.getInstance().put("vip_info", "年度会员");
        MangeAct mange = PhoneHost.follow(clickMine(null, R.id.nickname), MangeAct.class);
        view(mange, R.id.tv_account).performClick();
        assertTrue(dialogText().contains("VIP未取消"));
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(USER, SPUtils.getInstance().getString("isLogin"));

        // Confirming exit_account clears both isLogin and vip_info and finishes MangeAct; its
        // loading dialog must not stay showing after the screen closes.
        view(mange, R.id.exit_account).performClick();
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", SPUtils.getInstance().getString("isLogin"));
        assertEquals("", SPUtils.getInstance().getString("vip_info"));
        assertTrue(mange.isFinishing());
        assertFalse("the loading dialog is closed with the screen", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Saves one favourite through LitePal; only name, resource and timestamp vary between calls,
     * and save() must return true.
     */
    static void collect(String name, int resource, long timestamp) {
        CollectBean bean = new CollectBean();
        bean.setName(name);
        bean.setUrl("https://www.xiaohongshu.com/explore/" + name);
        bean.setType("引擎5");
        bean.setNumber(1);
        bean.setResource(resource);
        bean.setTimestamp(timestamp);
        assertTrue(bean.save());
    }

    @Test
    public void favouritesListNewestFirstOpenAndClear() {
        // Worked case: a and b have resource 1 with timestamps 1 and 2, and c has resource 2. The
        // list shows 2 rows with b at position 0, so this screen lists resource 1 only, newest
        // first.
        collect("a", 1, 1);
        collect("b", 1, 2);
        collect("c", 2, 3);
        HistActivity hist = PhoneHost.follow(clickMine(null, R.id.tvCollect), HistActivity.class);
        HouseFragment favourites = (HouseFragment) hist.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = favourites.getView().findViewById(R.id.rvTaskList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric does no layout on its own; measuring and laying the list out creates the
        // view holder that is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(hist).getNextStartedActivity();
        // key_fragment 16 opens the detail screen, and the favourite travels as a MatterItem under
        // "pojo" with its name as the title.
        assertEquals(16, detail.getIntExtra("key_fragment", 0));
        assertEquals("b", ((MatterItem) detail.getSerializableExtra("pojo")).getTitle());

        favourites.getView().findViewById(R.id.btnClear).performClick();
        PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Clearing empties the list and shows animationView, while c (resource 2) stays in the
        // database, so clearing removes only the rows this screen lists.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.animationView).getVisibility());
        assertEquals(1, LitePal.where("resource = ?", "2").find(CollectBean.class).size());
    }

    @Test
    public void loginWithoutWechatAndDeniedAnswer() {
        UserLoginActivity login = PhoneHost.follow(clickMine(null, R.id.iv_head_image), UserLoginActivity.class);
        // No WeChat client is installed in Robolectric, so the login button only toasts.
        view(login, R.id.login_wx_btn).performClick();
        PhoneHost.idle();
        assertEquals("您还未安装微信客户端", PhoneHost.latestToast());

        // The entry screen is built directly and handed a denied auth response: it toasts 登录失败,
        // finishes, sends no wechatlogin request and leaves isLogin absent, which is why the null
        // default comes back.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = SendAuth.Resp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(denied);
        PhoneHost.idle();
        assertEquals("登录失败", PhoneHost.latestToast());
        assertTrue(entry.isFinishing());
        assertTrue(sent("/byzsserver/user/wechatlogin").isEmpty());
        assertNull(SPUtils.getInstance().getString("isLogin", null));
    }

    @Test
    public void vipPurchaseOrdersStayUnpaid() {
        login(5);
        // When logged in, the VIP layout starts PayActivity only after an asynchronous check, so
        // the test waits for the start.
        MainActivity main = clickMine(null, R.id.layoutVip);
        assertTrue(PhoneHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        PayActivity pay = PhoneHost.follow(main, PayActivity.class);
        RecyclerView plans = pay.findViewById(R.id.pay_rv);
        // The plan list is filled from the server; with three plans loaded, the one at position 1
        // is picked and its name appears on pay_btn.
        assertTrue(PhoneHost.waitFor(() -> plans.getAdapter().getItemCount() == 3));
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((TextView) view(pay, R.id.pay_btn)).getText().toString().contains("年度会员"));

        // The first press uses the default pay method and ends with the cancel toast; after pay_wx
        // is chosen, the second press toasts the missing client. Each press records one order, in
        // that order, the second carrying the plan name and user 5.
        view(pay, R.id.pay_btn).performClick();
        assertTrue(PhoneHost.waitFor(() -> "支付已取消".equals(PhoneHost.latestToast())));
        view(pay, R.id.pay_wx).performClick();
        view(pay, R.id.pay_btn).performClick();
        assertTrue(PhoneHost.waitFor(() -> "您还未安装微信客户端".equals(PhoneHost.latestToast())));
        List<Map<String, String>> orders = server.orders();
        assertEquals(2, orders.size());
        assertEquals("alipay", orders.get(0).get("pay"));
        assertEquals("wechat", orders.get(1).get("pay"));
        assertEquals("年度会员", orders.get(1).get("goods"));
        assertEquals("5", orders.get(1).get("user_id"));

        // A cancelled pay response toasts 支付失败 and finishes only the entry screen; PayActivity
        // stays open and vip_info stays empty.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        PhoneHost.idle();
        assertEquals("支付失败", PhoneHost.latestToast());
        assertTrue(entry.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("vip_info"));
    }

    @Test
    public void vipCheckSendsSignedOutUserToLoginAndLetsVipThrough() {
        // When signed out, the VIP layout starts UserLoginActivity with TO_PAY stored under the
        // TO_PAY_VALUE key.
        MainActivity main = clickMine(null, R.id.layoutVip);
        assertTrue(PhoneHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserLoginActivity.TO_PAY, next.getIntExtra(UserLoginActivity.TO_PAY_VALUE, 0));

        // Once user 7 is logged in and the server holds a VIP for 7, the same click toasts 您已是VIP
        // and starts no screen.
        login(7);
        server.setVip("7", "年度会员%%%2024-01-01");
        clickMine(main, R.id.layoutVip);
        assertTrue(PhoneHost.waitFor(() -> "您已是VIP".equals(PhoneHost.latestToast())));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
