/*
 * Shows one list row labelled with the bound string, plus a source and target language pair stored
 * in PrefsStore under key_pic_trans_from_lang_index (default 0) and key_pic_trans_to_lang_index
 * (default 1). Each side shows a name from cnLanguageList and an icon from
 * AppConstants.menuIconIds at the same index. Tapping the left flag or tag opens a sheet for the
 * source language, and the right ones open a sheet for the target. The selection handlers reject a
 * pick equal to the other side's language, and the middle arrow swaps both sides on screen and in
 * preferences. A tap on the whole row only forwards an action to the adapter's listener.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.PrefsStore;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainCoreCharTransItemView extends BindableFrameLayout<String> {
    @BindView(R.id.content_container)
    QMUIRelativeLayout mContentContainer;
    @BindView(R.id.item_image)
    ImageView mImageView;
    @BindView(R.id.item_name)
    TextView mNameView;

    @BindView(R.id.view_trans_left_flag)
    ImageView mLeftFlagView;
    @BindView(R.id.view_trans_right_flag)
    ImageView mRightFlagView;

    @BindView(R.id.view_trans_left_tag)
    TextView mLeftTagView;
    @BindView(R.id.view_trans_right_tag)
    TextView mRightTagView;

    private Context mContext;
    /**
     * Language names indexed in step with AppConstants.menuIconIds; every stored index on either
     * side reads both arrays.
     */
    private String[] mLanguageCnArray;

    public MainCoreCharTransItemView(Context context) {
        super(context);
        mContext = context;
        mLanguageCnArray = getResources().getStringArray(R.array.cnLanguageList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_main_core_char_trans;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Full-width, content-height params are set at inflation, and ButterKnife.bind must follow
        // so the fields exist before bind uses them.
        setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final String data) {
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(20));
        mNameView.setText(data);

        // With nothing saved, the defaults 0 and 1 give two different languages. Both values must
        // be valid indexes into mLanguageCnArray and menuIconIds.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);

        mLeftTagView.setText(mLanguageCnArray[indexFrom]);
        mLeftFlagView.setImageResource(AppConstants.menuIconIds[indexFrom]);

        mRightTagView.setText(mLanguageCnArray[indexTo]);
        mRightFlagView.setImageResource(AppConstants.menuIconIds[indexTo]);

        // Action code 12 is sent on every bind, including rebinds of a recycled row.
        notifyItemAction(12, data, this);

        // Replaced on each bind, so the listener always carries the current string.
        setOnClickListener(view -> {
            onItemClick(data, view);
        });
    }

    @OnClick(R.id.view_trans_left_flag)
    void clickLeftFlag() {
        // indexTo is read when the sheet opens and captured by the lambda, so the duplicate check
        // compares against the target language as it was at that moment. indexFrom only sets the
        // checked row.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);

        showChooseLangDialog("请选择源文本语言", indexFrom,
          (dialog, itemView, position, tag) -> {
              onFromFlagSelected(indexTo, dialog, itemView, position, tag);
          });
    }

    @OnClick(R.id.view_trans_left_tag)
    void clickLeftTag() {
        // Same flow as clickLeftFlag, routed to onFromTagSelected, which applies the same updates.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);

        showChooseLangDialog("请选择源文本语言", indexFrom,
          (dialog, itemView, position, tag) -> {
              onFromTagSelected(indexTo, dialog, itemView, position, tag);
          });
    }

    // Swaps the source and target languages.
    @OnClick(R.id.view_trans_mid_arrow)
    void clickMidArrow() {
        // Example: with from 0 and to 1 before the tap, the left side then shows entry 1 and the
        // right side entry 0, and the stored values become from 1, to 0. Both values are read
        // before either is written, so no temporary is needed.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);
        mLeftTagView.setText(mLanguageCnArray[indexTo]);
        mLeftFlagView.setImageResource(AppConstants.menuIconIds[indexTo]);

        mRightTagView.setText(mLanguageCnArray[indexFrom]);
        mRightFlagView.setImageResource(AppConstants.menuIconIds[indexFrom]);

        PrefsStore.putDefaultInt("key_pic_trans_from_lang_index", indexTo);
        PrefsStore.putDefaultInt("key_pic_trans_to_lang_index", indexFrom);
    }

    @OnClick(R.id.view_trans_right_flag)
    void clickRightFlag() {
        // Mirror of the left side: the sheet is checked at indexTo, and the captured indexFrom is
        // the value a new target must differ from.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);
        showChooseLangDialog("请选择译文语言", indexTo,
          (dialog, itemView, position, tag) -> {
              onToFlagSelected(indexFrom, dialog, itemView, position, tag);
          });
    }

    @OnClick(R.id.view_trans_right_tag)
    void clickRightTag() {
        // Same flow as clickRightFlag, routed to onToTagSelected.
        int indexFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int indexTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);
        showChooseLangDialog("请选择译文语言", indexTo,
          (dialog, itemView, position, tag) -> {
              onToTagSelected(indexFrom, dialog, itemView, position, tag);
          });
    }

    /**
     * Pairs icon i with name i for every language, so menuIconIds must be at least as long as
     * mLanguageCnArray. The position passed back to the listener is the index the handlers compare
     * and store.
     */
    private void showChooseLangDialog(String title, int defaultLanguageIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder materialListDialogBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext, true);
        for (int i = 0; i < mLanguageCnArray.length; i++) {
            materialListDialogBuilder.addItem(
              AppConstants.menuIconIds[i], mLanguageCnArray[i], mLanguageCnArray[i]);
        }
        materialListDialogBuilder.setTitle(title);
        materialListDialogBuilder.setOnSheetItemClickListener(listener);
        materialListDialogBuilder.setCheckedIndex(defaultLanguageIndex);
        materialListDialogBuilder.build().show();
    }

    private void onItemClick(String data, View view) {
        // Action code 13 marks a tap on the whole row, distinct from code 12, which is sent on
        // bind.
        notifyItemAction(13, data, this);
    }

    // A choice equal to the other side's language is ignored.
    private void onFromFlagSelected(int indexTo, QMUIBottomSheet dialog, View itemView, int position, String tag) {
        // Example: with from 0 and to 1, picking row 1 leaves the row and preferences unchanged,
        // while picking row 2 shows entry 2 on the left and stores from 2. The sheet closes either
        // way.
        if (position != indexTo) {
            mLeftTagView.setText(mLanguageCnArray[position]);
            mLeftFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_from_lang_index", position);
        }
        dialog.dismiss();
    }

    /**
     * Behaves exactly like onFromFlagSelected.
     */
    private void onFromTagSelected(int indexTo, QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != indexTo) {
            mLeftTagView.setText(mLanguageCnArray[position]);
            mLeftFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_from_lang_index", position);
        }
        dialog.dismiss();
    }

    /**
     * Target-side counterpart: a pick equal to the source index captured when the sheet opened
     * changes nothing. Any other pick updates the right tag, the right flag and the stored target
     * index, then the sheet closes.
     */
    private void onToFlagSelected(int indexFrom, QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != indexFrom) {
            mRightTagView.setText(mLanguageCnArray[position]);
            mRightFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_to_lang_index", position);
        }
        dialog.dismiss();
    }

    /**
     * Behaves exactly like onToFlagSelected.
     */
    private void onToTagSelected(int indexFrom, QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != indexFrom) {
            mRightTagView.setText(mLanguageCnArray[position]);
            mRightFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_to_lang_index", position);
        }
        dialog.dismiss();
    }

}
