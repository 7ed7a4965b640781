/*
 * Personal-centre screen: a collapsing header with a custom top bar, the user's avatar, name and
 * VIP state, and lists of recent server entries and plants. afterInit shows a loading dialog and
 * asks the presenter for account detail, which returns through showAccountDetail or its error
 * callback, both of which dismiss the dialog. Logout success and failure both broadcast tag_logout
 * and close the screen. The screen also closes when that event arrives from elsewhere. A result
 * for request code 1 either reloads the account (result 1) or closes the screen (result 2).
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.quaronix.pzst.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.bean.dto.app.AccountDetail;
import com.quaronix.pzst.bean.dto.app.LatestPlant;
import com.quaronix.pzst.bean.dto.app.LatestServer;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.MyCenterPresenter;
import com.quaronix.pzst.presenter.view.AccountDetailView;
import com.quaronix.pzst.ui.itemview.LatestPlantItemView;
import com.quaronix.pzst.ui.itemview.LatestServerItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseActivity implements AccountDetailView {

    @BindView(R.id.app_bar_layout)
    QMUIAppBarLayout mAppBarLayout;
    @BindView(R.id.collaps_layout)
    QMUICollapsingTopBarLayout mCollapsingLayout;

    /**
     * Bound from the layout; initTopBar adds the back button and custom message entry to it.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.username)
    TextView mUsernameView;

    @BindView(R.id.vip_expired)
    TextView mExpiredView;

    @BindView(R.id.btn_open)
    QMUIRoundButton mOpenBtn;

    @BindView(R.id.vip_icon)
    ImageView mVipIcon;

    @BindView(R.id.latest_server_container)
    QMUIConstraintLayout mLatestServerContainer;

    @BindView(R.id.server_recycler_view)
    RecyclerView mServerRecyclerView;

    @BindView(R.id.latest_flower_container)
    QMUIConstraintLayout mLatestFlowerContainer;

    @BindView(R.id.flower_recycler_view)
    RecyclerView mFlowerRecyclerView;

    private MyCenterPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_center;
    }

    public static void start(Context context) {
        ActivityUtils.startActivity(new Intent(context, MyCenterActivity.class));
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The loading dialog opened here is dismissed only by showAccountDetail or
        // showAccountDetailError.
        showLoading();
        this.presenter.loadAccount();
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Assigned here only; afterInit, clickLogout and onActivityResult all call through this
        // field.
        this.presenter =  new MyCenterPresenter();
        this.presenter.attachView(this);
        return this.presenter;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Message-entry views taken from the custom top-bar layout in initTopBar and used by the badge
     * handler.
     */
    private ImageView topIcon;
    private RelativeLayout messageEntry;
    private QMUIRoundButton messageBadge;

    @Override
    protected void initTopBar() {
        // Adds a back button, hides the bottom divider and places a 36 dp message entry on the
        // right. It also makes the status bar translucent with dark icons for the light header.
        super.initTopBar();

        mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        mTopbar.setBottomDividerAlpha(0);

        View customTopBar = LayoutInflater.from(this).inflate(R.layout.topbar_my_center, null);

        messageEntry = customTopBar.findViewById(R.id.container);
        messageBadge = customTopBar.findViewById(R.id.badge);
        topIcon = customTopBar.findViewById(R.id.icon);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(36),
                QMUIDisplayHelper.dpToPx(36));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.addRightView(customTopBar, R.id.main_right_user_view, layoutParams);

        topIcon.setImageResource(R.drawable.ic_message);

        messageEntry.setOnClickListener(this::onMessageClick);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    private void onMessageClick(View v) {
        MySystemMessageActivity.start(this);
    }

    private RecyclerMultiAdapter serverAdapter;
    private RecyclerMultiAdapter flowerAdapter;

    /**
     * Horizontal list; SmartAdapter maps each LatestServer item to a LatestServerItemView.
     */
    private void initServerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mServerRecyclerView.setLayoutManager(layoutManager);

        this.serverAdapter = SmartAdapter.empty().map(LatestServer.class, LatestServerItemView.class).into(mServerRecyclerView);
    }

    /**
     * Vertical list by default; each LatestPlant item is shown by a LatestPlantItemView.
     */
    private void initFlowerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFlowerRecyclerView.setLayoutManager(layoutManager);

        this.flowerAdapter = SmartAdapter.empty().map(LatestPlant.class, LatestPlantItemView.class).into(mFlowerRecyclerView);
    }

    @Override
    protected void initViews() {
        // Registered before the base initialisation; onDestroy unregisters.
        RxBus.get().register(this);

        super.initViews();

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
        mCollapsingLayout.setExpandedTitleTypeface(face);

        mCollapsingLayout.setTitle("个人中心");

        // Both adapters are created here and must exist before showAccountDetail calls setItems on
        // them.
        initServerList();
        initFlowerList();
    }

    @OnClick(R.id.base_info_container)
    void clickBaseInfo() {
        AccountSettingsActivity.start(this);
    }

    @OnClick(R.id.btn_open)
    void clickOpenVip() {
        VipInfoActivity.start(this);
    }

    @OnClick(R.id.coupon_container)
    void clickCoupon() {
        CouponCenterActivity.launch(this);
    }

    @OnClick(R.id.order_container)
    void clickOrder() {
        OrderCenterActivity.start(this);
    }

    @OnClick(R.id.note_container)
    void clickNote() {
        NoteCenterActivity.start(this);
    }

    @OnClick(R.id.btn_logout)
    void clickLogout() {
        // The dialog stays up until showLoggedOut or showLogoutError dismisses it.
        showLoadingMessage("正在退出...");
        presenter.logout();
    }

    /**
     * Avatar and user name come from the stored account preferences, not from the detail passed
     * in. The VIP state comes from settings: 1 hides the open button and shows the normal badge, 2
     * shows the expired badge and a renew button, and any other value hides the badge and offers
     * the open button. Each list container is hidden when its list is null or empty, and filled
     * otherwise.
     */
    @Override
    public void showAccountDetail(AccountDetail account) {
        dismissLoadingDialog();

        // update avatar
        ImageLoader.loadAvatar(this,  AccountPrefs.getInstance().getAvatar(), mAvatarView);

        // update user name
        mUsernameView.setText(AccountPrefs.getInstance().getUsername());

        // vip expiry
        if (!StringUtils.isTrimEmpty(account.getVipExpiredAt())) {
            mExpiredView.setVisibility(View.VISIBLE);
            // Both times are parsed with the library's default date pattern, so the expiry string
            // must use the same format that date2String produces; precision 1 keeps only the
            // largest unit of the gap.
            String p = TimeUtils.getFitTimeSpan(account.getVipExpiredAt(), TimeUtils.date2String(TimeUtils.getNowDate()), 1);
            mExpiredView.setText(String.format("您的会员将于 %s 后到期", p));
        } else {
            mExpiredView.setVisibility(View.GONE);
        }

        // vip open or not
        Integer vip = KvSettings.getInstance().getVip();
        if (vip == 1) {
            mOpenBtn.setVisibility(View.GONE);
            mVipIcon.setVisibility(View.VISIBLE);
            mVipIcon.setImageResource(R.drawable.ic_vip_center_normal);
        } else if (vip == 2) {
            mVipIcon.setVisibility(View.VISIBLE);
            mVipIcon.setImageResource(R.drawable.ic_vip_center_expired);
            mOpenBtn.setVisibility(View.VISIBLE);
            mOpenBtn.setText("会员续费");
        } else {
            mVipIcon.setVisibility(View.GONE);
            mOpenBtn.setVisibility(View.VISIBLE);
            mOpenBtn.setText("开通会员");
        }

        // server and flower
        if (account.getLatestServers() == null || account.getLatestServers().size() == 0) {
            mLatestServerContainer.setVisibility(View.GONE);
        } else {
            mLatestServerContainer.setVisibility(View.VISIBLE);
            serverAdapter.setItems(account.getLatestServers());
        }

        if (account.getLatestPlants() == null || account.getLatestPlants().size() == 0) {
            mLatestFlowerContainer.setVisibility(View.GONE);
        } else {
            mLatestFlowerContainer.setVisibility(View.VISIBLE);
            flowerAdapter.setItems(account.getLatestPlants());
        }
    }

    @Override
    public void showAccountDetailError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoggedOut() {
        // Broadcasting tag_logout lets MainActivity reset its avatar, VIP icon and coupon entry,
        // and this screen's own subscriber also receives it.
        dismissLoadingDialog();

        RxBus.get().post("tag_logout", "tag_logout");

        exitWithAnimation();
    }

    @Override
    public void showLogoutError(Throwable e) {
        // A failed logout request is handled like a success: the event is still broadcast and the
        // screen closes.
        dismissLoadingDialog();

        RxBus.get().post("tag_logout", "tag_logout");

        exitWithAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with result 1 shows the loading dialog and reloads the account; result 2
        // closes the screen; other results are ignored.
        if (requestCode == 1 && resultCode == 1) {
            showLoading();
            presenter.loadAccount();
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

    /**
     * Closes this screen when a logout is broadcast, whether it came from this screen or
     * elsewhere.
     */
    @Subscribe(tags = {@Tag("tag_logout")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String action) {
        exitWithAnimation();
    }

    @Subscribe(tags = {@Tag("change_message_count ")}, thread = EventThread.MAIN_THREAD)
    public void onMessageCountChange(Integer count) {
        // A count of 0 hides the badge; any other value is shown as its decimal text.
        messageBadge.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        messageBadge.setText(String.format("%d", count));
    }

}
