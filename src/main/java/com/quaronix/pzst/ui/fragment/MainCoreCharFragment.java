/*
 * Lists two entries in a RecyclerView whose item views report taps and setup through onViewEvent.
 * One row's button shows the remaining count of the chosen OCR server. That text is recomputed
 * from the saved server index when RxBus posts init_success or add_log_success. Tapping the button
 * opens a bottom sheet of servers, and the chosen position is saved and shown. The fragment
 * registers itself on RxBus in initData and unregisters in onDestroy.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.ui.adapter.main.MainCoreLayoutBuilder;
import com.quaronix.pzst.ui.activity.CaptureCharActivity;
import com.quaronix.pzst.ui.activity.CaptureTransActivity;
import com.quaronix.pzst.ui.itemview.MainCoreCharOcrItemView;
import com.quaronix.pzst.ui.itemview.MainCoreCharTransItemView;

import com.hwangjr.rxbus.RxBus;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.Arrays;
import java.util.List;

public class MainCoreCharFragment extends BaseFragment implements ViewEventListener {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Both items are Strings, so which item view each row uses is decided by MainCoreLayoutBuilder
     * rather than by the item type.
     */
    private List<String> ocrTypes = Arrays.asList("取字", "拍照翻译");

    private LinearLayoutManager layoutManager;

    /**
     * Taken from the row view reported with event 5; null until that event arrives.
     */
    private QMUIRoundButton countButton;
    private RecyclerMultiAdapter adapter;


    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);

        mRecyclerView.setLayoutManager(layoutManager);

        // Both item views are mapped to String, leaving MainCoreLayoutBuilder to choose one per
        // position; this fragment receives their view events.
        adapter = SmartAdapter.items(ocrTypes)
                .map(String.class, MainCoreCharOcrItemView.class)
                .map(String.class, MainCoreCharTransItemView.class)
                .builder(new MainCoreLayoutBuilder())
                .listener(this)
                .into(mRecyclerView);
    }

    @Subscribe(
            tags = {
                    @Tag("init_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onInitSuccess(String tag) {
        // Like add_log_success, this only recomputes the button text from the saved server choice.
        refreshCountText();
    }

    @Subscribe(
            tags = {
                    @Tag("add_log_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onAddLogSuccess(String tag) {
        refreshCountText();
    }

    /**
     * The tag includes a trailing space, so only posts using exactly that string reach this
     * method.
     */
    @Subscribe(
            tags = {
                    @Tag("change_langauge ")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onChangeLanguage(String tag){
        // Rebinds every row so the item views redraw their content.
        adapter.notifyDataSetChanged();
    }
    private void onOcrTypeSelected(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        // The sheet position indexes vipCategoryIds, whose entry is the key into servers; saving
        // the same index lets refreshCountText and the next chooser find that server. Tapping the
        // second item saves 1 and shows the name and count of the server under vipCategoryIds[1].
        Server server = CategoryConstants.servers.get(CategoryConstants.vipCategoryIds[position]);
        //更新按钮显示文本
        countButton.setText(String.format("%s %d次", server.getName(), server.getLeftCount()));
        // 保存用户选择的OCR服务器
        PrefsStore.putDefaultInt("key_ocr_type_index", position);
        dialog.dismiss();
    }

    private void onCountButtonClick(View view) {
        // 显示OCR服务器选择对话框（默认选中已保存的项）
        showTypeChooser(PrefsStore.getDefaultInt("key_ocr_type_index", 0),
                (QMUIBottomSheet dialog, View itemView, int position, String tag) ->
                        onOcrTypeSelected(dialog, itemView, position, tag));
    }


    private void refreshCountText() {
        // 更新按钮显示文本
        final int type = PrefsStore.getDefaultInt("key_ocr_type_index", 0);
        Server server = CategoryConstants.servers.get(CategoryConstants.vipCategoryIds[type]);
        // A missing server leaves the button text unchanged.
        if (server != null) {
            countButton.setText(String.format("%s %d次", server.getName(), server.getLeftCount()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        RxBus.get().unregister(this);
    }

    private void showTypeChooser(int selectedIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener selectCallback) {
        // 如果还没有加载Server记录，那么返回
        if (!ServerRegistry.getInstance().isLoaded()) {
            // Nothing is shown, so the selection callback never runs.
            return;
        }
        // 显示OCR服务器选择对话框（默认选中selectedIndex项）
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity, true);
        // One item per vipCategoryIds entry in order, so item positions match the indexes that
        // onOcrTypeSelected saves.
        for (int i = 0; i < CategoryConstants.vipCategoryIds.length; i++) {
            Server server = CategoryConstants.servers.get(CategoryConstants.vipCategoryIds[i]);
            builder.addItem(String.format("%s %d次", server.getName(), server.getLeftCount()));
        }
        builder.setTitle("请选择识别类型");
        builder.setOnSheetItemClickListener(selectCallback);
        builder.setCheckedIndex(selectedIndex);
        builder.build().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_core3_fragment;
    }

    @Override
    protected void initData() {
        // Registers the @Subscribe methods of this fragment; undone in onDestroy.
        RxBus.get().register(this);
        super.initData();
        initRecyclerView();
    }

    @Override
    public void onViewEvent(int event, Object data, int position, View view) {
        // Event codes come from the item views: 6 and 13 open capture screens, 5 and 12 set the
        // icon on the reported row, and any other code is ignored.
        if (event == 6) {
            CaptureCharActivity.start(activity);
        } else if (event == 5) {
            view.<ImageView>findViewById(R.id.iv_icon).setImageResource(R.drawable.shot_icon);
            // Keeps the button from the latest event-5 row; refreshCountText and onOcrTypeSelected
            // write to it.
            countButton = view.findViewById(R.id.button);
            // 用户点了OCR服务器菜单按钮
            countButton.setOnClickListener((View clickedView) ->
                    onCountButtonClick(clickedView));
        } else if (event == 12) {
            view.<ImageView>findViewById(R.id.iv_icon).setImageResource(R.drawable.ic_translate_blue_24dp);
        } else if (event == 13) {
            CaptureTransActivity.launch(activity);
        }

    }

}
