/*
 * Shows and edits the signed-in account: the avatar, the nickname, a membership row and account
 * deletion. The activity is the view for AccountPresenter. Each user action shows a loading dialog
 * and calls one presenter method, and the matching show callback closes the dialog and updates the
 * rows. An avatar change runs as a chain through onActivityResult: permission screen, gallery or
 * camera, cropping, then upload. Successful changes and deletion are posted on RxBus under string
 * tags; the activity registers on the bus in initViews and unregisters in onDestroy.
 */
package com.quaronix.pzst.ui.activity;
import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.AccountSettings;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.AccountPresenter;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.AccountSettingsView;

import java.io.File;

public class AccountSettingsActivity extends BaseActivity implements AccountSettingsView {

    @BindView(R.id.group_list_view)
    QMUIGroupListView mGroupView;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.tip_view)
    TextView mTipView;
    private QMUICommonListItemView avatarItemView;
    /**
     * Image view inside the avatar row's custom accessory. createAvatarItem sets it, and
     * showAccountSettings and showAvatar load images into it.
     */
    private ImageView avatarImageView;
    private AccountPresenter presenter;
    /**
     * Target file for the camera capture. It is set just before takePhoto and read again when
     * request code 3 returns, so it must still be set at that point.
     */
    private File photoFile;
    private QMUICommonListItemView nicknameItemView;
    /**
     * Labels for the avatar option sheet, read from resources. The sheet position decides the
     * action in onAvatarOptionClick.
     */
    private String[] settingItems;
    private QMUICommonListItemView vipItemView;

    /**
     * Position 1 opens the gallery with request code 2. Any other position, for example 0, creates
     * a new image file and starts the camera with request code 3.
     */
    private void onAvatarOptionClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        if (position == 1) {
            AppHelper.pickImageFromGallery(this, 2);
        } else {
            this.photoFile = new File(AppHelper.createImageFile("photo"));
            AppHelper.takePhoto(this, 3, this.photoFile);
        }
    }

    /**
     * Empty or null text only shows a toast and leaves the dialog open. Otherwise the text is sent
     * exactly as typed.
     */
    private void onNicknameSubmit(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text == null || text.length() <= 0) {
            showToast("请输入用户名");
            return;
        }
        showLoading();
        // The result arrives through showUsernameSaved or showUsernameSaveError, which close the loading
        // dialog.
        this.presenter.saveUsername(text.toString());
        // The dialog closes as soon as the request is sent, without waiting for its result.
        dialog.dismiss();
    }

    /**
     * showAccountSettings or showAccountLoadError closes the loading dialog opened here.
     */
    private void refreshAccount() {
        showLoading();
        this.presenter.loadAccount();
    }

    public static void start(Context context) {
        ActivityUtils.startActivity(new Intent(context, AccountSettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        this.settingItems = getResources().getStringArray(R.array.account_settings_titles);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Account data is requested once setup has finished, and the result fills the avatar and
        // nickname rows.
        refreshAccount();
    }

    /**
     * Keeps its own typed reference to the presenter for the click handlers, and attaches this
     * activity as its view before handing it to BaseActivity.
     */
    @Override
    protected BasePresenter createSubscriber() {
        AccountPresenter accountPresenter = new AccountPresenter();
        this.presenter = accountPresenter;
        accountPresenter.attachView(this);
        return this.presenter;
    }

    @OnClick({R.id.delete_account})
    void clickDeleteAccount() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("删除账户");
        builder.setMessage("删除账户将会删除您在我们服务器保存的所有信息，并且无法找回，包含但不限于识别花草记录、账号资料、识别的历史图片、笔记等资料。您确定要删除账户吗？");
        builder.addAction("确定", (dialogInterface, i) -> onDeleteConfirm(dialogInterface, i));
        builder.addAction("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        // The dialog can't be dismissed by back or by an outside touch, so the user must choose
        // one of the two actions.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * After confirmation, the result comes back through showAccountDeleted or
     * showDeleteAccountError.
     */
    private void onDeleteConfirm(QMUIDialog dialogInterface, int i) {
        dialogInterface.dismiss();
        showLoading();
        this.presenter.deleteAccount();
    }

    @Override
    public void showDeleteAccountError(Throwable th) {
        // Failure keeps the user signed in and the screen open.
        dismissLoadingDialog();
        showToast("删除账户失败");
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    /**
     * Posts the logout tag so that subscribers can react to the deleted account, then closes this
     * screen.
     */
    @Override
    public void showAccountDeleted() {
        dismissLoadingDialog();
        RxBus.get().post("tag_logout", "tag_logout");
        exitWithAnimation();
    }

    @Override
    protected void initViews() {
        // Registration happens before base setup; the matching unregister is in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        this.mTipView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf"));
        initGroupList();
    }

    /**
     * A load failure only closes the loading dialog, and the rows keep what they showed before.
     */
    @Override
    public void showAccountLoadError(Throwable th) {
        dismissLoadingDialog();
    }

    /**
     * If any permission in PermissionList is missing, the permission screen opens with request
     * code 4. When it returns result 3, onActivityResult checks the permissions again before
     * showing the sheet.
     */
    private void onAvatarClick(View view) {
        if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
            showAvatarDialog();
        } else {
            ApplyPermissionActivity.start(this, 4, PermissionList.permissions);
        }
    }

    private void showAvatarDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, false);
        for (String item : this.settingItems) {
            builder.addItem(item);
        }
        builder.setTitle("设置头像");
        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> onAvatarOptionClick(dialog, itemView, position, tag));
        builder.build().show();
    }

    private void onNicknameClick(View view) {
        // The dialog is prefilled with the username stored in AccountPrefs, not with the text
        // currently shown in the row.
        showNicknameDialog(AccountPrefs.getInstance().getUsername());
    }

    private void showNicknameDialog(String str) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setDefaultText(str);
        builder.setTitle("修改用户名");
        builder.addAction("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.addAction("提交", (dialogInterface, i) -> onNicknameSubmit(builder, dialogInterface, i));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    private QMUICommonListItemView createNicknameItem() {
        QMUICommonListItemView e = this.mGroupView.createItemView("昵称");
        e.setAccessoryType(1);
        return e;
    }

    private QMUICommonListItemView createAvatarItem() {
        QMUICommonListItemView e = this.mGroupView.createItemView("头像");
        e.setAccessoryType(3);
        // The avatar layout is inflated without a parent and added as the row's accessory. Its
        // image view is kept so later loads can reach it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_avatar, null);
        this.avatarImageView = (ImageView) inflate.findViewById(R.id.iv_avatar);
        e.addAccessoryCustomView(inflate);
        return e;
    }

    /**
     * The label follows the stored vip value: 1 shows the expiry label, 2 the renew label, and any
     * other value the open-membership label.
     */
    private QMUICommonListItemView createVipItem() {
        String str;
        Integer vip = KvSettings.getInstance().getVip();
        if (vip.intValue() == 1) {
            str = "会员到期时间";
        } else {
            str = vip.intValue() == 2 ? "续费会员" : "开通会员";
        }
        QMUICommonListItemView e = this.mGroupView.createItemView(str);
        e.setAccessoryType(1);
        return e;
    }

    /**
     * Builds the basic section with the avatar and nickname rows, then the advanced section. The
     * vip row is always created but is added only when KvSettings allows payment. The advanced
     * section is attached even when it ends up empty.
     */
    private void initGroupList() {
        this.avatarItemView = createAvatarItem();
        this.nicknameItemView = createNicknameItem();
        this.vipItemView = createVipItem();
        QMUIGroupListView.Section basicSection = QMUIGroupListView.newSection(this);
        basicSection.setTitle("基本资料");
        basicSection.addItemView(this.avatarItemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAvatarClick(view);
            }
        });
        basicSection.addItemView(this.nicknameItemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNicknameClick(view);
            }
        });
        basicSection.addTo(this.mGroupView);
        QMUIGroupListView.Section advancedSection = QMUIGroupListView.newSection(this);
        advancedSection.setTitle("高级");
        if (KvSettings.getInstance().isShowPay()) {
            advancedSection.addItemView(this.vipItemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVipClick(view);
                }
            });
        }
        advancedSection.addTo(this.mGroupView);
    }

    private void onVipClick(View view) {
        VipInfoActivity.start(this);
    }

    /**
     * Branches are tested in order and the first match wins. Request 1 with result 1 reloads the
     * account and with result 2 closes the screen. Request 4 is the permission screen, 2 the
     * gallery, 3 the camera, and 5 with result 6 is the cropped image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            refreshAccount();
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        } else if (requestCode == 4 && resultCode == 3) {
            // Permissions are checked again rather than trusting the result code alone.
            if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
                showAvatarDialog();
            } else {
                showToast("权限获取失败");
            }
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            if (data == null || data.getData() == null) {
                showToast("选择图片出错");
                return;
            }
            // The gallery Uri is turned into a File. A missing file, or any exception during the
            // conversion, shows a toast instead of opening the crop screen.
            try {
                File f = UriUtils.uri2File(data.getData());
                if (f.exists()) {
                    CropActivity.start(this, f.getAbsolutePath(), 1);
                } else {
                    showToast("相册选择图片失败，请您反馈");
                }
            } catch (Exception unused) {
                showToast("发生未知错误");
            }
        } else if (requestCode == 3) {
            // This branch runs for any result code, and a photo file that doesn't exist is treated
            // as a cancelled capture.
            if (this.photoFile.exists()) {
                CropActivity.start(this, this.photoFile.getAbsolutePath(), 1);
            } else {
                showToast("拍照取消");
            }
        } else if (requestCode == 5 && resultCode == 6) {
            // The upload path combines the user id and the current time in milliseconds. For
            // example, id 42 at time 5000 gives user/avatar/42/5000.jpg, so each upload gets a new
            // name.
            String stringExtra = data.getStringExtra("result_key_crop_image_path");
            String path = String.format("user/avatar/%d/%d.jpg", Integer.valueOf(AccountPrefs.getInstance().getId()), Long.valueOf(System.currentTimeMillis()));
            showLoading("上传中...");
            this.presenter.uploadAvatar(stringExtra, path);
        }
    }

    /**
     * Closes the loading dialog, then fills the avatar and nickname rows from the loaded settings.
     */
    @Override
    public void showAccountSettings(AccountSettings dto) {
        dismissLoadingDialog();
        ImageLoader.loadCrop(this, dto.getAvatar(), this.avatarImageView);
        this.nicknameItemView.setDetailText(dto.getUsername());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void showAvatarUploadError(Throwable th) {
        dismissLoadingDialog();
    }

    /**
     * After a save, the row shows the new name and other screens receive it under the username
     * tag.
     */
    @Override
    public void showUsernameSaved(String str) {
        dismissLoadingDialog();
        this.nicknameItemView.setDetailText(str);
        RxBus.get().post("tag_update_username_success", str);
        showToast("用户名修改成功");
    }

    @Override
    public void showUsernameSaveError(Throwable th) {
        dismissLoadingDialog();
    }

    /**
     * Loads the returned string into the avatar view and posts it under the avatar tag.
     */
    @Override
    public void showAvatar(String str) {
        dismissLoadingDialog();
        ImageLoader.loadCrop(this, str, this.avatarImageView);
        RxBus.get().post("tag_update_avatar_success", str);
        showToast("头像修改成功");
    }
}
