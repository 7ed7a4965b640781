/*
 * Shows one list row whose label is the bound string, together with the OCR language saved in
 * PrefsStore under key_ocr_language_index. The user can change that language from a bottom sheet.
 * The saved index picks both the display name from the cnLanguageList array and the flag icon from
 * AppConstants.menuIconIds, so the two arrays are used in parallel. The language button opens the
 * sheet with the saved index checked; picking a row updates the tag, the flag and the saved index
 * together. A tap on the row itself only forwards an action to the adapter's listener.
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

public class MainCoreCharOcrItemView extends BindableFrameLayout<String> {

    @BindView(R.id.content_container)
    QMUIRelativeLayout mContentContainer;
    @BindView(R.id.item_image)
    ImageView mImageView;
    @BindView(R.id.item_name)
    TextView mNameView;
    @BindView(R.id.view_ocr_language_tag)
    TextView mLangugeTagView;
    @BindView(R.id.view_ocr_language_flag)
    ImageView mLangugeFlagView;

    private Context mContext;
    /**
     * Language names loaded once per view; entry i must line up with icon i in
     * AppConstants.menuIconIds, because one saved index reads both arrays.
     */
    private String[] mLanguageCnArray;

    public MainCoreCharOcrItemView(Context context) {
        super(context);
        mContext = context;
        mLanguageCnArray = getResources().getStringArray(R.array.cnLanguageList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewholder_main_core_char_ocr;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Width fills the parent and height wraps the content; this is set at inflation, before
        // any bind call.
        setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
        // Fields must be injected here, before bind runs, because bind dereferences the container
        // and the text and image views.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final String data) {
        mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(20));
        mNameView.setText(data);
        // Defaults to 0 when nothing is saved; the value must be a valid index into both
        // mLanguageCnArray and AppConstants.menuIconIds, or the next two lines throw
        // ArrayIndexOutOfBoundsException.
        int indexLang = PrefsStore.getDefaultInt("key_ocr_language_index", 0);
        mLangugeTagView.setText(mLanguageCnArray[indexLang]);
        mLangugeFlagView.setImageResource(AppConstants.menuIconIds[indexLang]);

        PrefsStore.getDefaultInt("key_ocr_type_index", 0);

        // Action code 5 is reported on every bind, so a recycled row reports again each time it is
        // rebound.
        notifyItemAction(5, data, this);

        // Replaced on each bind, so the listener always carries the current string.
        setOnClickListener(view -> {
            onItemClick(data, view);
        });
    }

    @OnClick(R.id.btn_select_language)
    void selectLanguage() {

        // Read fresh on each click, so the sheet's checked row matches the latest saved choice.
        int indexLang = PrefsStore.getDefaultInt("key_ocr_language_index", 0);

        showChooseLangDialog(indexLang, (dialog, itemView, position, tag) -> {
            onLanguageSelected(dialog, itemView, position, tag);
        });
    }

    /**
     * Adds one row per language, pairing icon i with name i, so menuIconIds must be at least as
     * long as mLanguageCnArray; the row position handed to the listener is the index that then
     * gets stored.
     */
    private void showChooseLangDialog(int defaultLanguageIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder materialListDialogBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext, true);
        for (int i = 0; i < mLanguageCnArray.length; i++) {
            materialListDialogBuilder.addItem(
              AppConstants.menuIconIds[i], mLanguageCnArray[i], mLanguageCnArray[i]);
        }
        materialListDialogBuilder.setTitle("请选择识别语言");
        materialListDialogBuilder.setOnSheetItemClickListener(listener);
        materialListDialogBuilder.setCheckedIndex(defaultLanguageIndex);
        materialListDialogBuilder.build().show();
    }

    private void onItemClick(String data, View view) {
        // Action code 6 marks a tap on the whole row, distinct from code 5, which is sent on bind.
        notifyItemAction(6, data, this);
    }

    /**
     * Persists the tapped position, so the next bind and the next sheet start from this language;
     * the sheet is dismissed after every pick.
     */
    private void onLanguageSelected(QMUIBottomSheet dialog, View itemView, int position,
                                    String tag) {
        mLangugeTagView.setText(mLanguageCnArray[position]);
        mLangugeFlagView.setImageResource(AppConstants.menuIconIds[position]);
        PrefsStore.putDefaultInt("key_ocr_language_index", position);
        dialog.dismiss();
    }

}
