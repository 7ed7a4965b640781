/*
 * Shows a Ref as a server entry with an icon and name, and opens a capture screen when tapped
 * instead of notifying the adapter. The icon comes from CategoryConstants.servers keyed by the
 * Ref's id, with a default image when no entry exists. onViewInflated sizes the view to its
 * content and binds the child fields that bind uses.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Ref;
import com.quaronix.pzst.bean.vo.ServerVo;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.util.AppHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PostServerRefItemView extends BindableFrameLayout<Ref> {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mTitleView;

    private Context mContext;

    public PostServerRefItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Width is WRAP_CONTENT (-2) here as well as height, so each entry is only as wide as its
        // icon and title.
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_server_ref;
    }

    @Override
    public void bind(final Ref item) {
        mTitleView.setText(item.getName());

        ServerVo serverVo = CategoryConstants.servers.get(item.getId());
        if (null != serverVo) {
            mImageView.setImageResource(serverVo.getIconRes());
        } else {
            mImageView.setImageResource(R.drawable.icon_default_image);
        }

        // The handler resolves the top activity at click time rather than using mContext, and
        // passes the Ref's id as the capture type.
        setOnClickListener(v -> AppHelper.startCaptureByType(ActivityUtils.getTopActivity(), item.getId()));
    }
}
