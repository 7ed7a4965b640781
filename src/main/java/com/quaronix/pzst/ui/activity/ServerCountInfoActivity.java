/*
 * Shows a vertical list of servers from ServerListPresenter, with an empty view for loading,
 * failure and no data. createSubscriber makes the presenter, initViews builds the adapter, and
 * afterInit shows the loading state and asks for data. showServers or showServerError then
 * replaces that state.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ServerListPresenter;
import com.quaronix.pzst.presenter.view.ServerListView;
import com.quaronix.pzst.ui.itemview.ServerLimitItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class ServerCountInfoActivity extends BaseActivity implements ServerListView, ViewEventListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyView)
    QMUIEmptyView mEmptyView;

    /**
     * Created in initRecyclerView; showServers replaces its items.
     */
    private RecyclerMultiAdapter adapter;
    private ServerListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_count_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lm);
        // Each Server item is drawn by ServerLimitItemView, and item events go to onViewEvent.
        adapter = SmartAdapter.empty()
            .map(Server.class, ServerLimitItemView.class)
            .listener(this)
            .into(mRecyclerView);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // show(true) puts the empty view in its loading state until a callback below changes it.
        mEmptyView.show(true);
        // The reply comes back through showServers or showServerError.
        presenter.loadCategories();
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new ServerListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showServerError(Throwable err) {
        // Only the empty view changes; the list keeps whatever items it already had.
        mEmptyView.show("加载失败", "");
    }

    @Override
    public void showServers(List<Server> data) {
        // An empty list shows 无数据, but the adapter still gets it, so earlier rows are cleared.
        if (data.size() == 0) {
            mEmptyView.show("无数据", "");
        } else {
            mEmptyView.hide();
        }
        adapter.setItems(data);
    }

    @Override
    public void onViewEvent(int event, Object data, int position, View view) {

    }

    /**
     * Needs no extras; the screen loads everything itself in afterInit.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ServerCountInfoActivity.class);
        ActivityUtils.startActivity(intent);
    }
}
