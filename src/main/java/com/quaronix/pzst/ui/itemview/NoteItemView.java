/*
 * Renders a Note as a dated card showing its creation month and day, a title with a placeholder
 * for blank titles, a summary, and a relative update time. Every bind reports action 26, and taps
 * and long presses report actions 27 and 28. Unlike the other rows here, all three pass
 * mContentContainer as the view rather than the item view itself. Child views are bound in
 * onViewInflated.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Note;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class NoteItemView extends BindableFrameLayout<Note> {
    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.update_time)
    TextView mUpdateTimeView;

    @BindView(R.id.sep)
    TextView mSepView;

    @BindView(R.id.container)
    QMUIConstraintLayout mContentContainer;

    @BindView(R.id.text_month)
    TextView mMonthView;

    @BindView(R.id.text_day)
    TextView mDayView;

    private Context mContext;

    public NoteItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void onNoteClicked(final Note note, View view) {
        notifyItemAction(27, note, mContentContainer);
    }

    private boolean onNoteLongClicked(final Note note, View view) {
        notifyItemAction(28, note, mContentContainer);
        return true;
    }

    @Override
    public void bind(final Note note) {
        // The font is read from assets in each bind call and applied only to the separator;
        // createFromAsset throws if the asset path is missing.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/pingfang.ttf");
        mSepView.setText("/");
        mSepView.setTypeface(typeface);

        int day = TimeUtils.getValueByCalendarField(note.getCreatedAt(), Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so the displayed month adds 1: a timestamp in the twelfth
        // month gives 11 and shows "12".
        int month = TimeUtils.getValueByCalendarField(note.getCreatedAt(), Calendar.MONTH);

        mMonthView.setText(String.valueOf(month + 1));
        mDayView.setText(String.valueOf(day));


        // When StringUtils.isTrimEmpty reports true, the title shows placeholder text and the content stays blank.
        // Otherwise the summary gets a leading ellipsis.
        mTitleView.setText(StringUtils.isTrimEmpty(note.getTitle()) ? "[空笔记]" : note.getTitle());
        // The title and summary are tested separately, so a blank title with a non-blank summary
        // still shows the summary; for the summary "abc" the text is "…abc".
        mContentView.setText(StringUtils.isTrimEmpty(note.getSummary()) ? "" : String.format("…%s", note.getSummary()));
        mUpdateTimeView.setText("更新 " + TimeUtils.getFriendlyTimeSpanByNow(note.getUpdatedAt()));

        // This fires on every bind, not just the first, so the listener receives action 26 again
        // whenever the row is rebound.
        notifyItemAction(26, note, mContentContainer);
        setOnClickListener(view -> onNoteClicked(note, view));
        setOnLongClickListener(view -> onNoteLongClicked(note, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
