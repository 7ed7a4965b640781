/*
 * Shows a two-tab history screen. initData builds a tab segment with two tabs and a swipeable
 * pager that holds a record-list fragment and a text fragment, then links the tabs to the pager so
 * moving one moves the other. Tab order and fragment order must match, since index 0 of each is
 * the record page and index 1 is the text page.
 */
package com.quaronix.pzst.ui.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.adapter.CaptureViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHistoryFragment extends BaseFragment {

    /**
     * Titles given to the pager adapter, in the same order as the tabs and the fragments.
     */
    private static String[] tabTitles = new String[]{"记录", "文字"};
    private List<BaseFragment> fragments = new ArrayList<>();
    private CaptureViewPagerAdapter pagerAdapter;

    @BindView(R.id.viewPager) QMUIViewPager mViewPager;
    @BindView(R.id.tabSegment) QMUITabSegment mTabSegment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_history;
    }

    @Override
    protected void initData() {
        super.initData();
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        // Unselected tabs use a gray from the theme attribute and the selected tab uses the app's
        // own color.
        int normalColor = QMUIResHelper.getAttrColor(activity, R.attr.qmui_config_color_gray_6);
        int selectColor = activity.getResources().getColor(R.color.app_color_tab_selected);
        QMUITab record = mTabSegment.tabBuilder().setText("记录").setColor(normalColor, selectColor).build(activity);
        QMUITab text = mTabSegment.tabBuilder().setText("文字").setColor(normalColor, selectColor).build(activity);

        mTabSegment.addTab(record);
        mTabSegment.addTab(text);
    }

    private void initViewPager() {
        fragments.add(new MainHistoryRecordFragment());
        fragments.add(new MainHistoryCharFragment());

        pagerAdapter = new CaptureViewPagerAdapter(this, fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers the only other page, so neither child fragment is torn down when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setSwipeable(true);
        // Passing false links the segment to the pager without rebuilding tabs from the adapter
        // titles, so the two tabs added in initTabs stay as built.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }
}
