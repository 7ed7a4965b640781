/*
 * Shows the details of one plant, chosen by an id in the launching intent. afterInit asks
 * PlantDetailPresenter to load it, and the result comes back through showPlantDetail, which fills
 * a collapsing-header screen and reveals each optional section only when its value is non-blank.
 * The info, baike and photos blocks are linked to three tabs in both directions: tapping a tab
 * scrolls the NestedScrollView to its block, and scrolling selects the tab whose height range
 * holds scrollY, using heights caught by one-shot layout listeners. initViews depends on typeface
 * and tabTitles from readArguments, and afterInit depends on the presenter made in
 * createSubscriber. Taps on name rows open message dialogs, the division row opens another
 * activity, and the top-bar share button hands the loaded detail to ShareActivity.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.PlantDetail;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PlantDetailPresenter;
import com.quaronix.pzst.presenter.view.PlantDetailView;
import com.quaronix.pzst.ui.itemview.PlantDetailIdLogItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class PlantActivity extends BaseActivity implements PlantDetailView {
    /**
     * Created and attached in createSubscriber; afterInit calls loadPlantDetail on it, so
     * createSubscriber must have run before afterInit.
     */
    private PlantDetailPresenter presenter;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.app_bar_layout)
    QMUIAppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    QMUICollapsingTopBarLayout mCollapsingLayout;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.summary_container)
    QMUILinearLayout mSummaryContainer;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.summary_title)
    TextView mSummaryTitle;
    @BindView(R.id.summary_view)
    TextView mSummaryView;

    @BindView(R.id.poetry_container)
    QMUILinearLayout mPoetryContainer;
    @BindView(R.id.poetry_title)
    TextView mPoetryTitle;
    @BindView(R.id.poetry_view)
    TextView mPoetryView;

    @BindView(R.id.flowerlan_container)
    QMUILinearLayout mFlowerlanContainer;
    @BindView(R.id.flowerlan_title)
    TextView mFlowerlanTitle;
    @BindView(R.id.flowerlan_view)
    TextView mFlowerlanView;

    @BindView(R.id.story_container)
    QMUILinearLayout mStoryContainer;
    @BindView(R.id.story_title)
    TextView mStoryTitle;
    @BindView(R.id.story_view)
    TextView mStoryView;

    @BindView(R.id.value_container)
    QMUILinearLayout mValueContainer;
    @BindView(R.id.value_title)
    TextView mValueTitle;
    @BindView(R.id.value_view)
    TextView mValueView;

    @BindView(R.id.title_go_baike)
    QMUISpanTouchFixTextView mGoBaikeView;

    @BindView(R.id.alias_container)
    QMUILinearLayout mAliasContainer;
    @BindView(R.id.alias_title)
    TextView mAliasTitle;
    @BindView(R.id.alias_view)
    TextView mAliasView;
    @BindView(R.id.lati_container)
    QMUILinearLayout mLatiContainer;
    @BindView(R.id.lati_title)
    TextView mLatiTitle;
    @BindView(R.id.lati_view)
    TextView mLatiView;
    @BindView(R.id.en_container)
    QMUILinearLayout mEnContainer;
    @BindView(R.id.en_title)
    TextView mEnTitle;
    @BindView(R.id.en_view)
    TextView mEnView;
    @BindView(R.id.year_container)
    QMUILinearLayout mYearContainer;
    @BindView(R.id.year_title)
    TextView mYearTitle;
    @BindView(R.id.year_view)
    TextView mYearView;
    @BindView(R.id.div_container)
    QMUIRelativeLayout mDivContainer;
    @BindView(R.id.div_view)
    TextView mDivView;

    @BindView(R.id.info_block)
    QMUIConstraintLayout mInfoBlock;
    @BindView(R.id.baike_block)
    QMUIConstraintLayout mBaikeBlock;
    @BindView(R.id.photos_block)
    QMUIConstraintLayout mPhotosBlock;

    @BindView(R.id.tip_container)
    QMUIRelativeLayout mTipContainer;

    @BindView(R.id.create_time_view)
    TextView mCreateTimeView;


    @BindView(R.id.photos_title)
    TextView mPhotosTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    QMUIEmptyView mEmptyView;
    /**
     * Built at the end of initViews; showPlantDetail calls setItems on it, so initViews must have
     * run before the first result arrives.
     */
    private RecyclerMultiAdapter idLogAdapter;

    private Typeface typeface;
    /**
     * Block heights in pixels; 0 means the block has not been measured yet. The scroll listener
     * compares scrollY against running sums of these three values.
     */
    private int baikeBlockHeight;
    private int infoBlockHeight;
    private int photosBlockHeight;
    /**
     * Read from the "extra_key_id" extra, defaulting to 0 when the extra is absent.
     */
    private int plantId;
    /**
     * Indexed 0..2 by initTabLayout, so it must hold at least three entries.
     */
    private String[] tabTitles;

    /**
     * Null until the first showPlantDetail; share and every click handler return early while it is
     * null.
     */
    private PlantDetail plantDetail;

    /**
     * Does nothing before details are loaded. The avatar and username are added only for a
     * logged-in account; otherwise only the image and summary text are set.
     */
    private void share(View v){
        if(plantDetail != null){
            ShareVo vo = new ShareVo(2);
            vo.setImage(plantDetail.getCover());
            if(AccountPrefs.getInstance().isLoggedIn()){
                vo.setAvatar(AccountPrefs.getInstance().getAvatar());
                vo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            vo.setText(plantDetail.getSummary());
            ShareActivity.start(this, vo);
        }
    }


    // Records the block's height once it has been laid out; used to sync the tabs while scrolling
    private void measureBlockHeight(View v, final int block){
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so only the next layout's height is kept.
                // showPlantDetail registers it again so revealed containers update it.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Block 0 is the info block, 1 is baike and 2 is photos; any other value is
                // ignored. getMeasuredHeight excludes margins, so the scroll ranges do not count
                // gaps between blocks.
                switch (block) {
                    case 0:
                        infoBlockHeight = v.getMeasuredHeight();
                        break;
                    case 1:
                        baikeBlockHeight = v.getMeasuredHeight();
                        break;
                    case 2:
                        photosBlockHeight = v.getMeasuredHeight();
                        break;
                }
            }
        });
    }



    /**
     * Puts the id under the same "extra_key_id" key that readArguments reads; the launch uses a
     * slide-in-right enter and fade-out exit animation.
     */
    public static void start(Activity activity, int plantId){
        Intent intent = new Intent(activity, PlantActivity.class);
        intent.putExtra("extra_key_id", plantId);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent, R.anim.slide_in_right, android.R.anim.fade_out);
    }

    /**
     * The single action only dismisses; the dialog can also be closed with back or by touching
     * outside it.
     */
    private void showInfoDialog(String title, String msg){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(title)
                .setMessage(msg)
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create().show();
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty and maps each PlantIdLog item to a PlantDetailIdLogItemView row.
        idLogAdapter = SmartAdapter.empty()
                .map(PlantIdLog.class, PlantDetailIdLogItemView.class)
                .into(mRecyclerView);
    }

    private void initTabLayout() {
        // Makes exactly three tabs, one per block; the tag stores the index, but the listener
        // below uses getPosition instead.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles[i]);
            mTabLayout.addTab(tab);
        }

        // Selecting a tab scrolls its block to just below the tab bar
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch measures screen positions at tap time, so it works from whatever the
                // current scroll is, without the stored heights. For example, with the block at
                // screen y 900, the tabs at 200 and dpToPx(50) = 150, it scrolls by 550. Positions
                // other than 0 to 2 do nothing.
                int pos = tab.getPosition();
                if(pos == 0){
                    int[] location = new int[2];
                    int[] tabLocation = new int[2];
                    mInfoBlock.getLocationOnScreen(location);
                    mTabLayout.getLocationOnScreen(tabLocation);
                    // Scrolls by the block's distance below the tab bar less QMUIDisplayHelper.dpToPx(50), so the
                    // block's top lands that far below the tabs.
                    mScrollView.scrollBy(0, location[1] - tabLocation[1] - QMUIDisplayHelper.dpToPx(50));
                } else if(pos == 1){
                    int[] location = new int[2];
                    int[] tabLocation = new int[2];
                    mBaikeBlock.getLocationOnScreen(location);
                    mTabLayout.getLocationOnScreen(tabLocation);
                    mScrollView.scrollBy(0, location[1] - tabLocation[1] - QMUIDisplayHelper.dpToPx(50));
                } else if(pos == 2){
                    int[] location = new int[2];
                    int[] tabLocation = new int[2];
                    mPhotosBlock.getLocationOnScreen(location);
                    mTabLayout.getLocationOnScreen(tabLocation);
                    mScrollView.scrollBy(0, location[1] - tabLocation[1] - QMUIDisplayHelper.dpToPx(50));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Without the extra, 0 is loaded as the plant id.
        plantId = getIntent().getIntExtra("extra_key_id", 0);
        tabTitles = new String[]{"资料", "百科", "TA拍"};
        // Loaded here so that initViews can apply it to the section titles.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/pingfang.ttf");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading();
        presenter.loadPlantDetail(plantId);
    }

    @Override
    protected BasePresenter createSubscriber(){
        presenter = new PlantDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showPlantDetail(PlantDetail plantDetail) {

        dismissLoadingDialog();
        this.plantDetail = plantDetail;
        // The tip container is shown only when the baike URL is blank, the opposite of the baike
        // link below.
        if(!StringUtils.isTrimEmpty(plantDetail.getBaikeUrl())){
            mTipContainer.setVisibility(View.GONE);
        } else {
            mTipContainer.setVisibility(View.VISIBLE);
        }
        ImageLoader.load(this, plantDetail.getCover(), mImageView);
        mCollapsingLayout.setTitle(plantDetail.getName());
        if(!StringUtils.isTrimEmpty(plantDetail.getSummary())){
            mSummaryContainer.setVisibility(View.VISIBLE);
            mSummaryView.setText(plantDetail.getSummary());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getPoetry())){
            mPoetryContainer.setVisibility(View.VISIBLE);
            // Each colon-separated piece goes on its own line with a trailing newline: "a:b"
            // becomes "a\nb\n". String.split drops trailing empty pieces, so "a:b:" gives the same
            // result.
            String[] poetrys = plantDetail.getPoetry().split(":");
            StringBuffer buffer = new StringBuffer();
            for(int i=0; i<poetrys.length; i++){
               buffer.append(poetrys[i]);
                buffer.append("\n");
            }
            mPoetryView.setText(buffer.toString());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getFlowerLan())){
            mFlowerlanContainer.setVisibility(View.VISIBLE);
            mFlowerlanView.setText(plantDetail.getFlowerLan());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getStory())){
            mStoryContainer.setVisibility(View.VISIBLE);
            mStoryView.setText(plantDetail.getStory());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getChiefValue())){
            mValueContainer.setVisibility(View.VISIBLE);
            mValueView.setText(plantDetail.getChiefValue());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getBaikeUrl())){
            mGoBaikeView.setVisibility(View.VISIBLE);
            mGoBaikeView.setText(AppHelper.spanPlantLink(this, "点·植物百科·更多", plantDetail.getBaikeUrl()));
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getAlias())){
            mAliasContainer.setVisibility(View.VISIBLE);
            mAliasView.setText(plantDetail.getAlias());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getLatiName())){
            mLatiContainer.setVisibility(View.VISIBLE);
            mLatiView.setText(plantDetail.getLatiName());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getEnName())){
            mEnContainer.setVisibility(View.VISIBLE);
            mEnView.setText(plantDetail.getEnName());
        }
        if(!StringUtils.isTrimEmpty(plantDetail.getYear())){
            mYearContainer.setVisibility(View.VISIBLE);
            mYearView.setText(plantDetail.getYear());
        }
        // Shown whenever a division object exists, whatever its name; clickDiv checks getDivId
        // instead.
        if(plantDetail.getDivision() != null){
            mDivContainer.setVisibility(View.VISIBLE);
            mDivView.setText(plantDetail.getDivision().getName());
        }
        // The raw creation time is formatted by TimeUtils.getFriendlyTimeSpanByNow before display.
        if(!StringUtils.isTrimEmpty(plantDetail.getCreatedAt())){
            mCreateTimeView.setVisibility(View.VISIBLE);
            mCreateTimeView.setText("创建于 " + TimeUtils.getFriendlyTimeSpanByNow(plantDetail.getCreatedAt()));
        }

        List<PlantIdLog> logs = plantDetail.getIdLogs();
        // An empty list shows the empty view but does not clear items set by an earlier call; a
        // non-empty list replaces the adapter's items.
        if(logs.size() == 0){
            mEmptyView.show("无数据", "");
        } else {
            mEmptyView.hide();
            idLogAdapter.setItems(logs);
        }
        // Measures again after the content is filled, because revealed sections change block
        // heights from those caught in initViews.
        measureBlockHeight(mInfoBlock, 0);
        measureBlockHeight(mBaikeBlock, 1);
        measureBlockHeight(mPhotosBlock, 2);
    }

    @Override
    public void showPlantDetailError(Throwable error) {
        dismissLoadingDialog();
    }

    @OnClick(R.id.alias_container)
    void clickAlias(){
        // Needs both a loaded detail and a non-blank alias; the same guard pattern applies to the
        // English, Latin and year rows.
        if(plantDetail == null || StringUtils.isTrimEmpty(plantDetail.getAlias())){
            return;
        }
        showInfoDialog("别名", plantDetail.getAlias());
    }

    @OnClick(R.id.div_container)
    void clickDiv(){
        // A divId of 0 is treated as having no division, so nothing opens.
        if(plantDetail == null || plantDetail.getDivId() == 0){
            return;
        }
        PlantDivisionActivity.start(this, plantDetail.getDivId());
    }

    @OnClick(R.id.en_container)
    void clickEn(){
        if(plantDetail == null || StringUtils.isTrimEmpty(plantDetail.getEnName())){
            return;
        }
        showInfoDialog("英文名", plantDetail.getEnName());
    }

    @OnClick(R.id.lati_container)
    void clickLati(){
        if(plantDetail == null || StringUtils.isTrimEmpty(plantDetail.getLatiName())){
            return;
        }
        showInfoDialog("拉丁学名", plantDetail.getLatiName());
    }

    @OnClick(R.id.year_container)
    void clickYear(){
        if(plantDetail == null || StringUtils.isTrimEmpty(plantDetail.getYear())){
            return;
        }
        showInfoDialog("命名人及年代", plantDetail.getYear());
    }


    @Override
    protected void initTopBar() {
        // Every offset change of the app bar decides whether the tab bar is visible.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        // The left back button finishes the activity, and the right button runs share.
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick2(v));
        mTopbar.addRightImageButton(R.drawable.ic_share, R.id.quick_share_genie).setOnClickListener(v -> share(v));
        // Makes the status bar translucent so the header image shows under it, with light-mode
        // status icons.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    // The tab bar is only shown once the app bar is fully collapsed
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset){
        boolean showTab;
        // verticalOffset runs from 0 (expanded) down to minus the total scroll range (collapsed).
        // With a range of 400, an offset of -399 hides the tabs and -400 shows them. The 0 check
        // also keeps them hidden when the range itself is 0.
        if(verticalOffset == 0 || Math.abs(verticalOffset) < mAppBarLayout.getTotalScrollRange()){
            showTab = false;
        } else {
            showTab = true;
        }
        if(showTab){
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    private void onBackClick2(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Initial measurement of the blocks as first laid out; showPlantDetail measures them again
        // after filling them.
        measureBlockHeight(mInfoBlock, 0);
        measureBlockHeight(mBaikeBlock, 1);
        measureBlockHeight(mPhotosBlock, 2);
        initTabLayout();
        // Selects the tab of the block currently scrolled into view
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Logs every scroll position at verbose level.
                LogUtils.vTag("BookDetail", "scrollY:" + scrollY + " --oldScrollY:" + oldScrollY);
                // Heights stay 0 until each block's first layout, so no tab is synced before then.
                // A block that lays out at height 0 turns syncing off until it is measured again.
                if (baikeBlockHeight == 0 || infoBlockHeight == 0 || photosBlockHeight == 0) {
                    return;
                }
                // With heights of 600, 800 and 500, scrollY 700 selects tab 1, 1500 selects tab 2,
                // and both 300 and anything at or beyond 1900 fall to tab 0.
                if (scrollY >= infoBlockHeight && scrollY < infoBlockHeight + baikeBlockHeight) {
                    mTabLayout.setScrollPosition(1, 0, true);
                } else if (scrollY >= infoBlockHeight + baikeBlockHeight && scrollY < infoBlockHeight + baikeBlockHeight + photosBlockHeight) {
                    mTabLayout.setScrollPosition(2, 0, true);
                } else {
                    mTabLayout.setScrollPosition(0, 0, true);
                }
            }
        });

        // The title text is white while the header is expanded and uses the skin's title color
        // once collapsed.
        mCollapsingLayout.setCollapsedTitleTextColor(QMUIResHelper.getAttrColor(this, R.attr.app_skin_common_title_text_color));
        mCollapsingLayout.setExpandedTitleColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.white));

        // Relies on typeface having been loaded in readArguments before this runs.
        mSummaryTitle.setTypeface(typeface);
        mPoetryTitle.setTypeface(typeface);
        mFlowerlanTitle.setTypeface(typeface);
        mStoryTitle.setTypeface(typeface);
        mValueTitle.setTypeface(typeface);

        mGoBaikeView.setMovementMethodDefault();
        mGoBaikeView.setNeedForceEventToParent(true);

        // Rounds the division row's corners with a 10dp radius.
        mDivContainer.setRadius(QMUIDisplayHelper.dpToPx(10));
        mPhotosTitle.setTypeface(typeface);

        initRecyclerView();
    }
}
