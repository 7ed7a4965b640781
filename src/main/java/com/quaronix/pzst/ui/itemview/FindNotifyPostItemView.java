package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaronix.pzst.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.ui.activity.PostActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * Post row. The alpha view and the colour set depend on whether StringUtils.isTrimEmpty(cover) is false.
 */
public class FindNotifyPostItemView extends BindableFrameLayout<Post> {

    @BindView(2131296344)
    View mAlphaView;
    @BindView(2131296695)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(2131297463)
    TextView mViewCountView;
    @BindView(2131296467)
    TextView mCommentCountView;

    private Context mContext;

    public FindNotifyPostItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return 2131492992;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Fills the parent's width, and the height wraps the content.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Post post) {
        mTitleView.setText(post.getTitle());
        // %d needs an integral count, e.g. 12 gives "12 阅读".
        mViewCountView.setText(String.format("%d 阅读", post.getViewCount()));
        mCommentCountView.setText(String.format("%d 讨论", post.getCommentCount()));

        // The default colours are reapplied on every bind, so a recycled row does not keep the
        // colours from the cover branch.
        mTitleView.setTextColor(mContext.getResources().getColor(2131099687));
        mCommentCountView.setTextColor(mContext.getResources().getColor(2131099689));
        mViewCountView.setTextColor(mContext.getResources().getColor(2131099689));

        // Hidden first for the same reason. It is shown again only in the cover branch.
        mAlphaView.setVisibility(View.GONE);
        if (!StringUtils.isTrimEmpty(post.getCover())) {
            mAlphaView.setVisibility(View.VISIBLE);
            mTitleView.setTextColor(mContext.getResources().getColor(2131099726));
            mViewCountView.setTextColor(mContext.getResources().getColor(2131099683));
            mCommentCountView.setTextColor(mContext.getResources().getColor(2131099683));
            ImageLoader.loadRounded(mContext, post.getCover(), mImageView, 0, 20);
        }
        // Rebound on every bind, so the click opens the post currently shown, by id.
        setOnClickListener(v -> PostActivity.start(ActivityUtils.getTopActivity(), post.getId()));
    }
}
