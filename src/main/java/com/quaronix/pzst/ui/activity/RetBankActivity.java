/*
 * A screen that reads a bank card from a photo and shows its bank name, number and card type. The
 * image path arrives by intent and is compressed by BankPresenter. showFile then starts
 * recognition, and showBanks fills the three views. Crop and edit results re-run recognition on
 * the same file through onActivityResult. A long press on the number row copies the card number to
 * the clipboard.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.BankDto;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BankPresenter;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.BankImageView;

import java.io.File;

public class RetBankActivity extends BaseBottomSlideActivity implements BankImageView {
    private BankPresenter presenter;
    private String imagePath;
    @BindView(R.id.bank_name)
    TextView mBankNameView;
    @BindView(R.id.card_type_ret)
    TextView mBankCardTypeView;
    @BindView(R.id.bank_number_ret)
    EditText mBankNumberView;

    /**
     * Set by showFile; reloads in onActivityResult read its path.
     */
    private File imageFile;
    /**
     * True after request 8 with result 7. It lets a later request 1 with result 1 trigger a
     * reload.
     */
    private boolean hasCropped = false;

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, RetBankActivity.class);
        intent.putExtra("extra_key_source_image_path", imagePath);

        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_bank;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The loading dialog stays until showBanks, showBankError or showFileError dismisses it.
        showLoading("识别中");
        presenter.compressImage(this, imagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new BankPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    protected void initViews() {
        RxBus.get().register(this);

        super.initViews();
    }

    @Override
    public void showFile(File file) {
        imageFile = file;
        presenter.loadBank(imageFile.getAbsolutePath(), false);
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(4);
        int h = QMUIDisplayHelper.getScreenHeight(this);
        // The peek is half the screen height, so a 1920 px screen gives 960 px, and state 4 starts
        // the sheet collapsed at that height.
        bottomSheetBehavior.setPeekHeight(h / 2, true);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }

    @Override
    protected String getTopBarTitle() {
        return "长按复制银行卡号";
    }

    @Override
    public void showBanks(DataRet<BankDto> dataRet) {
        // Any error_code other than 0 shows a non-cancelable alert whose only action closes the
        // screen.
        dismissLoadingDialog();
        if (dataRet.getError_code() == 0) {
            mBankNameView.setText(dataRet.getResult().getBank_name());
            mBankNumberView.setText(dataRet.getResult().getBank_card_number());
            String type = "";
            // Card type 1 shows "借记卡" and 2 shows "信用卡"; any other value, such as 0, shows "未识别".
            switch (dataRet.getResult().getBank_card_type()) {
                case 1:
                    type = "借记卡";
                    break;
                case 2:
                    type = "信用卡";
                    break;
                default:
                    type = "未识别";
                    break;
            }
            mBankCardTypeView.setText(type);
        } else {
            showAlert("提示", "未识别到银行卡信息");
        }
    }

    @Override
    public void showBankError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showServerLogId(int logId) {
        // Only the "add_log_success" tag is posted, without the logId.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == 7) {
            hasCropped = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
            if (!hasCropped) {
                return;
            }
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }

        showLoading();
        presenter.loadBank(imageFile.getAbsolutePath(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
    }

    private void onAlertConfirmed(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void showAlert(String title, String des) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(des)
                .addAction("确定",
                        (dialog, index) -> onAlertConfirmed(dialog, index))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @OnLongClick(R.id.bank_number_layout)
    void longClickBank() {

        String num = mBankNumberView.getText().toString();
        String tip = "";
        // When StringUtils.isEmpty(num) holds, nothing is copied and the toast says the text is empty.
        if (StringUtils.isEmpty(num)) {
            tip = "文本内容为空";
        } else {
            AppHelper.copyToClipboard(this, num);
            tip = "已将文本内容复制到剪贴板";
        }
        showToast(tip);
    }
}
