/*
 * Runs the membership purchase screen: a horizontal goods list, a two-column rights grid built
 * from VipRights.rights, the account's avatar and name, and a price line that can subtract a
 * coupon. After the views are set up, afterInit asks the presenter for goods, and showVipGoods
 * fills the list, prices the first item and requests its coupon. Tapping a different item repeats
 * that pricing and coupon request. The presenter answers through the PayView callbacks:
 * showPayResult may lead to receiveCoupon, setPayStatus calls createWxOrder, and showWxOrder sends
 * the WeChat pay request. The payment outcome arrives as RxBus events tagged pay_success,
 * pay_failed or pay_cancel.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.CouponRec;
import com.quaronix.pzst.bean.dto.app.Goods;
import com.quaronix.pzst.bean.dto.app.VipGoodsInfo;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;
import com.quaronix.pzst.bean.vo.VipRightVo;
import com.quaronix.pzst.common.data.VipRights;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.OrderPresenter2;
import com.quaronix.pzst.presenter.view.PayView;
import com.quaronix.pzst.ui.itemview.VipGoodsItemView;
import com.quaronix.pzst.ui.itemview.VipRightsItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

public class VipInfoActivity extends BaseActivity implements PayView, ViewEventListener {

    @BindView(R.id.ga_goods_recycler_view)
    RecyclerView mGoodsRecyclerView;
    @BindView(R.id.ga_rights_recycler_view)
    RecyclerView mRightsRecyclerView;
    @BindView(R.id.ga_price_view)
    TextView mPriceView;
    @BindView(R.id.ga_save_price_view)
    TextView mSavePriceView;
    @BindView(R.id.ga_privacy_policy_view)
    QMUISpanTouchFixTextView mPrivacyView;

    @BindView(R.id.ga_check_view)
    ImageView mCheckView;
    @BindView(R.id.ga_avatar_view)
    ImageView mAvatarView;
    @BindView(R.id.ga_vip_flag_view)
    ImageView mVipFlagView;
    @BindView(R.id.ga_username_view)
    TextView mUsernameView;
    @BindView(R.id.ga_vip_tip_view)
    TextView mVipTipView;
    @BindView(R.id.iph_coupon_money)
    TextView mCouponMoney;

    private RecyclerMultiAdapter goodsAdapter;
    private OrderPresenter2 presenter;

    /**
     * Goods last reported as selected by onViewEvent; it is kept apart from currentGoods, which is
     * what orders use.
     */
    private Goods selectedGoods;
    /**
     * Set only inside updatePrice, so it is always the goods whose price is on screen, and every
     * receiveCoupon call uses its id.
     */
    private Goods currentGoods; //选中的商品
    /**
     * Null means no discount; it is cleared before each new coupon lookup so a coupon for one
     * goods is never priced against another.
     */
    private CouponRec coupon;   //可用的优惠券
    /**
     * Adapter position that is highlighted; it is reset to 0 on every goods load to match the item
     * priced in showVipGoods.
     */
    private int selectedIndex = 0;

    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_vip;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The API is created and registered here; requestWxPay relies on this object to send the
        // pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initTopBar() {
        mTopbar.setBackgroundColor(getResources().getColor(com.qmuiteam.qmui.R.color.qmui_config_color_white));
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        mTopbar.addLeftImageButton(R.drawable.back_black_icon, R.id.topbar_left_back)
                .setOnClickListener(v -> onBackClick(v));

        Button button = mTopbar.addRightTextButton("我的订单", R.id.topbar_right_order);
        button.setTextColor(getResources().getColor(com.qmuiteam.qmui.R.color.qmui_config_color_black));
        button.setOnClickListener(v -> onOrderClick(v));

    }

    @Override
    protected void initViews() {
        // Registers before the views are built so the pay_* subscribers below are live; onDestroy
        // unregisters.
        RxBus.get().register(this);
        super.initViews();
        mPrivacyView.setMovementMethodDefault();
        mPrivacyView.setNeedForceEventToParent(true);
        mPrivacyView.setText(AppHelper.spanPolicyLinks(this, "同意《拍照识图助手隐私政策》和《拍照识图助手用户服务协议》"));
        ImageLoader.loadCircle(this, AccountPrefs.getInstance().getAvatar(), mAvatarView);
        mUsernameView.setText(AccountPrefs.getInstance().getUsername());
        // goodsAdapter must exist before showVipGoods calls setItems, so the list is built here,
        // ahead of the load started in afterInit.
        initGoodsList();
        initRightsList();

    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // This loading dialog is dismissed by either showVipGoods or showVipLoadError.
        showLoading();
        presenter.loadVipGoods();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new OrderPresenter2();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.ga_check_view)
    void clickCheckView() {
        // The selected state of this image doubles as the agreement flag that clickOpen checks.
        mCheckView.setSelected(!mCheckView.isSelected());
    }

    @OnClick(R.id.ga_open_view)
    void clickOpen() {
        if (!mCheckView.isSelected()) {
            showWarnToast("您还未勾选用户服务协议");
            return;
        }
        // currentGoods stays null until the first updatePrice, so a tap before goods load does
        // nothing after the agreement check.
        if (currentGoods != null) {
            showLoading();
            presenter.logout();
        }
    }

    @OnClick(R.id.ga_coupon_container)
    void clickCouponContainer() {
        CouponCenterActivity.launch(this);
    }

    private void initGoodsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mGoodsRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled by showVipGoods; passing this as listener routes
        // item events to onViewEvent.
        goodsAdapter = SmartAdapter.empty().map(Goods.class, VipGoodsItemView.class)
                .listener(this).into(mGoodsRecyclerView);
    }

    private void initRightsList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRightsRecyclerView.setLayoutManager(gridLayoutManager);
        // The rights grid comes from the static VipRights.rights list, so it is not reloaded with
        // the goods.
        SmartAdapter.items(VipRights.rights).map(VipRightVo.class, VipRightsItemView.class)
                .listener(this).into(mRightsRecyclerView);
    }

    /**
     * The context only builds the Intent; ActivityUtils performs the start.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, VipInfoActivity.class);
        ActivityUtils.startActivity(it);
    }

    @Override
    public void showVipGoods(VipGoodsInfo vipGoodsInfo) {
        dismissLoadingDialog();
        selectedIndex = 0;
        // Replacing the items rebinds every row, and each bound row reports through onViewEvent so
        // the highlight follows selectedIndex.
        goodsAdapter.setItems(vipGoodsInfo.getGoodsList());
        updatePrice(vipGoodsInfo.getGoodsList().get(0));

        // Clears the coupon; the loadCoupon reply then calls showCoupon or showCouponLoadError,
        // and both reprice currentGoods.
        coupon = null;
        mCouponMoney.setText("");
        presenter.loadCoupon(vipGoodsInfo.getGoodsList().get(0).getId());

        int vipState = vipGoodsInfo.getVipState();
        if (vipState == 1) {
            //未过期
            String formatExpiredAt = TimeUtils.getFitTimeSpan(vipGoodsInfo.getExpiredAt(), TimeUtils.date2String(TimeUtils.getNowDate()), 1);
            mVipTipView.setText(String.format("您的会员将于 %s 后到期", formatExpiredAt));
            mVipFlagView.setVisibility(View.VISIBLE);
            mVipFlagView.setImageResource(R.drawable.icon_vip);
        } else if (vipState != 2) {
            //无会员
            mVipTipView.setText("您还不是会员,开通会员立享各项特权");
            mVipFlagView.setVisibility(View.GONE);
        } else {
            //已过期
            mVipTipView.setText("会员已到期,您可以联系我们获取续费优惠");
            mVipFlagView.setVisibility(View.VISIBLE);
            mVipFlagView.setImageResource(R.drawable.icon_vipexp);
        }
    }

    @Override
    public void showVipLoadError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showCoupon(CouponRec couponRec) {
        coupon = couponRec;
        // Shows the discount as a minus amount, then reprices currentGoods so the price and
        // savings include it.
        mCouponMoney.setText(String.format("-￥%s", AppHelper.formatDecimal(couponRec.getCouponMoney())));
        updatePrice(currentGoods);
    }

    @Override
    public void showCouponLoadError(Throwable throwable) {
        // Without a coupon, updatePrice falls back to the plain price and savings.
        coupon = null;
        mCouponMoney.setText("");
        updatePrice(currentGoods);
    }

    @Override
    public void showWxOrder(WxOrderDTO dto) {
        dismissLoadingDialog();
        // The order dialog is swapped for a payment one, which only the pay_success, pay_failed or
        // pay_cancel subscribers dismiss.
        showLoading("支付中...");
        requestWxPay(dto);
    }

    private void requestWxPay(WxOrderDTO wxOrderDto) {
        // Copies each order field one-for-one into the WeChat request; the result is not returned
        // here but arrives through the RxBus subscribers.
        PayReq req = new PayReq();
        req.appId = wxOrderDto.getAppid();
        req.partnerId = wxOrderDto.getPartnerid();
        req.prepayId = wxOrderDto.getPrepayid();
        req.packageValue = wxOrderDto.getPack();
        req.nonceStr = wxOrderDto.getNoncestr();
        req.timeStamp = wxOrderDto.getTimestamp();
        req.sign = wxOrderDto.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void showWxOrderError(Throwable throwable) {
        dismissLoadingDialog();
    }

    /**
     * 点击开通后的校验回调，
     * code == 0 直接创建订单，
     * code == 4030001 提示填写手机号，
     * code == 4030002 提示查看订单，
     * code == 4030003 确认是否继续，
     * 其他 code 不处理。
     */
    @Override
    public void showPayResult(BaseDTO baseDTO) {
        dismissLoadingDialog();
        int code = baseDTO.getCode();
        String msg = baseDTO.getMsg();
        String sure = "提示";
        if (code == 0) {
            showLoading("创建订单...");
            // Passes the current coupon, which may be null when none was found for this goods.
            presenter.receiveCoupon(currentGoods.getId(), coupon);
        } else if (code == 4030001) {
            showFillPhoneDialog(sure, msg);
        } else if (code == 4030002) {
            showSkipDialog(sure, msg);
        } else if (code == 4030003) {
            showContinueDialog("继续吗?", msg);
        }
    }

    @Override
    public void showPayError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showPhoneSaveError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void showCreateOrderError(Throwable throwable) {
        dismissLoadingDialog();
    }

    /**
     * For example, origin 30, price 20 and a coupon of 5 show price 15 and savings 15; with no
     * coupon they show price 20 and savings 10.
     */
    private void updatePrice(Goods goods) {
        currentGoods = goods;
        double originPrice = goods.getOriginPrice();
        double currPrice = goods.getPrice();
        String savePrice;
        String currPriceStr;
        if (coupon != null) {
            double couponMoney = coupon.getCouponMoney();
            savePrice = AppHelper.formatDecimal((originPrice - currPrice + couponMoney));
            currPriceStr = AppHelper.formatDecimal(currPrice - couponMoney);
        } else {
            savePrice = AppHelper.formatDecimal(originPrice - currPrice);
            currPriceStr = AppHelper.formatDecimal(currPrice);
        }
        mPriceView.setText(currPriceStr);
        mSavePriceView.setText(String.format("节省%s", savePrice));
    }

    @Override
    protected String getTopBarTitle() {
        return "开通会员";
    }

    @Override
    public void setPayStatus(Integer integer) {
        dismissLoadingDialog();
        // The coupon is dropped before the WeChat order is created, so later repricing starts
        // without a discount.
        coupon = null;
        showLoading("创建微信订单...");
        presenter.createWxOrder(integer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: result 1 reloads goods, coupon and membership status,
        // and result 2 closes the screen; any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                showLoading();
                presenter.loadVipGoods();
            } else if (resultCode == 2) {
                exitWithAnimation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("pay_success")
    })
    public void onPaySuccess(String msg) {
        // A successful payment closes the screen, while failure or cancel only remove the dialog.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("pay_failed")
    })
    public void onPayFailed(String msg) {
        dismissLoadingDialog();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("pay_cancel")
    })
    public void onPayCancel(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View view) {
        // Action 43: each row marks itself selected only when its position equals selectedIndex,
        // and that row's goods becomes selectedGoods.
        if (actionId == 43) {
            view.setSelected(position == selectedIndex);
            if (position == selectedIndex) {
                selectedGoods = (Goods) item;
            }
        } else if (actionId == 44) {
            if (position != selectedIndex) {
                selectedIndex = position;
                selectedGoods = (Goods) item;
                goodsAdapter.notifyDataSetChanged();
                coupon = null;
                mCouponMoney.setText("");
                updatePrice(selectedGoods);
                presenter.loadCoupon(selectedGoods.getId());
            }
        }
    }

    private void showPhoneInputDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("填写手机号");
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("提交", (dialog, index) -> {
            onPhoneInputSubmit(builder, dialog, index);
        });
        // With cancel and outside touch off, the dialog closes only through its buttons.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    private void onFillPhoneClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showPhoneInputDialog();
    }

    /**
     * An empty entry shows a prompt, any length other than 11 shows a length error, and an
     * 11-character entry is saved through saveToken; only that success path dismisses the dialog,
     * so errors leave it open for correction.
     */
    private void onPhoneInputSubmit(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text != null && text.length() > 0) {
            if (text.length() != 11) {
                showErrorToast("手机号长度不正确");
                return;
            }
            showLoading();
            presenter.saveToken(text.toString());
            dialog.dismiss();
        } else {
            showErrorToast("请输入手机信息");
        }
    }

    /**
     * Takes the same path as clickOpen, starting the presenter call again.
     */
    @Override
    public void showPayMessage(String msg) {
        dismissLoadingDialog();
        showLoading();
        presenter.logout();
    }

    /**
     * The first argument becomes the dialog title and the second its message, as in the other two
     * dialog builders.
     */
    private void showFillPhoneDialog(String msg, String info) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(msg);
        builder.setMessage(info);
        builder.addAction("跳过", (dialog, index) -> onSkipCreateOrder(dialog, index));
        builder.addAction("去填写", (dialog, index) -> onFillPhoneClick(dialog, index));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * 跳过填写手机号，直接创建订单
     */
    private void onSkipCreateOrder(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("创建订单...");
        presenter.receiveCoupon(currentGoods.getId(), coupon);
    }

    /**
     * 跳转到订单列表
     */
    private void onGoOrderList(QMUIDialog dialog, int index) {
        dialog.dismiss();
        OrderCenterActivity.start(this);
    }

    private void showSkipDialog(String msg, String info) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(msg);
        builder.setMessage(info);
        builder.addAction("跳过", (dialog, index) -> onSkipCreateOrder2(dialog, index));
        builder.addAction("去查看", (dialog, index) -> onGoOrderList(dialog, index));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Same order step as onSkipCreateOrder, reached from the skip button of showSkipDialog.
     */
    private void onSkipCreateOrder2(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("创建订单...");
        presenter.receiveCoupon(currentGoods.getId(), coupon);
    }

    private void showContinueDialog(String msg, String info) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(msg);
        builder.setMessage(info);
        builder.addAction("继续", (dialog, index) -> onContinueCreateOrder(dialog, index));
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Same order step, taken when the user confirms in showContinueDialog; cancel only closes the
     * dialog.
     */
    private void onContinueCreateOrder(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("创建订单...");
        presenter.receiveCoupon(currentGoods.getId(), coupon);
    }

    private void onBackClick(View v) {
        exitWithAnimation();
    }

    private void onOrderClick(View v) {
        OrderCenterActivity.start(this);
    }
}
