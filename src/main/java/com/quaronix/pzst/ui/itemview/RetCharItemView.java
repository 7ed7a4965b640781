/*
 * Shows one recognized GWord as an editable row. The text goes into an EditText, a colored
 * precision label comes from GProb, and the part-image container is hidden when getL() is null.
 * Edits flow back through a single per-view TextWatcher that writes the new text into the bound
 * GWord and reports action 19. After attaching that watcher, bind hands the part image, line
 * number and edit text views to the listener as actions 16, 17 and 18, in that order.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.ocr.GProb;
import com.quaronix.pzst.bean.dto.app.ocr.GWord;
import com.quaronix.pzst.common.util.AppHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetCharItemView extends BindableFrameLayout<GWord> {

    private Context mContext;

    @BindView(R.id.et_content)
    EditText mContentView;

    @BindView(R.id.tv_line_number)
    TextView mLineNumberView;

    @BindView(R.id.iv_part_image)
    ImageView mPartImageView;

    @BindView(R.id.part_image_container)
    QMUIRelativeLayout mPartImageContainer;

    @BindView(R.id.tv_prob)
    TextView mProbView;

    /**
     * The word currently bound; the watcher writes into it, so it must point at the new item
     * before any text changes.
     */
    private GWord mData;


    /**
     * One instance per view, registered again on each bind instead of creating a new watcher.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newText = s.toString();
            // Skips writing and notifying when the text already equals the word, as it does right
            // after bind sets it.
            if (!mData.getW().equals(newText)) {
                mData.setW(newText);
                notifyItemAction(19, mData, mContentView);
            }
        }
    };

    public RetCharItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_editable_char;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final GWord data) {
        // Assigned before setText: the watcher from the previous bind is still attached, so it now
        // compares against the new word and sees no change. In the other order it would overwrite
        // the previous word's text.
        mData = data;
        mContentView.setText(data.getW());

        mPartImageContainer.setVisibility(data.getL() == null ? GONE
                : VISIBLE);

        GProb probability = data.getP();
        if (probability != null) {
            int color;
            // The thresholds are strict: 0.96 is green, 0.95 and 0.9 are orange, and 0.8 is red.
            if (probability.getP() > 0.95) {
                color = mContext.getResources().getColor(R.color.lib_green);
            } else if (probability.getP() > 0.8) {
                color = mContext.getResources().getColor(R.color.lib_orange);
            } else {
                color = mContext.getResources().getColor(R.color.lib_red);
            }
            mPartImageContainer.setBackgroundColor(color);
            mProbView.setTextColor(color);
            // 0.9 is multiplied to 90.0 before formatting, and the %% adds a literal percent sign
            // after the number.
            mProbView.setText(String.format("精度:%s%%", AppHelper.formatDecimal(probability.getP() * 100.0)));
        } else {
            // Clears the color and label left by a previous item when this word has no
            // probability.
            mPartImageContainer.setBackgroundColor(Color.TRANSPARENT);
            mProbView.setText("");
        }


        // The tag holds the watcher added last time. Removing it before adding keeps exactly one
        // registration, so a rebound row does not run afterTextChanged twice per edit.
        if (mContentView.getTag() instanceof TextWatcher) {
            mContentView.removeTextChangedListener((TextWatcher) mContentView.getTag());
        }
        mContentView.addTextChangedListener(mTextWatcher);
        mContentView.setTag(mTextWatcher);

        //  绘制本体图片
        notifyItemAction(16, data, mPartImageView);

        // 绘制行号
        notifyItemAction(17, data, mLineNumberView);

        // 绑定编辑文本
        notifyItemAction(18, data, mContentView);

        setOnLongClickListener(new OnLongClickListener() { // no-op listener that makes the view long-clickable
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }
}
