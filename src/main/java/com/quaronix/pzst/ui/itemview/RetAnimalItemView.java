/*
 * Fills one full-width result card from an AnimalDto each time a smartadapters row is bound or
 * reused. onViewInflated sets the row's layout params and fills the @BindView fields. bind then
 * sizes the card and image from the screen width, sets the name, description and star rating, and
 * installs fresh listeners. Tapping the card opens a QMUIDialog built from the Baike info, whose
 * detail button opens the Baike URL in WebActivity. The image view and share taps go to the
 * adapter's listener as item actions 24 and 38.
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
import com.quaronix.pzst.bean.dto.bd.image.AnimalDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetAnimalItemView extends BindableFrameLayout<AnimalDto> {

    /**
     * Context from the constructor, reused to build the dialog and to start WebActivity.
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

    public RetAnimalItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_animal;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The @BindView fields stay null until this runs, so bind depends on onViewInflated having
        // run first.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final AnimalDto data) {
        // 卡片圆角
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));


        // 设置卡片高度与边距
        int margin = QMUIDisplayHelper.dpToPx(10);
        // margin sets the left and right gaps; margin1 sets the bottom gap and the amount taken
        // off the card height.
        int margin1 = QMUIDisplayHelper.dpToPx(10);
        // Card height is ScreenUtils.getScreenWidth()*4/3 minus two margins. With ScreenUtils.getScreenWidth() at 1080 and margin1 at 30 that
        // is 1440 - 60 = 1380.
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


        // Replaced on every bind so the lambda holds the current item, not one left over from a
        // reused row.
        setOnClickListener(v -> {

            onContentClick(data, v);

        });

        // Sent on each bind, so the listener receives the image view paired with every newly bound
        // item.
        notifyItemAction(24, data, mImageView);


        mShareView.setOnClickListener(v -> {
            onShareClick(data, v);
        });
    }

    private void onContentClick(final AnimalDto data, View v) {
        showDetailDialog(data.getName(), data.getBaike_info());
    }

    private void onShareClick(final AnimalDto data, View v) {
        // Passes the whole card view, not the share icon, with code 38.
        notifyItemAction(38, data, this);
    }

    private void showDetailDialog(String name, Baike baike) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        builder.setTitle(name);
        String desc = Baike.getDesc(baike);
        builder.setMessage(desc);

        String baikeUrl = Baike.getBaikeUrl(baike);
        // 详细资料 is added only when StringUtils.isEmpty rejects the URL. When present it comes before 知道啦.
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
        // Dismisses first, then reads the URL again from the same Baike to hand to WebActivity.
        WebActivity.openUrl(mContext, Baike.getBaikeUrl(baike));
    }
}
