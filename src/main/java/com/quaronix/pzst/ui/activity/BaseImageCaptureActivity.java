/*
 * Adds a row of category tabs to the capture screen, one per entry in
 * CategoryConstants.categoryNames, and turns a tap on another tab into opening that category's
 * capture activity and closing this one. initViews stores the subclass's getTabIndex in
 * selectedTab before the tabs are built, so the current category is shown selected. Each
 * subclass's index must therefore match the order of categoryNames and the cases in onTabSelected.
 */
package com.quaronix.pzst.ui.activity;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.CategoryConstants;

public abstract class BaseImageCaptureActivity extends BaseCaptureActivity {

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    /**
     * This screen's own category position; set once in initViews and compared with every tab
     * click.
     */
    private int selectedTab;

    private void setupTabs() {
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_5);
        int selectedColor = getResources().getColor(R.color.app_color_theme_1);
        // Used as the two sizes passed to setTextSize: 16sp and 18sp converted to pixels for the
        // current display.
        int tabSpace = QMUIDisplayHelper.sp2px(this, 16);
        int tabWidth = QMUIDisplayHelper.sp2px(this, 18);

        for (String titleName : CategoryConstants.categoryNames) {
            QMUITabBuilder tabBuilder  = mTabSegment.tabBuilder();
            tabBuilder.setText(titleName);
            tabBuilder.setTextSize(tabSpace, tabWidth);
            tabBuilder.setColor(normalColor, selectedColor);
            QMUITab tab = tabBuilder.build(this);
            mTabSegment.addTab(tab);
        }

        // Selected only after every tab has been added, since selectTab picks a tab by its
        // position.
        mTabSegment.selectTab(selectedTab);
        mTabSegment.setOnTabClickListener((tab, index) -> onTabSelected(tab, index));
        mTabSegment.notifyDataChanged();
    }

    private boolean onTabSelected(QMUITabView tab, int index) {
        // Tapping the tab already shown returns false and changes nothing.
        if (index != selectedTab) {
            // Open the capture screen of the chosen category and leave this one
            switch (index) {
                case 0:
                    CaptureFlowerActivity.start(this);
                    break;
                case 1:
                    CaptureGeneralActivity.launch(this);
                    break;
                case 2:
                    CaptureFoodActivity.start(this);
                    break;
                case 3:
                    CaptureAnimalActivity.start(this);
                    break;
                case 4:
                    CaptureCarActivity.start(this);
                    break;
                case 5:
                    CaptureLogoActivity.launch(this);
                    break;
                case 6:
                    CaptureWineActivity.launch(this);
                    break;
                case 7:
                    CaptureCashActivity.start(this);
                    break;
                case 8:
                    CaptureLandActivity.launch(this);
                    break;
            }

            // Reached for every index other than the current one; an index outside 0 to 8 opens
            // nothing but still closes this screen.
            exitWithAnimation();
            return true;
        }

        return false;
    }

    /**
     * Position of this screen in the tab row; the subclasses shown return 0, 2, 3, 4 and 7.
     */
    protected abstract int getTabIndex();

    @Override
    protected void initViews() {
        super.initViews();

        // Read before setupTabs, which selects this tab, and before any click can reach
        // onTabSelected.
        selectedTab = getTabIndex();
        setupTabs();
    }
}
