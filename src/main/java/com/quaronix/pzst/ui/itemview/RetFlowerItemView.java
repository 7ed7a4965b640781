/*
 * Binds one FlowerDto to a card in either a normal or an unknown state, chosen on every bind. Each
 * bind first hides all optional views. It then shows only the unknown tip and stops, or shows the
 * full card and wires its handlers. In the full state, a tap on the description opens a QMUIDialog
 * that offers either the Baike page or a web search by name. Taps on the card and the share icon,
 * and the image view, go to the adapter's listener as actions 32, 35 and 9. Taps on an unknown
 * card go as action 49.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quaronix.pzst.bean.dto.bd.image.FlowerDto;
import com.quaronix.pzst.ui.activity.WebActivity;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * Result card for one FlowerDto, with an extra unknown state shown when StringUtils.isTrimEmpty accepts the name.
 */
public class RetFlowerItemView extends BindableFrameLayout<FlowerDto> {

    /**
     * Constructor context, used for the dialog and for both WebActivity calls.
     */
    private Context mContext;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.desc)
    TextView mDescView;

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.layout_content)
    QMUIRelativeLayout mContentContainer;

    @BindView(R.id.unknown_tip)
    TextView mUnknownTipView;

    @BindView(R.id.rating_bar)
    AndRatingBar mRatingBar;

    @BindView(R.id.tip)
    TextView mTipView;

    @BindView(R.id.share)
    ImageView mShareView;

    public RetFlowerItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flowser;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The @BindView fields are null until this call, so bind relies on it having run.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final FlowerDto data) {
        // 卡片圆角
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));


        // 设置卡片高度与边距
        int margin = QMUIDisplayHelper.dpToPx(15);
        int margin1 = QMUIDisplayHelper.dpToPx(10);
        // The horizontal margin is 15 against 10 below. Height follows the same ScreenUtils.getScreenWidth()*4/3 -
        // 2*margin1 rule, and no image height is set here.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenWidth()*4/3 - margin1 * 2);
        params.setMargins(margin,0,margin,margin1);
        mContentContainer.setLayoutParams(params);


        // Everything is hidden first because a reused row may have shown the other state last
        // time.
        mNameView.setVisibility(GONE);
        mDescView.setVisibility(GONE);
        mRatingBar.setVisibility(GONE);
        mShareView.setVisibility(GONE);
        mImageView.setVisibility(GONE);
        mTipView.setVisibility(GONE);

        mUnknownTipView.setVisibility(GONE);
        if (StringUtils.isTrimEmpty(data.getName())) {
            mUnknownTipView.setVisibility(VISIBLE);
            // Only the card click is replaced here, so the image action 9 and the description and
            // share handlers are not set for unknown cards.
            setOnClickListener(v -> onUnknownClick(data, v));
            // Returning early skips filling text and the rating.
            return;
        }

        mNameView.setVisibility(VISIBLE);
        mDescView.setVisibility(VISIBLE);
        mRatingBar.setVisibility(VISIBLE);
        mShareView.setVisibility(VISIBLE);
        mImageView.setVisibility(VISIBLE);
        mTipView.setVisibility(VISIBLE);

        mNameView.setText(data.getName());
        mDescView.setText(Baike.getDesc(data.getBaike_info()));

        // 设置可信度评分
        mRatingBar.setRating((float) (data.getScore()*5.0));


        // Unlike the card tap, a description tap opens the dialog.
        mDescView.setOnClickListener(v -> {
            onDescClick(data, v);
        });

        // A card tap goes to the listener as action 32 instead of opening a dialog.
        setOnClickListener(v -> {
            onContentClick(data ,v);
        });

        mShareView.setOnClickListener(v -> {
            onShareClick(data, v);
        });

        // Sent last and only in the normal state, so the listener gets the image view only for
        // named flowers.
        notifyItemAction(9, data, mImageView);
    }

    private void onContentClick(final FlowerDto data, View v) {
        notifyItemAction(32, data, this);
    }

    private void onUnknownClick(final FlowerDto data, View v) {
        notifyItemAction(49, data, this);
    }

    private void onDescClick(final FlowerDto data, View v) {
        showDetailDialog(data.getName(), data.getBaike_info());
    }

    private void onShareClick(final FlowerDto data, View v) {
        // Passes the share icon, not the whole card, as the action view.
        notifyItemAction(35, data, mShareView);
    }

    private void showDetailDialog(String name, Baike baike) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        builder.setTitle(name);
        String desc = Baike.getDesc(baike);
        builder.setMessage(desc);

        String baikeUrl = Baike.getBaikeUrl(baike);
        // Exactly one of the two middle buttons is added, so the dialog always ends up with two
        // buttons.
        if (!StringUtils.isEmpty(baikeUrl)) {
            builder.addAction("详细资料", (dialog, index) -> {
                onOpenBaikeClick(baike, dialog, index);
            });
        } else {
            builder.addAction("搜索", (dialog, index) -> {
                onSearchClick(name, dialog, index);
            });
        }
        builder.addAction("知道啦", (dialog, index) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.create().show();
    }

    private void onOpenBaikeClick(Baike baike, QMUIDialog dialog, int index) {
        dialog.dismiss();
        WebActivity.openUrl(mContext, Baike.getBaikeUrl(baike));
    }

    private void onSearchClick(String text, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Searches with the dialog title, which is the flower name.
        WebActivity.openSearch(mContext, text);
    }
}
