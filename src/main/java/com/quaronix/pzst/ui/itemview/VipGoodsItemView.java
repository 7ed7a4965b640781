/*
 * Shows one Goods as a card with its price, its original price struck through, and its summary.
 * onViewInflated fixes the card width and binds the views, which must happen before bind() fills
 * them. Each bind reports item action 43 with the inner layout. It also sets a click listener that
 * reports action 44 with the whole card.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Goods;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class VipGoodsItemView extends BindableFrameLayout<Goods> {
    private Context mContext;
    @BindView(R.id.layout)
    QMUIConstraintLayout mLayout;
    @BindView(R.id.priceView)
    TextView mPriceView;
    @BindView(R.id.originPriceView)
    TextView mOriginPriceView;
    @BindView(R.id.summaryView)
    TextView mSummaryView;

    public VipGoodsItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_right_card_view;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        int maxWidth = ScreenUtils.getScreenWidth();
        // The width is half the screen minus 30dp and the height fills the parent. For example, on
        // a 1080px-wide screen at density 3 this gives 540 - 90 = 450px.
        setLayoutParams(new LinearLayout.LayoutParams(maxWidth / 2 - QMUIDisplayHelper.dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding runs after inflation so the @BindView fields exist. bind() uses them without
        // null checks.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Goods goods) {
        // The corner radius is reapplied on every bind, so a recycled card always has 15dp
        // corners.
        mLayout.setRadius(QMUIDisplayHelper.dpToPx(15));
        mPriceView.setText(String.valueOf(goods.getPrice()));
        SpannableString spannableString = new SpannableString(String.valueOf(goods.getOriginPrice()));
        // The strikethrough covers the whole text, because the end index is the length of the same
        // String.valueOf result.
        spannableString.setSpan(new StrikethroughSpan(), 0, String.valueOf(goods.getOriginPrice()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOriginPriceView.setText(spannableString);
        mSummaryView.setText(goods.getSummary());

        // This fires on every bind, not only on user action. A listener sees action 43 once per
        // bind, with the rounded layout as the view.
        notifyItemAction(43, item, mLayout);
        // Each bind replaces the previous click listener. Clicks on the whole card report action
        // 44 with the current item.
        setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        notifyItemAction(44, item, this);
    }
}
