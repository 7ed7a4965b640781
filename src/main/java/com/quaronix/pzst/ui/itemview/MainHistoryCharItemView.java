/*
 * Shows a CharPo as a rounded card with a title and expandable content. bind fills the text and
 * makes the copy icon put the content on the clipboard and show a short toast. A long press on the
 * whole row reports action 30 with the item and this view. The child views exist only after
 * onViewInflated has run ButterKnife.bind.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.custom.expandabletextview.ExpandableTextView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainHistoryCharItemView extends BindableFrameLayout<CharPo> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.content)
    ExpandableTextView mContentView;

    @BindView(R.id.container)
    QMUIRelativeLayout mContentContainer;

    @BindView(R.id.copy)
    ImageView mCopyView;

    private Context mContext;

    public MainHistoryCharItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void copyContent(CharPo charPo, View view) {
        // Copies the content captured when bind ran; because each bind replaces the listener, a
        // recycled row copies its latest item.
        AppHelper.copyToClipboard(mContext, charPo.getContent());
        ToastUtils.showShort("已将文字复制到剪切板");
    }

    private boolean onCharLongClicked(CharPo charPo, View view) {
        notifyItemAction(30, charPo, this);
        // Returning true tells the framework the long press was handled, so it does not go on to a
        // click.
        return true;
    }

    @Override
    public void bind(CharPo charPo) {
        // The radius is 10 dp, converted to pixels for the device density on each bind.
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));
        mTitleView.setText(charPo.getTitle());
        mContentView.setText(charPo.getContent());
        mCopyView.setOnClickListener(view -> copyContent(charPo, view));
        setOnLongClickListener(view -> onCharLongClicked(charPo, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_history_char_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
