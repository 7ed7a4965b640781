/*
 * Renders a ServerLog as a dated history row with the month and day of its creation time, the
 * server name, an optional image and tag, and an arrow shown for a fixed set of category ids. bind
 * rewires all listeners on each call. Tapping the image opens it in ZoomImageActivity, tapping the
 * row reports action 33, and a long press reports action 34, each with the log and this view.
 * Views are bound in onViewInflated.
 */
package com.quaronix.pzst.ui.itemview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.ServerLog;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MainHistoryRecordItemView extends BindableFrameLayout<ServerLog> {
    @BindView(R.id.month)
    TextView mMonthView;

    @BindView(R.id.day)
    TextView mDayView;

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.server_name)
    TextView mServerNameView;

    @BindView(R.id.image_container)
    QMUIRelativeLayout mImageContainer;

    @BindView(R.id.arrow)
    ImageView mArrowView;

    @BindView(R.id.tag_view)
    TextView mTagView;

    private Context mContext;

    public MainHistoryRecordItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void openImage(ServerLog serverLog, View view) {
        ZoomImageActivity.start(mContext, serverLog.getImage());
    }

    private void onRecordClicked(ServerLog serverLog, View view) {
        notifyItemAction(33, serverLog, this);
    }

    private boolean onRecordLongClicked(ServerLog serverLog, View view) {
        notifyItemAction(34, serverLog, this);
        return true;
    }

    @Override
    public void bind(ServerLog serverLog) {

        mImageContainer.setRadius(QMUIDisplayHelper.dpToPx(10));
        int day = TimeUtils.getValueByCalendarField(serverLog.getCreatedAt(), Calendar.DAY_OF_MONTH);
        // Calendar.MONTH starts at 0 for January, so a timestamp in the third month yields 2 and
        // is shown as "3" after the + 1 below.
        int month = TimeUtils.getValueByCalendarField(serverLog.getCreatedAt(), Calendar.MONTH);

        mMonthView.setText(String.valueOf(month + 1));
        mDayView.setText(String.valueOf(day));

        mServerNameView.setText(serverLog.getsName());
        // isTrimEmpty treats null, empty and whitespace-only strings alike, so a blank image hides
        // the view and skips loading. Otherwise the view is made visible again, which matters for
        // recycled rows.
        mImageView.setVisibility(StringUtils.isTrimEmpty(serverLog.getImage()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isTrimEmpty(serverLog.getImage())) {
            ImageLoader.load(mContext, serverLog.getImage(), mImageView);
        }

        // Visibility is set in both branches so a row reused from an item with a tag does not keep
        // showing the old one.
        if (!StringUtils.isTrimEmpty(serverLog.getTag())) {
            mTagView.setText(serverLog.getTag());
            mTagView.setVisibility(VISIBLE);
        } else {
            mTagView.setVisibility(GONE);
        }


        mImageView.setOnClickListener(view -> openImage(serverLog, view));
        int sId = serverLog.getsId();
        // The arrow appears only when sId equals one of these five CategoryConstants values; any
        // other id hides it.
        if (sId == CategoryConstants.categoryAll || sId == CategoryConstants.vipCodeOne || sId == CategoryConstants.vipCodeTwo || sId == CategoryConstants.vipCodeThree || sId == CategoryConstants.vipCodeFour) {
            mArrowView.setVisibility(VISIBLE);
        } else {
            mArrowView.setVisibility(GONE);
        }

        setOnClickListener(view -> onRecordClicked(serverLog, view));
        setOnLongClickListener(view -> onRecordLongClicked(serverLog, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_history_record_layout;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ButterKnife.bind(this);
    }
}
