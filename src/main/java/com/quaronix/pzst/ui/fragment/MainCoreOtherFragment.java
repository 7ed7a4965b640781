/*
 * Shows a three-column grid of extra recognition entries and handles their events. initData builds
 * the grid, and SmartAdapter renders each label with MainCoreOtherItemView and routes view events
 * to onViewEvent, where the position chooses the icon and the screen to open. Only position 0, the
 * bank card entry, is handled.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.activity.CaptureBankActivity;
import com.quaronix.pzst.ui.itemview.MainCoreOtherItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.Arrays;
import java.util.List;

public class MainCoreOtherFragment extends BaseFragment implements ViewEventListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * A fixed-size list; adding an entry also needs a matching position case in both branches of
     * onViewEvent.
     */
    private List<String> items = Arrays.asList("银行卡");

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        SmartAdapter.items(items)
                .map(String.class, MainCoreOtherItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_other_core;
    }

    @Override
    protected void initData() {
        super.initData();
        initRecycler();
    }


    @Override
    public void onViewEvent(int eventType, Object data, int position, View view) {
        // event 7 sets the item icon, event 8 opens the capture screen
        if (eventType == 7) {
            ImageView imageView = view.findViewById(R.id.item_image);
            // Positions other than 0 keep whatever image the item layout provides.
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_icon_card_bank);
            }
        } else if (eventType == 8) {
            // Taps on positions other than 0 do nothing.
            switch (position) {
                case 0:
                    CaptureBankActivity.start(activity);
                    break;
            }
        }
    }

}
