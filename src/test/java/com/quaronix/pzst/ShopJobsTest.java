/*
 * Runs the VIP purchase, order and coupon flows end to end, through the app's screens and against
 * the StubServer set up before each test. The helpers act like a user: they tap with the main
 * looper flushed, read visible text joined with "|", and find dialogs and toasts by their text.
 * started consumes started intents in order, so tests clear the queue before an action whose
 * intent matters. A WeChat payment answer is simulated by sending a PayResp through the SDK's
 * message channel and building the pay entry activity from the intent that send starts. prepayId
 * queries the server directly to learn what a real payment answer would carry.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quaronix.pzst.bean.dto.app.Order;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.ui.activity.CouponCenterActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.OpenVipSuccessActivity;
import com.quaronix.pzst.ui.activity.OrderActivity;
import com.quaronix.pzst.ui.activity.OrderCenterActivity;
import com.quaronix.pzst.ui.activity.PopCouponActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;
import com.quaronix.pzst.ui.itemview.OrderItemView;
import com.quaronix.pzst.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** VIP purchase with WeChat pay, orders, coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ helpers

    /** Clicks like a user: ButterKnife ignores a click until the looper has run after the last one. */
    static void tap(View v) {
        // Idling first runs whatever the previous click posted. The assert requires that a click
        // listener handled the click, and the second idle lets its effects run before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a fresh account through the app's own login screen. */
    static String register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the switch comes before filling the confirm-password field, which the register
        // form uses.
        tap(login.findViewById(R.id.switch_view));
        // The name takes the last seven digits of nanoTime, so a nanoTime of 123456789012 gives
        // "shop6789012", which makes names differ between tests in one run.
        String name = "shop" + System.nanoTime() % 10000000L;
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        ((EditText) login.findViewById(R.id.edit_confirm_password)).setText("123456");
        tap(login.findViewById(R.id.commit_btn));
        // Registration is done once the stored account is logged in under this very name.
        TestSupport.await(() -> AccountPrefs.getInstance().isLogin() && name.equals(AccountPrefs.getInstance().getUsername()));
        return name;
    }

    /**
     * Returns the root and then its descendants in depth-first pre-order.
     */
    static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        // The instanceof check sits in the loop condition, so a leaf view adds only itself.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static boolean visible(View v) {
        // A view counts as visible only if it and every View ancestor are VISIBLE. The walk stops
        // at a parent that is not a View, such as the window root.
        return v.getVisibility() == View.VISIBLE && (!(v.getParent() instanceof View) || visible((View) v.getParent()));
    }

    /** The visible text under a view, "|"-separated. */
    static String text(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof TextView && visible(v)) {
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        return sb.toString();
    }

    static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    static String text(int id, Activity a) {
        // Reads the one view by id, whether or not it is visible.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the showing dialog, or "" when none shows. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or the latest one has been dismissed. Tests use this
        // to assert that a dialog has closed.
        return d != null && d.isShowing() ? text(d.getWindow().getDecorView()) : "";
    }

    static void awaitDialog(String part) {
        TestSupport.await(() -> dialog().contains(part));
    }

    /** Taps a dialog action by its label. */
    static void choose(String label) {
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            // The first TextView in tree order whose text equals the label is tapped through tap,
            // so the looper is flushed around the click.
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + dialog());
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with a custom view is read through text() of that view; otherwise its plain text
        // is used. "" means no toast has shown.
        return t == null ? "" : t.getView() != null ? text(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. The built activity receives
        // that same intent, so its extras reach the screen.
        Intent it = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), it);
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** The prepay id the server gave the order last sent to pay/wx, as WeChat knows it. */
    String prepayId() throws Exception {
        // Takes the order id from the last form the app posted to pay/wx. It then calls the
        // server's order detail with the current token, outside the app, and reads data.prepayId
        // from the reply.
        String orderId = server.lastForm("/app/pay/wx").get("orderId");
        Request req = new Request.Builder().url(server.baseUrl() + "app/order/detail").post(new FormBody.Builder()
                .add("token", AccountPrefs.getInstance().getToken()).add("orderId", orderId).build()).build();
        String body = new OkHttpClient().newCall(req).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("prepayId").getAsString();
    }

    /** WeChat's answer to a PayReq, delivered through the SDK's own channel to the app's pay entry. */
    Intent wechatAnswers(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle b = new Bundle();
        // toBundle writes the response fields, and the token entry goes into the same bundle.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        // send starts an activity aimed at the app's pay entry. Robolectric records it instead of
        // launching it, so it is read back as the next started intent.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    VipInfoActivity openVip() {
        VipInfoActivity vip = Robolectric.buildActivity(VipInfoActivity.class).setup().get();
        // Waits until the price has loaded before returning the screen.
        TestSupport.await(() -> text(R.id.ga_price_view, vip).length() > 0);
        return vip;
    }

    // ------------------------------------------------------------------ VIP purchase

    @Test
    public void buyVipPaysThroughWeChatAndTheServerKeepsItUnpaid() throws Exception {
        register();
        VipInfoActivity vip = openVip();
        assertTrue(text(vip), text(vip).contains("您还不是会员"));
        assertEquals("12.00", text(R.id.ga_price_view, vip));
        assertEquals("节省6.00", text(R.id.ga_save_price_view, vip));

        // Ticks the agreement box; without the tick, opening stops at a toast.
        tap(vip.findViewById(R.id.ga_check_view));
        // Clearing leaves only the intents started by the open step.
        shadowOf(app).clearNextStartedActivities();
        tap(vip.findViewById(R.id.ga_open_view));
        awaitDialog("填写手机号码");
        choose("去填写");
        // Every edit field in the phone dialog gets the number.
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof EditText) {
                ((EditText) v).setText("13912345678");
            }
        }
        choose("提交");
        awaitDialog("支付中");
        // The phone number and the goods id reach the server's forms.
        assertEquals("13912345678", server.lastForm("/app/my/settings/phone").get("phone"));
        assertEquals("1", server.lastForm("/app/order/create").get("goodsId"));

        // No WeChat is installed: the SDK refuses the PayReq (signature check), starts nothing, and the pay
        // dialog waits for WeChat's answer, which comes here as WeChat would send it after a payment.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The server's prepay id for this order, as WeChat would echo it back.
        String prepayId = prepayId();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(0, prepayId)).setup().get();
        // After a success answer the pay entry finishes and the VIP screen closes as well. The
        // success screen then starts, and the server's check2 call reports the order as unpaid.
        TestSupport.await(() -> pay.isFinishing());
        assertTrue(vip.isFinishing());
        OpenVipSuccessActivity result = started(OpenVipSuccessActivity.class);
        awaitDialog("订单尚未支付");
        // check2 receives the prepay id that was echoed back, and the success screen stays open
        // for the unpaid notice.
        assertEquals(prepayId, server.lastForm("/app/order/check2").get("prepayId"));
        assertFalse(result.isFinishing());
        // A fresh VIP screen still shows no membership.
        assertTrue(text(openVip()).contains("您还不是会员"));
    }

    /** Ticks the agreement, opens, skips the phone question, and waits for the WeChat pay dialog. */
    void orderWithoutPhone(VipInfoActivity vip) {
        // The box is tapped only when it is not yet selected, so an already ticked box is left as
        // it is.
        if (!vip.findViewById(R.id.ga_check_view).isSelected()) {
            tap(vip.findViewById(R.id.ga_check_view));
        }
        tap(vip.findViewById(R.id.ga_open_view));
        awaitDialog("填写手机号码");
        choose("跳过");
        awaitDialog("支付中");
    }

    @Test
    public void openNeedsTheTickOffersOpenOrdersAndAsksAPhoneOfElevenDigits() {
        register();
        VipInfoActivity vip = openVip();
        tap(vip.findViewById(R.id.ga_open_view));
        // Without the tick no dialog shows, only the toast.
        assertEquals("", dialog());
        assertTrue(toast(), toast().contains("您还未勾选用户服务协议"));
        orderWithoutPhone(vip);
        // An answer with code -2 closes the pay dialog and leaves the VIP screen open.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(-2, "")).setup();
        TestSupport.await(() -> dialog().isEmpty());
        assertFalse(vip.isFinishing());

        tap(vip.findViewById(R.id.ga_open_view));
        awaitDialog("填写手机号码");
        choose("去填写");
        // Submitting an empty field gives the missing-phone toast, ten digits give the length
        // toast, and eleven digits are accepted.
        choose("提交");
        assertTrue(toast(), toast().contains("请输入手机信息"));
        EditText phone = (EditText) all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof EditText).findFirst().get();
        phone.setText("1391234567");
        choose("提交");
        assertTrue(toast(), toast().contains("手机号长度不正确"));
        phone.setText("13912345678");
        choose("提交");
        // The order left unpaid above brings up the unpaid-order dialog instead of payment, and
        // 去查看 opens the order center.
        awaitDialog("您有未支付的订单");
        shadowOf(app).clearNextStartedActivities();
        choose("去查看");
        started(OrderCenterActivity.class);
    }

    /** WeChat's "failed" answer offers both buttons; 重新支付 drops the VIP screen's pay dialog. */
    @Test
    public void aFailedPaymentOffersARetryThatClosesThePayDialog() {
        register();
        VipInfoActivity vip = openVip();
        orderWithoutPhone(vip);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(-1, "")).setup().get();
        // A failed answer toasts an error and shows both 已完成支付 and 重新支付 on the pay entry screen.
        assertTrue(toast(), toast().contains("支付错误"));
        assertTrue(text(pay), text(pay).contains("已完成支付|重新支付"));
        tap(pay.findViewById(R.id.retryBtn));
        // Retrying finishes the pay entry, and the VIP screen's pay dialog then closes.
        assertTrue(pay.isFinishing());
        TestSupport.await(() -> dialog().isEmpty());
    }

    @Test
    public void aMemberIsToldTheExpiryAndAskedBeforeBuyingMore() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("年费会员");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        tap(login.findViewById(R.id.commit_btn));
        // Signs in with the seeded member account; login is done when the stored username matches.
        TestSupport.await(() -> "年费会员".equals(AccountPrefs.getInstance().getUsername()));
        VipInfoActivity vip = openVip();
        // A member sees the expiry line and the member flag.
        assertTrue(text(vip), text(R.id.ga_vip_tip_view, vip).startsWith("您的会员将于"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ga_vip_flag_view).getVisibility());

        tap(vip.findViewById(R.id.ga_check_view));
        tap(vip.findViewById(R.id.ga_open_view));
        awaitDialog("继续购买将延长会员有效期");
        // 取消 closes the confirmation without ordering, while 继续 goes on to payment.
        choose("取消");
        assertEquals("", dialog());
        tap(vip.findViewById(R.id.ga_open_view));
        awaitDialog("继续购买将延长会员有效期");
        choose("继续");
        awaitDialog("支付中");
    }

    // ------------------------------------------------------------------ orders

    @Test
    public void ordersListAndDetailOfferPayForAnUnpaidOrder() throws Exception {
        register();
        orderWithoutPhone(openVip());
        // Keeps the order id and its first prepay id to compare after paying again.
        String orderId = server.lastForm("/app/pay/wx").get("orderId");
        String firstPrepay = prepayId();

        OrderCenterActivity list = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        // The single row shows the goods name and the unpaid price, and its pay button is shown.
        assertTrue(text(row), text(row).contains("月度会员|") && text(row).contains("待支付:12.0"));
        assertTrue(row.findViewById(R.id.btn_pay).isShown());
        shadowOf(app).clearNextStartedActivities();
        tap(row);
        OrderActivity order = started(OrderActivity.class);
        TestSupport.await(() -> text(R.id.payPriceView, order).length() > 0);
        // The detail shows the total, the discount and the amount to pay: 18.00 less 6.00 leaves
        // 12.00.
        assertEquals("￥18.00|-￥6.00|￥12.00", text(R.id.totalPriceView, order) + "|" + text(R.id.savePriceView, order)
                + "|" + text(R.id.payPriceView, order));
        assertTrue(order.findViewById(R.id.payBtn).isShown());
        tap(order.findViewById(R.id.payBtn));
        awaitDialog("支付中");
        assertEquals(orderId, server.lastForm("/app/pay/wx").get("orderId"));
        // Paying again uses the same order but asks the server for a new prepay id.
        assertFalse(firstPrepay.equals(prepayId()));
    }

    @Test
    public void orderRowsShowPayOnlyWhenUnpaidAndNotCancelled() {
        OrderItemView row = new OrderItemView(app);
        // Each case is a triple: an order as JSON, the text the row must show, and the single one
        // of the three ids that must be visible. For example, "{payPrice:12}" must show "待支付:12.0"
        // with only btn_pay visible.
        String[] cases = {
                "{transactionId:'4200', pay:true, payPrice:12}", "实付:12.0", "state",
                "{pay:true, payPrice:12}", "支付成功未开通", "un_open",
                "{cancel:true, payPrice:12}", "价格:12.0", "state",
                "{payPrice:12}", "待支付:12.0", "btn_pay"};
        for (int i = 0; i < cases.length; i += 3) {
            row.bind(new Gson().fromJson(cases[i], Order.class));
            String shown = text(row);
            assertTrue(shown, shown.contains(cases[i + 1]));
            for (String id : new String[]{"state", "un_open", "btn_pay"}) {
                // Ids are looked up by name, so each triple can name its view as a string.
                int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
                // The expected visibility is true only for the id named in the triple, so the
                // other two views must be hidden.
                assertEquals(cases[i] + " " + id, id.equals(cases[i + 2]), row.findViewById(res).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void noOrdersShowsNoData() {
        register();
        OrderCenterActivity list = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        // A new account has no orders, so the list shows its empty text.
        TestSupport.await(() -> text(list).contains("无数据"));
    }

    // ------------------------------------------------------------------ coupons

    @Test
    public void takenCouponLowersTheVipPriceAndIsListed() {
        register();
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        // A new account holds no coupons, so the center shows its empty text.
        TestSupport.await(() -> text(center).contains("无数据"));
        shadowOf(app).clearNextStartedActivities();
        tap(center.findViewById(R.id.coupon));
        // The popup is started asynchronously, so the test waits until an intent is queued.
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PopCouponActivity pop = started(PopCouponActivity.class);
        TestSupport.await(() -> text(pop).contains("满30减8会员券"));
        assertTrue(text(pop), text(pop).contains("满30.0减8.0|") && text(pop).contains("领取进度"));
        tap(pop.findViewById(R.id.take_coupon));
        // Taking the coupon closes the popup with a success toast and starts the VIP screen.
        TestSupport.await(pop::isFinishing);
        assertTrue(toast(), toast().contains("优惠券领取成功"));

        VipInfoActivity vip = started(VipInfoActivity.class);
        TestSupport.await(() -> text(R.id.ga_price_view, vip).length() > 0);
        // The first goods stays at 12.00 because the coupon does not apply to it.
        assertEquals("12.00", text(R.id.ga_price_view, vip));
        // the first goods' coupon answer (none suits 12.00) must be in before another goods is picked
        TestSupport.await(() -> server.lastForm("/app/coupon/rec/suit") != null
                && AccountPrefs.getInstance().getToken().equals(server.lastForm("/app/coupon/rec/suit").get("token")));
        // After the suit answer arrives, the test waits another 500 ms of wall time before the
        // second goods is tapped.
        long settled = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        RecyclerView goods = vip.findViewById(R.id.ga_goods_recycler_view);
        // Picks the second goods row, for which the coupon applies.
        tap(goods.getChildAt(1));
        TestSupport.await(() -> text(R.id.iph_coupon_money, vip).length() > 0);
        assertEquals("-￥8.00|60.00|节省68.00", text(R.id.iph_coupon_money, vip) + "|" + text(R.id.ga_price_view, vip)
                + "|" + text(R.id.ga_save_price_view, vip));
        orderWithoutPhone(vip);
        // The order is for goods 2 and carries a coupon record id other than "0".
        assertEquals("2", server.lastForm("/app/order/create").get("goodsId"));
        assertTrue(!"0".equals(server.lastForm("/app/order/create").get("couponRecId")));

        CouponCenterActivity again = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rv.getChildCount() == 1);
        String row = text(rv.getChildAt(0));
        // The taken coupon is listed with its value, threshold and use.
        assertTrue(row, row.contains("8.0|") && row.contains("满30.0可用") && row.contains("可用于开通会员"));
        shadowOf(app).clearNextStartedActivities();
        // The use button on the row opens the VIP screen.
        tap(rv.getChildAt(0).findViewById(R.id.btn_used));
        started(VipInfoActivity.class);
    }

    @Test
    public void aSecondTakeIsRefusedAndClosesThePopup() {
        register();
        PopCouponActivity first = popCoupon(new Intent(Intent.ACTION_VIEW, Uri.parse("pzst://coupon?id=1")));
        assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());
        tap(first.findViewById(R.id.take_coupon));
        TestSupport.await(first::isFinishing);
        PopCouponActivity second = popCoupon(new Intent().putExtra("extra_key_id", 1));
        tap(second.findViewById(R.id.take_coupon));
        TestSupport.await(second::isFinishing);
        // The server refuses a second take, and the popup still closes with a refusal toast.
        assertTrue(toast(), toast().contains("您已领取过该优惠券"));
    }

    @Test
    public void takingLoggedOutAsksForLoginAndKeepsThePopup() {
        // Clearing the stored account logs out before the popup opens.
        SPUtils.getInstance("name_pref_account").clear();
        PopCouponActivity pop = popCoupon(new Intent().putExtra("extra_key_id", 1));
        shadowOf(app).clearNextStartedActivities();
        tap(pop.findViewById(R.id.take_coupon));
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        // Taking while logged out starts the login screen and keeps the popup open.
        assertFalse(pop.isFinishing());
        tap(pop.findViewById(R.id.close));
        assertTrue(pop.isFinishing());
        // Closing the popup records coupon_1 as shown under name_pref_home_pop.
        assertTrue(PrefsStore.getBoolean("name_pref_home_pop", "coupon_1", false));
    }

    PopCouponActivity popCoupon(Intent intent) {
        // setClass makes even a link intent explicit, so it builds PopCouponActivity.
        intent.setClass(app, PopCouponActivity.class);
        PopCouponActivity pop = Robolectric.buildActivity(PopCouponActivity.class, intent).setup().get();
        // coupon 1 has an icon: it has loaded when its image shows (the text view shows until then)
        TestSupport.await(() -> pop.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        return pop;
    }
}
