package com.quaronix.pzst.ui.fragment;

import butterknife.BindView;

import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.adapter.CaptureFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Three swipeable tabs. titles, tabs and fragments all share the same index order.
 */
public class MainCoreFragment extends BaseFragment {
    /**
     * The index order must match the fragments added in initPager: image, char, other.
     */
    private static String[] titles=new String[]{"图像","文字" ,"其他"};
    private List<BaseFragment> fragments;
    @BindView(R.id.mTabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.mViewPager)
    QMUIViewPager mViewPager;
    private CaptureFragmentPagerAdapter pagerAdapter;

    /**
     * initPager adds the page fragments to this list.
     */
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

    /**
     * Each tab is built with the same icon and text sizes and colors. They are added in titles
     * order so tab i matches page i.
     */
    private void initTabs() {
        int normalColor = i.b(activity,R.attr.qmui_config_color_gray_5);
        int selectedColor = i.b(activity,R.attr.qmui_config_color_blue);
        int iconSize = d_2.k(activity,20);
        int textSize = d_2.k(activity,22);
        QMUITabBuilder tabBuilder=mTabSegment.I();
        tabBuilder.f(titles[0]);
        tabBuilder.g(iconSize,textSize);
        tabBuilder.b(normalColor, selectedColor);
        QMUITab tab1=tabBuilder.a(activity);
        tabBuilder=mTabSegment.I();
        tabBuilder.f(titles[1]);
        tabBuilder.g(iconSize,textSize);
        tabBuilder.b(normalColor, selectedColor);
        QMUITab tab2=tabBuilder.a(activity);
        tabBuilder=mTabSegment.I();
        tabBuilder.f(titles[2]);
        tabBuilder.g(iconSize,textSize);
        tabBuilder.b(normalColor, selectedColor);
        QMUITab tab3=tabBuilder.a(activity);
        mTabSegment.q(tab1);
        mTabSegment.q(tab2);
        mTabSegment.q(tab3);


    }

    private void initPager() {

        fragments.add(new MainCoreImageFragment());
        fragments.add(new MainCoreCharFragment());
        fragments.add(new MainCoreOtherFragment());
        pagerAdapter=new CaptureFragmentPagerAdapter(this,fragments,titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive instead of recreating them on swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setSwipeable(true);
        mTabSegment.O(mViewPager,false);
    }
}
