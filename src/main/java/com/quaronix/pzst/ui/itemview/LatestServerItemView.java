/*
 * Shows one recently used feature: a circular logo from the record's image, plus a name and icon
 * taken from the static CategoryConstants.servers map by sId. Tapping the logo zooms the image,
 * and tapping the row calls AppHelper.startCaptureByType with that sId. On every call, bind sets
 * or clears both click listeners, the name and the icon.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.LatestServer;
import com.quaronix.pzst.bean.vo.ServerVo;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * 最近使用功能
 */
public class LatestServerItemView extends BindableFrameLayout<LatestServer> {

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.image_log)
    ImageView mImageLogView;
    @BindView(R.id.name)
    TextView mNameView;

    private Context mContext;

    public LatestServerItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_latest_server;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views are bound after the layout params are set and before any bind call needs them.
        ButterKnife.bind(this);
    }

    private void onImageClicked(LatestServer server, View view) {
        // Starts the zoom with the stored context rather than the top activity.
        ZoomImageActivity.start(mContext, server.getImage());
    }

    @Override
    public void bind(LatestServer server) {
        ImageLoader.loadCircle(mContext, server.getImage(), mImageLogView);
        // The zoom listener is attached only when StringUtils.isTrimEmpty(image) is false. loadCircle runs either
        // way.
        if (!StringUtils.isTrimEmpty(server.getImage())) {
            mImageLogView.setOnClickListener(v -> onImageClicked(server, v));
        } else {
            mImageLogView.setOnClickListener(null);
        }

        // Held in a final local so the row listener captures the id rather than the server object.
        final int sId = server.getsId();
        // Looked up by sId. With no entry in CategoryConstants.servers, the name, icon and row
        // click are cleared here.
        ServerVo serverVo = CategoryConstants.servers.get(sId);
        if (serverVo != null) {
            mNameView.setText(serverVo.getName());
            mImageView.setImageResource(serverVo.getIconRes());
            // The capture uses the same sId as the map lookup. For example, an sId that is found
            // both names the row and selects the capture type.
            setOnClickListener(v -> AppHelper.startCaptureByType(ActivityUtils.getTopActivity(), sId));
        } else {
            mNameView.setText("");
            mImageView.setImageDrawable(null);
            setOnClickListener(null);
        }
    }
}
