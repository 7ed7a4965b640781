/*
 * Fills one full-width result card from a CarDto whenever a smartadapters row is bound or reused,
 * using the item_car layout. After onViewInflated has set the row params and filled the
 * ButterKnife fields, bind computes card and image sizes from the screen width, writes the name,
 * the Baike description and a five-star rating, and attaches new click handlers. A tap on the card
 * opens a QMUIDialog whose optional detail button opens the Baike URL in WebActivity. The image
 * view goes to the listener as action 41 and share taps as action 42.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.bd.base.Baike;
import com.quaronix.pzst.bean.dto.bd.image.CarDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetCarItemView extends BindableFrameLayout<CarDto> {

    /**
     * Kept from the constructor for the dialog builder and WebActivity.openUrl.
     */
    private Context mContext;

    @BindView(R.id.tv_name)
    TextView mNameView;

    @BindView(R.id.tv_desc)
    TextView mDescView;

    @BindView(R.id.iv_image)
    ImageView mImageView;

    @BindView(R.id.container)
    QMUIRelativeLayout mContentContainer;

    @BindView(R.id.rb_ratingbar)
    AndRatingBar mRatingBar;

    @BindView(R.id.vi_share)
    ImageView mShareView;

    public RetCarItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run before bind, because bind reads every @BindView field and they are null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final CarDto data) {
        // 卡片圆角
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));


        // 设置卡片高度与边距
        int margin = QMUIDisplayHelper.dpToPx(10);
        // margin sets the side gaps; margin1 sets the bottom gap and the height deductions for
        // both the card and the image.
        int margin1 = QMUIDisplayHelper.dpToPx(10);
        // Height is ScreenUtils.getScreenWidth()*4/3 minus twice margin1. For example, 1080 and 30 give 1440 - 60 =
        // 1380.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth()*4/3 - margin1 * 2);
        params.setMargins(margin,0,margin,margin1);
        mContentContainer.setLayoutParams(params);

        // 设置卡片图片高度
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth()*4/3 - margin1 * 11);
        mImageView.setLayoutParams(params1);

        mNameView.setText(data.getName());
        mDescView.setText(Baike.getDesc(data.getBaike_info()));

        // 设置可信度评分
        mRatingBar.setRating((float) (data.getScore()*5.0));


        // Set anew on each bind so a reused row opens the dialog for its current car.
        setOnClickListener(v -> {

            onContentClick(data, v);

        });

        // Repeated on every bind, so the listener always gets the image view together with the car
        // it now shows.
        notifyItemAction(41, data, mImageView);


        mShareView.setOnClickListener(v -> {
            onShareClick(data, v);
        });
    }

    private void onContentClick(final CarDto data, View v) {
        showDetailDialog(data.getName(), data.getBaike_info());
    }

    private void onShareClick(final CarDto data, View v) {
        // Sends the card view itself, not the share icon, as code 42.
        notifyItemAction(42, data, this);
    }

    private void showDetailDialog(String name, Baike baike) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        builder.setTitle(name);
        String desc = Baike.getDesc(baike);
        builder.setMessage(desc);

        String baikeUrl = Baike.getBaikeUrl(baike);
        // The detail button exists only when StringUtils.isEmpty rejects the URL. 知道啦 is always the last button.
        if (!StringUtils.isEmpty(baikeUrl)) {
            builder.addAction("详细资料", (dialog, index) -> {
                onOpenBaikeClick(baike, dialog, index);
            });
        }
        builder.addAction("知道啦", (dialog, index) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.create().show();
    }

    private void onOpenBaikeClick(Baike baike, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The dialog is closed before the page opens; the URL is read again from the Baike passed
        // in.
        WebActivity.openUrl(mContext, Baike.getBaikeUrl(baike));
    }
}
