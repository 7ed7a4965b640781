/*
 * Shows a recommended Topic card with a title, list image, optional cover icon and heat count, and
 * opens TopicActivity for the topic when tapped. For topics whose sysType equals
 * AppConstants.typeThree, it also shows a feedback button that starts PostPubActivity with a new
 * Post tied to that topic. bind hides the optional pieces before deciding, so a reused card drops
 * the cover icon and button a previous topic showed.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.PostPubActivity;
import com.quaronix.pzst.ui.activity.TopicActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * 发现-推荐主题贴
 *
 */
public class FindSysTopicItemView extends BindableFrameLayout<Topic> {

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.cover_icon)
    ImageView mCoverView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.content_container)
    QMUIConstraintLayout mContentContainer;
    @BindView(R.id.hot_index)
    TextView mHotIndexView;
    @BindView(R.id.btn_feedback)
    QMUIRoundButton mFeedbackBtn;

    private Context mContext;

    private final int mScreenWidth;

    public FindSysTopicItemView(Context context) {
        super(context);
        this.mContext = context;
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_find_sys_topic;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // These wrap-content params apply to the item itself; the card width is set on
        // mContentContainer in bind.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Topic item) {
        // The width is two thirds of the value from QMUIDisplayHelper.getScreenWidth, multiplied before
        // dividing, e.g. 1080 gives 720. The params are rebuilt on every bind.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(QMUIDisplayHelper.getScreenWidth(mContext) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds a 6dp right margin to the container, converted to pixels for the current density.
        p.rightMargin = QMUIDisplayHelper.dpToPx(6);
        mContentContainer.setLayoutParams(p);

        mTitleView.setText(item.getTitle());
        // When StringUtils.isTrimEmpty(listCover) is true, no load is started for mImageView.
        if (!StringUtils.isTrimEmpty(item.getListCover())) {
            ImageLoader.loadRounded(mContext, item.getListCover(), mImageView, 0, 20);
        } else {
            mImageView.setImageDrawable(null);
        }

        mCoverView.setVisibility(View.GONE);
        // The cover icon appears only for a non-blank cover and is loaded with 4 as the last
        // argument instead of the 20 used for the list image.
        if (!StringUtils.isTrimEmpty(item.getCover())) {
            mCoverView.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(mContext, item.getCover(), mCoverView, 0, 4);
        }

        // For example, a hot index of 88 shows "88 热度".
        mHotIndexView.setText(String.format("%d 热度", item.getHotIndex()));

        mFeedbackBtn.setVisibility(View.GONE);
        if (item.getSysType() == AppConstants.typeThree) {
            mFeedbackBtn.setVisibility(View.VISIBLE);
            mFeedbackBtn.setOnClickListener(v -> {
                // The new Post carries both the topic id and the Topic object itself; nothing else
                // on it is set here.
                Post post = new Post();
                post.setTopicId(item.getId());
                post.setTopic(item);
                PostPubActivity.launch(ActivityUtils.getTopActivity(), post);
            });
        }

        // The whole card opens the topic by id, while taps on the feedback button go to that
        // button's own listener.
        setOnClickListener(v -> TopicActivity.start(ActivityUtils.getTopActivity(), item.getId()));
    }
}
