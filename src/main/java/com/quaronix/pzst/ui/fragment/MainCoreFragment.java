/*
 * Hosts three child fragments in a swipeable pager linked to a tab segment built from the same
 * three titles. initData builds the tabs first and then the pager, and setupWithViewPager ties the
 * two so that selecting a tab or swiping a page keeps both in step. Passing false makes the
 * segment keep the tabs built in initTabs instead of taking titles from the adapter.
 */
package com.quaronix.pzst.ui.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.adapter.CaptureFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainCoreFragment extends BaseFragment {
    /**
     * Shared by the tabs and the pager adapter; their order must match the fragment order in
     * initPager.
     */
    private static String[] titles=new String[]{"图像","文字" ,"其他"};
    /**
     * Created once in the constructor and filled in initPager.
     */
    private List<BaseFragment> fragments;
    @BindView(R.id.mTabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.mViewPager)
    QMUIViewPager mViewPager;
    private CaptureFragmentPagerAdapter pagerAdapter;

    public MainCoreFragment(){
        fragments=new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_core2_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        initTabs();
        initPager();
    }

    private void initTabs() {
        int normalColor = QMUIResHelper.getAttrColor(activity,R.attr.qmui_config_color_gray_5);
        int selectedColor = QMUIResHelper.getAttrColor(activity,R.attr.qmui_config_color_blue);
        // Passed as the first setTextSize argument, which is the unselected size, so unselected
        // tabs use 20sp and the selected tab 22sp.
        int iconSize = QMUIDisplayHelper.sp2px(activity,20);
        int textSize = QMUIDisplayHelper.sp2px(activity,22);
        QMUITabBuilder tabBuilder=mTabSegment.tabBuilder();
        tabBuilder.setText(titles[0]);
        tabBuilder.setTextSize(iconSize,textSize);
        tabBuilder.setColor(normalColor, selectedColor);
        QMUITab tab1=tabBuilder.build(activity);
        // Each tab repeats the same size and colour settings and differs only in its title.
        tabBuilder=mTabSegment.tabBuilder();
        tabBuilder.setText(titles[1]);
        tabBuilder.setTextSize(iconSize,textSize);
        tabBuilder.setColor(normalColor, selectedColor);
        QMUITab tab2=tabBuilder.build(activity);
        tabBuilder=mTabSegment.tabBuilder();
        tabBuilder.setText(titles[2]);
        tabBuilder.setTextSize(iconSize,textSize);
        tabBuilder.setColor(normalColor, selectedColor);
        QMUITab tab3=tabBuilder.build(activity);
        mTabSegment.addTab(tab1);
        mTabSegment.addTab(tab2);
        mTabSegment.addTab(tab3);


    }

    private void initPager() {

        fragments.add(new MainCoreImageFragment());
        fragments.add(new MainCoreCharFragment());
        fragments.add(new MainCoreOtherFragment());
        pagerAdapter=new CaptureFragmentPagerAdapter(this,fragments,titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every page alive off screen, so swiping does not
        // destroy and recreate child views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setSwipeable(true);
        mTabSegment.setupWithViewPager(mViewPager,false);
    }
}
