/*
 * Displays a NoteGroup as a content-sized chip with its name, count and a flag icon. bind sets the
 * text and icon and installs handlers: a tap reports action 25 and a long press reports action 31,
 * each with the group and this view.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.common.data.AppConstants;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class NoteGroupItemView extends BindableFrameLayout<NoteGroup> {

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.count)
    TextView mCountView;

    @BindView(R.id.dot_view)
    ImageView mDotView;

    @BindView(R.id.container)
    QMUIRelativeLayout mContentContainer;

    private Context mContext;

    public NoteGroupItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void onGroupClicked(NoteGroup group, View view) {
        notifyItemAction(25, group, this);
    }

    private boolean onGroupLongClicked(NoteGroup group, View view) {
        notifyItemAction(31, group, this);
        return true;
    }

    @Override
    public void bind(NoteGroup group) {
        mNameView.setText(group.getName());
        // A zero count shows an empty string rather than "0"; any other count is shown as its
        // number.
        mCountView.setText(group.getCount() == 0 ? "" : String.valueOf(group.getCount()));
        // The icon index is the id modulo 4, so ids 1, 5 and 9 all get flagIconIds[1]; flagIconIds
        // needs at least four entries.
        mDotView.setImageDrawable(mContext.getDrawable(AppConstants.flagIconIds[group.getId() % 4]));
        setOnClickListener(view -> onGroupClicked(group, view));
        setOnLongClickListener(view -> onGroupLongClicked(group, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_flag_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Both dimensions wrap content, unlike the full-width rows elsewhere in this package.
        setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
