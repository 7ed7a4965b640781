/*
 * Shows one plant division: its name, its parent, its child divisions and the plants directly
 * under it, all loaded by PlantDivisionPresenter from a division id. Tapping the parent or a child
 * does not open a new screen; it asks the presenter for that division, and showDivision redraws
 * the same views with the result. Tapping a plant opens PlantActivity. The last loaded detail is
 * kept so the parent tap knows which id to request.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Plant;
import com.quaronix.pzst.bean.dto.app.PlantDivision;
import com.quaronix.pzst.bean.dto.app.PlantDivisionDetail;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PlantDivisionPresenter;
import com.quaronix.pzst.presenter.view.PlantDivisionView;
import com.quaronix.pzst.ui.itemview.PlantDivItemView;
import com.quaronix.pzst.ui.itemview.PlantMidItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

public class PlantDivisionActivity extends BaseActivity implements PlantDivisionView, ViewEventListener {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.name_title)
    TextView mNameTitle;
    @BindView(R.id.parent_container)
    QMUIConstraintLayout mParentContainer;
    @BindView(R.id.parent)
    TextView mParentView;
    @BindView(R.id.parent_title)
    TextView mParentTitle;
    @BindView(R.id.children_container)
    QMUIRelativeLayout mChildrenContainer;
    @BindView(R.id.children_title)
    TextView mChildrenTitle;
    @BindView(R.id.children_recycler_view)
    RecyclerView mChildrenRecyclerView;
    @BindView(R.id.plants_container)
    QMUIConstraintLayout mPlantsContainer;
    @BindView(R.id.plants_title)
    TextView mPlantsTitle;
    @BindView(R.id.plants_recycler_view)
    RecyclerView mPlantsRecyclerView;
    /**
     * Both adapters start empty and are filled by setItems whenever a division arrives.
     */
    private RecyclerMultiAdapter childrenAdapter;
    private RecyclerMultiAdapter plantsAdapter;
    /**
     * Loaded from the app's assets in readArguments and applied to the section titles in
     * initViews.
     */
    private Typeface typeface;
    private PlantDivisionPresenter presenter;
    /**
     * The division to show first, read from the intent; a missing extra gives 0.
     */
    private int divisionId;
    /**
     * Null until the first showDivision call; clickParentContainer does nothing while it is null.
     */
    private PlantDivisionDetail detail;

    private void initChildrenRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mChildrenRecyclerView.setLayoutManager(gridLayoutManager);
        childrenAdapter = SmartAdapter.empty()
                .map(PlantDivision.class, PlantDivItemView.class)
                .listener(this)
                .into(mChildrenRecyclerView);
    }

    private void initPlantsRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mPlantsRecyclerView.setLayoutManager(gridLayoutManager);
        plantsAdapter = SmartAdapter.empty()
                .map(Plant.class, PlantMidItemView.class)
                .listener(this)
                .into(mPlantsRecyclerView);
    }

    /**
     * Puts the id under the same key that readArguments reads, so the two strings must stay equal.
     */
    public static void start(Activity activity, int divisionId) {
        Intent intent = new Intent(activity, PlantDivisionActivity.class);
        intent.putExtra("extra_key_id", divisionId);
        ActivityUtils.startActivity(intent, R.anim.anim_bottom_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_division;
    }

    /**
     * Only closes the loading dialog, so the previously shown division, if any, stays on screen.
     */
    @Override
    public void showDivisionError(Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Intent intent = getIntent();
        divisionId = intent.getIntExtra("extra_key_id", 0);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading();
        presenter.loadPlantDivision(divisionId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new PlantDivisionPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Navigates to the parent by reloading this screen with the detail's parent id rather than
     * starting another activity.
     */
    @OnClick(R.id.parent_container)
    void clickParentContainer() {
        if (detail != null) {
            showLoading();
            presenter.loadPlantDivision(detail.getpId());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Uses the typeface loaded in readArguments; if that had not run yet, the field would
        // still be null.
        mTitleView.setTypeface(typeface);
        mNameTitle.setTypeface(typeface);
        mParentTitle.setTypeface(typeface);
        mChildrenTitle.setTypeface(typeface);
        mPlantsTitle.setTypeface(typeface);
        // Rounds the parent card's corners by 10 dp, converted to pixels for the current screen
        // density.
        mParentContainer.setRadius(QMUIDisplayHelper.dpToPx(10));
        initChildrenRecyclerView();
        initPlantsRecyclerView();
    }

    @Override
    public void onViewEvent(int event, Object model, int position, View view) {
        switch (event) {
            // Event 39 comes from a child division item and reloads this screen with that
            // division's id; event 40 comes from a plant item and opens its detail.
            case 39: {
                PlantDivision division = (PlantDivision) model;
                showLoading();
                presenter.loadPlantDivision(division.getId());
            }
            break;
            case 40: {
                PlantActivity.start(this, ((Plant) model).getId());
            }
            break;
        }
    }

    @Override
    public void showDivision(PlantDivisionDetail detail) {
        dismissLoadingDialog();
        // Stored so a later tap on the parent card can request detail.getpId().
        this.detail = detail;
        mNameView.setText(detail.getName());
        // A division without a parent hides the parent card, so the parent tap cannot be reached.
        if (detail.getParent() == null) {
            mParentContainer.setVisibility(View.GONE);
        } else {
            mParentContainer.setVisibility(View.VISIBLE);
            mParentView.setText(detail.getParent().getName());
        }
        // A null or empty child list hides the whole children section; otherwise the adapter's
        // items are replaced with this division's children.
        if (detail.getChildren() == null || detail.getChildren().size() == 0) {
            mChildrenContainer.setVisibility(View.GONE);
        } else {
            mChildrenContainer.setVisibility(View.VISIBLE);
            childrenAdapter.setItems(detail.getChildren());
        }
        // The plants section follows the same rule: hidden when the list is null or empty,
        // otherwise refilled.
        if (detail.getPlants() == null || detail.getPlants().size() == 0) {
            mPlantsContainer.setVisibility(View.GONE);
        } else {
            mPlantsContainer.setVisibility(View.VISIBLE);
            plantsAdapter.setItems(detail.getPlants());
        }
    }
}
