/*
 * Home screen that hosts three swipeable pages (发现, 识别, 历史) behind a tab strip, with a top bar of
 * settings, notes and personal-centre entries and a background image shown only on the first page.
 * readArguments picks a redirect type from a link's query or an intent extra. When it is non-zero,
 * initViews opens the VIP screen and afterInit skips the presenter's home data load, so no home
 * pops appear. Presenter callbacks deliver the blurred background and the home pops. Bus events
 * registered in initViews and released in onDestroy refresh the avatar, VIP icon, coupon entry and
 * message badge after login, logout, VIP purchase or an avatar change.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import com.quaronix.pzst.R;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.HomePop;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.HomePresenter;
import com.quaronix.pzst.presenter.view.HomeView;
import com.quaronix.pzst.ui.adapter.MainViewPagerAdapter;
import com.quaronix.pzst.ui.fragment.BaseFragment;
import com.quaronix.pzst.ui.fragment.MainCoreFragment;
import com.quaronix.pzst.ui.fragment.MainFindFragment;
import com.quaronix.pzst.ui.fragment.MainHistoryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements HomeView {

    /**
     * Handed to the pager adapter as page titles; the order must match the fragments added in
     * initViewPager and the tabs built in initTabs.
     */
    private static String[] TAB_TITLES = new String[]{"发现", "识别", "历史"};

    /**
     * Epoch milliseconds of the last back press that showed the exit toast; onBackPressed compares
     * against it to require a second press within 2000 ms.
     */
    private long lastBackPressTime;            //最后一次按返回的时间

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.view_pager)
    QMUIViewPager mViewPager;

    @BindView(R.id.coupon_new_container)
    QMUIConstraintLayout mCouponNewContainer;

    @BindView(R.id.main_bg)
    ImageView mMainBgView;

    /**
     * Filled once in initViewPager; index 0 is the find page, whose selection shows the
     * background, 1 is the page selected at start, 2 is history.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Assigned only in createSubscriber; afterInit, showInitSuccess and the bus handlers all
     * dereference it.
     */
    private HomePresenter presenter;

    /**
     * 0 means no redirect. 1 opens the VIP screen in handleRedirect. Any non-zero value, including
     * ones handleRedirect ignores, still stops afterInit from loading home data and stops
     * showHomePops.
     */
    private int redirectType = 0;

    @Override
    protected String getTopBarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public static void start(Context context) {
        ActivityUtils.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The extra is read back by readArguments only when the intent carries no data URI, so a link
     * always wins over this value.
     */
    public static void startWithRedirect(Context context, int redirectType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_key_redirect", redirectType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Intent intent = getIntent();
        // A link with data takes precedence over the extra. Its "redirect" query parameter is read
        // as a decimal integer; a missing or non-numeric parameter means no redirect.
        Uri uri = intent.getData();
        if (uri != null) {
            String redirectType = uri.getQueryParameter("redirect");
            this.redirectType = AppHelper.parseLinkId(redirectType, 0);
        } else {
            this.redirectType = intent.getIntExtra("extra_key_redirect", 0);
        }
    }

    @Override
    public void showHomePops(List<HomePop> homePops) {
        // A redirected launch never shows home pops, even if they arrive.
        if (redirectType != 0) {
            return;
        }
        showHomePop(homePops);
    }

    /**
     * Sorts the caller's list in place by ascending type, so lower types are tried first. Type 3
     * needs the coupon-pop setting, and entries not marked shown are skipped. Every remaining
     * entry posts a bus event before its preference check, so pops already seen still send events.
     * The first entry without a stored flag opens its link and ends the loop. Example: types [3,
     * 1] become [1, 3]; if type 1 is shown but flagged, it posts and is passed, then type 3 is
     * tried.
     */
    private void showHomePop(List<HomePop> homePops) {
        // sort
        Collections.sort(homePops, (o1, o2) -> o1.getType() - o2.getType());

        for (HomePop homePop : homePops) {
            if (homePop.getType() == 3) {
                if (!KvSettings.getInstance().isShowPopCoupon()) {
                    continue;
                }
            }
            if (!homePop.isShow()) {
                continue;
            }
            // 1.send home pop event
            RxBus.get().post("home_pop ", homePop);
            // 2.check pref
            String prefKey = "name_pref_home_pop";
            // Key is the pop's name and id joined by an underscore, e.g. name "vip" and id 5 give
            // "vip_5"; a key never stored reads as false, so that pop counts as not yet notified.
            String prefName = String.format("%s_%d", homePop.getName(), homePop.getId());
            boolean isNotify = PrefsStore.getBoolean(prefKey, prefName, false);
            if (isNotify) {
                continue;
            }
            // 3.show
            LinkRedirectActivity.start(this, homePop.getLink());
            return;
        }
    }

    /**
     * Only type 1 has an action; other non-zero types do nothing here but still suppress the home
     * load in afterInit.
     */
    private void handleRedirect() {
        if (redirectType == 0) {
            return;
        }
        if (redirectType == 1) {
            // open vip
            VipInfoActivity.start(this);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        if (redirectType != 0) {
            return;
        }
        // Only reached when there is no redirect; the home data callbacks below follow from this
        // load.
        this.presenter.loadData();
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The view is attached before the presenter is handed back to the base class, so callbacks
        // can reach this activity from the start.
        this.presenter = new HomePresenter();
        this.presenter.attachView(this);
        return this.presenter;
    }

    /**
     * Posts init_success for other subscribers, then asks for a blurred copy of the configured
     * find background; the bitmap comes back through showHomeImage.
     */
    @Override
    public void showInitSuccess() {
        RxBus.get().post("init_success", "event");

        presenter.loadBlurredImage(this, KvSettings.getInstance().getFindBgImage());
    }

    @Override
    public void showHomeImage(Bitmap bitmap) {
        // A null bitmap leaves the current image; visibility is controlled separately by showBg
        // and hideBg.
        if (bitmap != null) {
            // show image
            this.mMainBgView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showHomeError(Throwable e) {

    }

    @OnClick(R.id.coupon_new_container)
    void clickCouponNew() {
        // Bound by the view binding through a debouncing click listener; opens the coupon screen
        // with the id stored in settings, which updateCouponVisibility requires to be non-zero
        // before the entry is shown.
        PopCouponActivity.launch(this, KvSettings.getInstance().getCouponNewId());
    }

    @Override
    protected void initTopBar() {
        // Builds the top bar: the left views are removed, and settings and notes buttons are added
        // on the right. A custom view is inflated for the personal centre, and its entry, badge,
        // avatar and VIP icon fields are kept for initViews and the bus handlers, which use them
        // afterwards.
        super.initTopBar();

        mTopbar.removeAllLeftViews();
        mTopbar.addRightImageButton(R.drawable.ic_settings, R.id.main_right_settings_button).setOnClickListener(this::onBackClick);
        mTopbar.addRightImageButton(R.drawable.ic_book, R.id.main_right_note_center_button).setOnClickListener(this::onNoteClick);

        View rightCustomTopBar = LayoutInflater.from(this).inflate(R.layout.topbar_main_right, null);
        myCenterEntry = rightCustomTopBar.findViewById(R.id.container);
        messageBadge = rightCustomTopBar.findViewById(R.id.badge);
        topAvatarView = rightCustomTopBar.findViewById(R.id.icon);
        vipIcon = rightCustomTopBar.findViewById(R.id.vip_icon);

        // The custom avatar view gets a fixed 36 dp square, centred vertically in the bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(36),
                QMUIDisplayHelper.dpToPx(36));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.addRightView(rightCustomTopBar, R.id.main_right_user_view, layoutParams);

        myCenterEntry.setOnClickListener(this::onMyCenterClick);

        // transparent top bar background
        mTopbar.setBackgroundColor(0);
    }

    private void onBackClick(View v) {
        // Bound to the settings button in initTopBar; opens the settings screen.
        SettingsActivity.start(this);
    }

    private void onNoteClick(View v) {
        // The notes screen needs a logged-in account; otherwise the login screen opens instead.
        if (AccountPrefs.getInstance().isLogin()) {
            NoteCenterActivity.start(this);
        } else {
            // not login, do login
            LoginActivity.start(this);
        }
    }

    private void onMyCenterClick(View v) {
        MyCenterActivity.start(this);
    }

    /**
     * Builds the three tabs by hand, in the same order as TAB_TITLES and the fragments. The first
     * two setTextSize arguments are the normal and selected sizes, 30 sp and 36 sp converted to
     * pixels. The find tab uses white as its selected colour and has a sign count of 0; the other
     * two use the skin's selected colour. These tabs survive only because initViewPager wires the
     * pager without adapter titles, so initTabs must run first.
     */
    private void initTabs() {
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.app_skin_tab_unselected_color);
        int selectColor = QMUIResHelper.getAttrColor(this, R.attr.app_skin_tab_selected_color);
        int gradientColor = getResources().getColor(R.color.app_color_white);

        int height = QMUIDisplayHelper.sp2px(this, 30);
        int width = QMUIDisplayHelper.sp2px(this, 36);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");

        QMUITab find = mTabSegment.tabBuilder()
                .setText("发现")
                .setTextSize(height, width)
                .setColor(normalColor, gradientColor)
                .setTypeface(typeface, typeface)
                .setSignCount(0)
                .build(this);

        QMUITab crop = mTabSegment.tabBuilder()
                .setText("识别")
                .setTextSize(height, width)
                .setColor(normalColor, selectColor)
                .setTypeface(typeface, typeface)
                .build(this);

        QMUITab history = mTabSegment.tabBuilder()
                .setText("历史")
                .setTextSize(height, width)
                .setColor(normalColor, selectColor)
                .setTypeface(typeface, typeface)
                .build(this);

        mTabSegment.addTab(find);
        mTabSegment.addTab(crop);
        mTabSegment.addTab(history);
    }

    private void updateBgForPage(int position) {
        // Page 0 fades the background in; any other page fades it out.
        if (position == 0) {
            showBg();
        } else {
            hideBg();
        }

        new AlphaAnimation(0.0f, 1.0f).setDuration(500);
    }

    /**
     * These four top-bar views are assigned in initTopBar, not by view binding.
     */
    private RelativeLayout myCenterEntry;
    private ImageView topAvatarView;
    private ImageView vipIcon;
    private QMUIRoundButton messageBadge;

    @Override
    protected void initViews() {
        // Registers for bus events before the base initialisation; onDestroy unregisters.
        RxBus.get().register(this);

        // 执行父类的初始化方法
        super.initViews();

        // 处理跳转
        handleRedirect();

        // 设置头像
        ImageLoader.loadAvatar(this,  AccountPrefs.getInstance().getAvatar(), topAvatarView);

        // vip
        updateVipIcon();

        // Starts hidden. The pager opens on page 1, and the page listener is added after that
        // selection, so the background stays hidden until the user moves to page 0.
        mMainBgView.setVisibility(View.GONE);

        // Tabs must exist before initViewPager links the tab strip to the pager.
        initTabs();
        initViewPager();

        // 优惠券
        updateCouponVisibility();

    }

    /**
     * The coupon entry shows only when the account is expired, the setting allows it and a coupon
     * id is stored; an id of 0 hides it.
     */
    private void updateCouponVisibility() {
        // coupon new
        boolean isShow = AccountPrefs.getInstance().isExpired()
                && KvSettings.getInstance().isShowCouponNew()
                && KvSettings.getInstance().getCouponNewId() != 0;
        mCouponNewContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * VIP state from settings: 0 hides the icon, 1 shows the normal badge, 2 the expired badge.
     * Any other value shows the icon with whatever image it already had.
     */
    private void updateVipIcon() {
        Integer vip = KvSettings.getInstance().getVip();
        vipIcon.setVisibility(vip == 0 ? View.GONE : View.VISIBLE);
        if (vip == 1) {
            vipIcon.setImageResource(R.drawable.ic_vip_top_normal);
            return;
        }
        if (vip == 2) {
            vipIcon.setImageResource(R.drawable.ic_vip_top_expired);
            return;
        }

    }

    private MainViewPagerAdapter pagerAdapter;

    private void initViewPager() {

        fragments.add(new MainFindFragment());
        fragments.add(new MainCoreFragment());
        fragments.add(new MainHistoryFragment());

        pagerAdapter = new MainViewPagerAdapter(this, fragments, TAB_TITLES);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages, so every page fragment stays alive while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setSwipeable(true);
        // Passing false keeps the tabs built in initTabs instead of making new ones from the
        // adapter titles.
        mTabSegment.setupWithViewPager(mViewPager, false);
        // Opens on the middle page; this happens before the listener below is added, so it does
        // not call updateBgForPage.
        mTabSegment.selectTab(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateBgForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fades the background in over 500 ms; an already visible view returns early so the fade is
     * not restarted on repeated selections.
     */
    private void showBg() {
        if (mMainBgView.getVisibility() == View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMainBgView.startAnimation(animation);
        // Set visible right after starting, so the view is shown while the alpha animation runs.
        mMainBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out over 500 ms and leaves the view INVISIBLE. Only INVISIBLE returns early, so the
     * first call from the initial GONE state still runs the fade.
     */
    private void hideBg() {
        if (mMainBgView.getVisibility() == View.INVISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMainBgView.startAnimation(animation);
        mMainBgView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: a press at 10,000 ms stores the time and shows the toast; a press at 11,500 ms
        // is 1,500 ms later and exits; one at 12,500 ms would show the toast again and reset the
        // time.
        if (current - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = current;
            showToast("再按一次退出");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

    /**
     * After login, the config is reloaded, the avatar is taken from the event's account, and the
     * VIP icon and coupon entry are recomputed from the stored settings.
     */
    @Subscribe(tags = {@Tag("tag_login_success")}, thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(Account account) {
        presenter.loadConfig(0);

        // refresh image
        ImageLoader.loadAvatar(this, account.getAvatar(), topAvatarView);
        updateVipIcon();

        updateCouponVisibility();
    }

    @Subscribe(tags = {@Tag("tag_logout")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String action) {
        // Logout reloads config, clears the avatar with an empty path and recomputes the VIP icon
        // and coupon entry from settings.
        presenter.loadConfig(0);

        ImageLoader.loadAvatar(this, "", topAvatarView);
        updateVipIcon();

        updateCouponVisibility();
    }

    @Subscribe(tags = {@Tag("change_message_count ")}, thread = EventThread.MAIN_THREAD)
    public void onMessageCountChange(Integer count) {
        // A count of 0 hides the badge; otherwise the number is shown, e.g. 3 gives "3".
        messageBadge.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        messageBadge.setText(String.format("%d", count));
    }

    @Subscribe(tags = {@Tag("open_vip_success")}, thread = EventThread.MAIN_THREAD)
    public void onOpenVipSuccess(String action) {
        // Reloads config after a VIP purchase, then refreshes the top-bar icon from settings.
        presenter.loadConfig(1);
        updateVipIcon();
    }

    @Subscribe(tags = {@Tag("tag_update_avatar_success")}, thread = EventThread.MAIN_THREAD)
    public void onUpdateAvatarSuccess(String avatar) {
        // Only the top-bar avatar changes; other state is left alone.
        ImageLoader.loadAvatar(this, avatar, topAvatarView);
    }

}
