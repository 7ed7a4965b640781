/*
 * Builds the settings screen as two QMUIGroupListView sections of chevron rows, each row leading
 * to another screen, a confirmation dialog, the app market or the system app-details page.
 * initViews sets the tip font and then calls initGroupList, which creates every row first and then
 * adds them to the sections with click lambdas. The VIP row is added only when
 * KvSettings.isShowPay() is true at build time. The clear-cache row shows the size of the internal
 * app cache directory, measured when the row is built and measured again after a clear.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.util.AppHelper;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.group_list_view)
    QMUIGroupListView mGroupView;

    @BindView(R.id.tip_view)
    TextView mTipView;

    /**
     * Row views kept as fields; of these only clearCacheItem is changed after the list is built.
     */
    private QMUICommonListItemView countItem;
    private QMUICommonListItemView vipItem;
    private QMUICommonListItemView shareItem;
    private QMUICommonListItemView permissionItem;
    private QMUICommonListItemView rateItem;
    private QMUICommonListItemView feedbackItem;
    private QMUICommonListItemView aboutItem;
    private QMUICommonListItemView privacyItem;
    private QMUICommonListItemView clearCacheItem;

    private void onClickCount(View v) {
        ServerCountInfoActivity.start(this);
    }

    private void onClickPermission(View v) {
        showPermissionDialog();
    }

    private void onClickVip(View v) {
        VipInfoActivity.start(this);
    }

    private void onClickRate(View v) {
        AppHelper.openAppMarket(this);
    }

    private void onClickShare(View v) {
        ShareVo shareVo = new ShareVo(1);
        shareVo.setImage(KvSettings.getInstance().getShareAppImage());
        ShareActivity.start(this, shareVo);
    }

    private void onClickPrivacy(View view) {
        WebActivity.start(this, "隐私协议", AppConstants.privacyUrl);
    }

    private void onClickFeedback(View view) {
        FeedbackActivity.start(this);
    }

    private void onClickAbout(View v) {
        AboutActivity.start(this);
    }

    private void onClickClearCache(View v) {
        showClearCacheDialog();
    }

    private void clearCache(QMUIDialog dialog, int index) {
        // Removes the contents of the internal cache directory, then measures it again and writes
        // the formatted size into the row's detail text.
        CleanUtils.cleanCustomDir(PathUtils.getInternalAppCachePath());
        // Re-measuring shows whatever is left after the clean rather than assuming zero.
        long cacheSize = FileUtils.getLength(PathUtils.getInternalAppCachePath());
        clearCacheItem.setDetailText(AppHelper.formatFileSize(cacheSize));
        // The dialog is dismissed here, so the "清除" action lambda does not dismiss it itself.
        dialog.dismiss();
    }

    /**
     * The context only builds the Intent; the start itself goes through ActivityUtils.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        ActivityUtils.startActivity(intent);
    }

    private void showClearCacheDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // The dialog cannot be cancelled by back or an outside tap, so only its two actions close
        // it.
        QMUIDialog dialog = builder.setTitle("确定清除缓存?")
                .setMessage("该缓存内容为拍照以及裁剪过程中保存的过渡图片，您可以放心清除，不会影响使用")
                .addAction("清除", (dlg, which) -> {
                    clearCache(dlg, which);
                })
                .addAction("取消", (dlg, which) -> {
                    dlg.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
    }

    private void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        QMUIDialog dialog = builder.setTitle("确定关闭权限吗?")
                .setMessage("关闭权限可能会引起部分功能使用异常，您确定了解该风险并继续吗？")
                .addAction("确定", (dlg, which) -> {
                    // The dialog is dismissed before PermissionUtils.launchAppDetailsSettings() runs, so it is not left open behind
                    // whatever that call does.
                    dlg.dismiss();
                    // Only opens the system app-details page; turning permissions off is left to
                    // the user there.
                    PermissionUtils.launchAppDetailsSettings();
                })
                .addAction("取消", (dlg, which) -> {
                    dlg.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
    }

    /**
     * Each create method builds one chevron row from mGroupView, so mGroupView must already be
     * bound when they run.
     */
    private QMUICommonListItemView createAboutItem() {
        QMUICommonListItemView aboutItem = mGroupView.createItemView("关于");
        aboutItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return aboutItem;
    }

    private QMUICommonListItemView createClearCacheItem() {
        QMUICommonListItemView cacheItem = mGroupView.createItemView("清除缓存");
        cacheItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The size is read synchronously while the row is built, on the thread that calls
        // initViews.
        long cacheSize = FileUtils.getLength(PathUtils.getInternalAppCachePath());
        cacheItem.setDetailText(AppHelper.formatFileSize(cacheSize));
        return cacheItem;
    }

    private QMUICommonListItemView createPermissionItem() {
        QMUICommonListItemView permissionItem = mGroupView.createItemView("关闭权限");
        permissionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return permissionItem;
    }

    private QMUICommonListItemView createRateItem() {
        QMUICommonListItemView rateItem = mGroupView.createItemView("给个好评");
        rateItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return rateItem;
    }

    private QMUICommonListItemView createFeedbackItem() {
        QMUICommonListItemView rateItem = mGroupView.createItemView("反馈建议");
        rateItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return rateItem;
    }

    private QMUICommonListItemView createCountItem() {
        QMUICommonListItemView countItem = mGroupView.createItemView("识别次数");
        countItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return countItem;
    }

    private QMUICommonListItemView createVipItem() {
        QMUICommonListItemView vipItem = mGroupView.createItemView("开通会员");
        // The VIP row's title is drawn in R.color.inc_red to set it apart from the other rows.
        vipItem.getTextView().setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.inc_red));
        vipItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return vipItem;
    }

    private QMUICommonListItemView createPrivacyItem() {
        QMUICommonListItemView countItem = mGroupView.createItemView("隐私政策");
        countItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return countItem;
    }

    private QMUICommonListItemView createShareItem() {
        QMUICommonListItemView shareItem = mGroupView.createItemView("分享应用");
        shareItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return shareItem;
    }

    private void initGroupList() {
        // Creation order does not matter; display order is the order of the addItemView calls
        // below.
        aboutItem = createAboutItem();
        privacyItem = createPrivacyItem();
        clearCacheItem = createClearCacheItem();
        feedbackItem = createFeedbackItem();
        rateItem = createRateItem();
        shareItem = createShareItem();
        countItem = createCountItem();
        vipItem = createVipItem();
        permissionItem = createPermissionItem();

        // Sections show in the order they are added to mGroupView: "通用" first, then "其他".
        QMUIGroupListView.Section commonGroup = QMUIGroupListView.newSection(this);
        commonGroup.setTitle("通用");
        commonGroup.addItemView(clearCacheItem, (v) -> onClickClearCache(v));
        commonGroup.addItemView(countItem, (v) -> onClickCount(v));
        commonGroup.addItemView(permissionItem, (v) -> onClickPermission(v));
        commonGroup.addTo(mGroupView);

        QMUIGroupListView.Section otherGroup = QMUIGroupListView.newSection(this);
        otherGroup.setTitle("其他");
        // Checked once per build, so a later change to isShowPay has no effect until the list is
        // built again.
        if (KvSettings.getInstance().isShowPay()) {
            otherGroup.addItemView(vipItem, (v) -> onClickVip(v));
        }
        otherGroup.addItemView(rateItem, (v) -> onClickRate(v));
        otherGroup.addItemView(shareItem, (v) -> onClickShare(v));
        otherGroup.addItemView(privacyItem, (v) -> onClickPrivacy(v));
        otherGroup.addItemView(feedbackItem, (v) -> onClickFeedback(v));
        otherGroup.addItemView(aboutItem, (v) -> onClickAbout(v));
        otherGroup.addTo(mGroupView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Typeface.createFromAsset throws if the font asset is missing, so the asset path must
        // exist.
        Typeface pingFang = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
        mTipView.setTypeface(pingFang);

        // Must run after the views are bound, because every row is created from mGroupView.
        initGroupList();
    }
}
