/*
 * Shows one order's detail and lets the user pay for it through WeChat. After the layout is set
 * up, afterInit asks OrderPresenter for the order, and showOrderDetail fills the goods list, the
 * price lines and the payment fields. A pay click asks the presenter for a WeChat order;
 * showPayOrder turns the reply into a PayReq and hands it to the WeChat API. The outcome comes
 * back as RxBus events tagged pay_success, pay_cancel or pay_failed, which clear the loading
 * dialog, and success also closes the screen.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.OrderDetail;
import com.quaronix.pzst.bean.dto.app.OrderGoods;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.OrderPresenter;
import com.quaronix.pzst.presenter.view.OrderDetailView;
import com.quaronix.pzst.ui.itemview.OrderGoodsItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

public class OrderActivity extends BaseActivity implements OrderDetailView, ViewEventListener {

    private OrderPresenter orderPresenter;

    @BindView(R.id.goodsRecyclerView)
    RecyclerView mGoodsRecyclerView;
    private RecyclerMultiAdapter orderGoodsAdapter;

    @BindView(R.id.totalPriceView)
    TextView mTotalPriceView;
    @BindView(R.id.savePriceView)
    TextView mSavePriceView;
    @BindView(R.id.payPriceView)
    TextView mPayPriceView;

    @BindView(R.id.numberView)
    TextView mNumberView;
    @BindView(R.id.createView)
    TextView mCreateView;
    @BindView(R.id.payTypeView)
    TextView mPayTypeView;
    @BindView(R.id.payIdView)
    TextView mPayIdView;
    @BindView(R.id.payTimeView)
    TextView mPayTimeView;

    @BindView(R.id.payBtn)
    QMUIRoundButton mPayBtn;

    /**
     * Read once from the launch intent; it is 0 when the extra is missing, and both the detail
     * request and the pay-order request use it unchanged.
     */
    private int orderId;

    /**
     * Created and registered in readArguments, so payWithWeChat depends on readArguments having
     * run before any pay click.
     */
    private IWXAPI wxApi;

    @Override
    protected void readArguments() {
        super.readArguments();

        // The key must match the one that start() writes, or every request goes out for order 0.
        orderId = getIntent().getIntExtra("extra_key_order_id", 0);

        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        showLoading();
        // orderPresenter is only set in createSubscriber, so this call depends on createSubscriber
        // having run first.
        orderPresenter.loadOrderDetail(orderId);
    }

    @Override
    protected String getTopBarTitle() {
        return "订单详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected BasePresenter createSubscriber() {
        orderPresenter = new OrderPresenter();
        orderPresenter.attachView(this);

        return orderPresenter;
    }

    @Override
    protected void initViews() {
        // Registering here is what lets the three @Subscribe payment handlers receive events;
        // onDestroy unregisters to end that delivery.
        RxBus.get().register(this);
        super.initViews();

        initGoodsRecycler();
    }

    private void initGoodsRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mGoodsRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with no items; showOrderDetail replaces its whole list each time a
        // detail response arrives.
        orderGoodsAdapter = SmartAdapter.empty()
                .map(OrderGoods.class, OrderGoodsItemView.class)
                .listener(this)
                .into(mGoodsRecyclerView);
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View viewCauser) {

    }

    @OnClick(R.id.contactBtn)
    void clickContact() {
        AppHelper.openQqCustomerService();
    }

    @OnClick(R.id.payBtn)
    void clickPay() {
        // This dialog is dismissed by showPayOrder on success or by showPayOrderError on failure.
        showLoading("创建微信订单...");
        orderPresenter.loadWxOrder(orderId);
    }

    /**
     * 微信支付
     */
    private void payWithWeChat(WxOrderDTO wxOrder) {
        // Each PayReq field is copied straight from the server's WXOrderDTO; the request carries
        // the server-made sign, and nothing is computed on the device.
        PayReq req = new PayReq();
        req.appId = wxOrder.getAppid();
        req.partnerId = wxOrder.getPartnerid();
        req.prepayId = wxOrder.getPrepayid();

        req.packageValue = wxOrder.getPack();
        req.nonceStr = wxOrder.getNoncestr();
        req.timeStamp = wxOrder.getTimestamp();
        req.sign = wxOrder.getSign();

        wxApi.sendReq(req);
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        dismissLoadingDialog();

        orderGoodsAdapter.setItems(orderDetail.getGoodsList());

        mTotalPriceView.setText(String.format("￥%.2f", orderDetail.getOriginPrice()));
        // The saving is the original price minus the paid price, e.g. 120.00 and 99.50 give
        // "-￥20.50"; when the two are equal it reads "-￥0.00".
        mSavePriceView.setText(String.format("-￥%.2f", orderDetail.getOriginPrice()-orderDetail.getPayPrice()));
        mPayPriceView.setText(String.format("￥%.2f", orderDetail.getPayPrice()));

        mNumberView.setText(orderDetail.getNumber());
        mCreateView.setText(orderDetail.getCreatedAt());

        // The pay type and transaction id are only written when a transaction id is present; a
        // blank or whitespace-only id leaves those views as the layout set them. A pay type of 1
        // picks the first label, and any other value picks the WeChat label.
        if (!StringUtils.isTrimEmpty(orderDetail.getTransactionId())) {
            mPayTypeView.setText(orderDetail.getPayType()==1 ? "支付宝" : "微信");
            mPayIdView.setText(orderDetail.getTransactionId());
        }
        if (!StringUtils.isTrimEmpty(orderDetail.getPayedAt())) {
            mPayTimeView.setText(orderDetail.getPayedAt());
        }

        // The pay button is only made visible for an order with no transaction id that is not
        // cancelled; this method never hides it again.
        if (StringUtils.isTrimEmpty(orderDetail.getTransactionId()) && !orderDetail.isCancel()) {
            mPayBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showDetailError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showPayOrder(WxOrderDTO wxOrder) {
        dismissLoadingDialog();

        // This second dialog stays up until one of the pay_success, pay_cancel or pay_failed
        // handlers below dismisses it.
        showLoading("支付中...");

        payWithWeChat(wxOrder);
    }

    @Override
    public void showPayOrderError(Throwable e) {
        dismissLoadingDialog();
    }

    @Subscribe(tags = {@Tag("pay_success")}, thread = EventThread.MAIN_THREAD)
    public void onPaySuccess(String out_trade_no) {
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Subscribe(tags = {@Tag("pay_cancel")}, thread = EventThread.MAIN_THREAD)
    public void onPayCancel(String msg) {
        dismissLoadingDialog();
    }

    @Subscribe(tags = {@Tag("pay_failed")}, thread = EventThread.MAIN_THREAD)
    public void onPayFailed(String msg) {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled: result 1 reloads the detail, result 2 closes this
        // screen, and any other pair is ignored.
        if (requestCode == 1 && resultCode == 1) {
            showLoading();
            orderPresenter.loadOrderDetail(orderId);
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        }
    }

    /**
     * The context only builds the intent; the actual launch goes through
     * ActivityUtils.startActivity(intent).
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("extra_key_order_id", orderId);
        ActivityUtils.startActivity(intent);
    }
}
