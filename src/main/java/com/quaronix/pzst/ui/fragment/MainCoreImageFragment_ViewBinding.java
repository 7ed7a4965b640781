/*
 * Connects MainCoreImageFragment to its layout. The constructor looks up each view by resource id
 * in source, stores it in the fragment's matching field, and attaches a click listener that
 * forwards to the fragment's click method. Views that carry a listener are also kept in this
 * object's own fields so that unbind can detach them later. unbind reverses all of it, first
 * clearing the fragment's view fields and then the listener views, before clearing the base
 * binding; a second call is refused.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.ui.custom.swipecardview.SwipeFlingAdapterView;

public class MainCoreImageFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound; unbind nulls it and uses that null to detect a repeated call.
     */
    private MainCoreImageFragment target;

    /**
     * Each of these holds a view whose listener must be removed in unbind; the last three have no
     * fragment field at all.
     */
    private View flowerContainerView;
    private View generalContainerView;
    private View foodContainerView;
    private View animalContainerView;
    private View carContainerView;
    private View logoContainerView;
    private View wineContainerView;
    private View cashContainerView;
    private View landView;
    private View moreLogView;
    private View tipContainerView;

    /**
     * Must run on the UI thread because it reads views and sets listeners on them.
     */
    @UiThread
    public MainCoreImageFragment_ViewBinding(final MainCoreImageFragment target, View source) {
        // The base binding handles the base fragment's views first, so this class binds only the
        // fields declared in MainCoreImageFragment.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws with the quoted field text when the id is missing or the
        // view has another type, so layout mismatches show up at bind time.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131296962, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);

        // Looked up as a plain View first because the same view serves both a field and a click
        // method; the description names both for the error message.
        View flowerContainerViewTemp = Utils.findRequiredView(source, 2131296729, "field 'mLayoutFlowerContainer' and method 'clickFlower'");
        // castView then checks the view against the field's declared class.
        target.mLayoutFlowerContainer = Utils.castView(flowerContainerViewTemp, 2131296729, "field 'mLayoutFlowerContainer'", QMUIConstraintLayout.class);
        flowerContainerView = flowerContainerViewTemp;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
        // open the capture screen twice.
        flowerContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // Calls the package-private clickFlower directly, which works because this class
                // is in the fragment's package.
                target.clickFlower();
            }
        });
        target.mFlowerNameView = Utils.findRequiredViewAsType(source, 2131296618, "field 'mFlowerNameView'", TextView.class);
        // Bound without a listener here; taps on cards are handled by the item click listener set
        // in initSwipeView.
        target.mSwipeView = Utils.findRequiredViewAsType(source, 2131297095, "field 'mSwipeView'", SwipeFlingAdapterView.class);
        target.mFlowerIcon = Utils.findRequiredViewAsType(source, 2131296678, "field 'mFlowerIcon'", ImageView.class);

        // The general, food, animal, car, logo, wine and cash tiles repeat the same find, cast,
        // keep and listen sequence as the flower tile.
        View generalContainerViewTemp = Utils.findRequiredView(source, 2131296731, "field 'mLayoutGeneralContainer' and method 'clickGeneral'");
        target.mLayoutGeneralContainer = Utils.castView(generalContainerViewTemp, 2131296731, "field 'mLayoutGeneralContainer'", QMUIConstraintLayout.class);
        generalContainerView = generalContainerViewTemp;
        generalContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickGeneral();
            }
        });
        target.mGeneralNameView = Utils.findRequiredViewAsType(source, 2131296632, "field 'mGeneralNameView'", TextView.class);
        target.mGeneralIcon = Utils.findRequiredViewAsType(source, 2131296680, "field 'mGeneralIcon'", ImageView.class);

        View foodContainerViewTemp = Utils.findRequiredView(source, 2131296730, "field 'mLayoutFoodContainer' and method 'clickFood'");
        target.mLayoutFoodContainer = Utils.castView(foodContainerViewTemp, 2131296730, "field 'mLayoutFoodContainer'", QMUIConstraintLayout.class);
        foodContainerView = foodContainerViewTemp;
        foodContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickFood();
            }
        });
        target.mFoodNameView = Utils.findRequiredViewAsType(source, 2131296626, "field 'mFoodNameView'", TextView.class);
        target.mFoodIcon = Utils.findRequiredViewAsType(source, 2131296679, "field 'mFoodIcon'", ImageView.class);

        View animalContainerViewTemp = Utils.findRequiredView(source, 2131296726, "field 'mLayoutAnimalContainer' and method 'clickAnimal'");
        target.mLayoutAnimalContainer = Utils.castView(animalContainerViewTemp, 2131296726, "field 'mLayoutAnimalContainer'", QMUIConstraintLayout.class);
        animalContainerView = animalContainerViewTemp;
        animalContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickAnimal();
            }
        });
        target.mAnimalNameView = Utils.findRequiredViewAsType(source, 2131296346, "field 'mAnimalNameView'", TextView.class);
        target.mAnimalIcon = Utils.findRequiredViewAsType(source, 2131296673, "field 'mAnimalIcon'", ImageView.class);

        View carContainerViewTemp = Utils.findRequiredView(source, 2131296727, "field 'mLayoutCarContainer' and method 'clickCar'");
        target.mLayoutCarContainer = Utils.castView(carContainerViewTemp, 2131296727, "field 'mLayoutCarContainer'", QMUIConstraintLayout.class);
        carContainerView = carContainerViewTemp;
        carContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickCar();
            }
        });
        target.mCarNameView = Utils.findRequiredViewAsType(source, 2131296416, "field 'mCarNameView'", TextView.class);
        target.mCarIcon = Utils.findRequiredViewAsType(source, 2131296675, "field 'mCarIcon'", ImageView.class);

        View logoContainerViewTemp = Utils.findRequiredView(source, 2131296734, "field 'mLayoutLogoContainer' and method 'clickLogo'");
        target.mLayoutLogoContainer = Utils.castView(logoContainerViewTemp, 2131296734, "field 'mLayoutLogoContainer'", QMUIConstraintLayout.class);
        logoContainerView = logoContainerViewTemp;
        logoContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickLogo();
            }
        });
        // The logo and wine tiles have no icon field, so only the name view is bound after their
        // containers.
        target.mLogoNameView = Utils.findRequiredViewAsType(source, 2131296757, "field 'mLogoNameView'", TextView.class);

        View wineContainerViewTemp = Utils.findRequiredView(source, 2131296735, "field 'mLayoutWineContainer' and method 'clickWine'");
        target.mLayoutWineContainer = Utils.castView(wineContainerViewTemp, 2131296735, "field 'mLayoutWineContainer'", QMUIConstraintLayout.class);
        wineContainerView = wineContainerViewTemp;
        wineContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickWine();
            }
        });
        target.mWineNameView = Utils.findRequiredViewAsType(source, 2131297479, "field 'mWineNameView'", TextView.class);

        View cashContainerViewTemp = Utils.findRequiredView(source, 2131296728, "field 'mLayoutCashContainer' and method 'clickCash'");
        target.mLayoutCashContainer = Utils.castView(cashContainerViewTemp, 2131296728, "field 'mLayoutCashContainer'", QMUIConstraintLayout.class);
        cashContainerView = cashContainerViewTemp;
        cashContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickCash();
            }
        });
        target.mCashNameView = Utils.findRequiredViewAsType(source, 2131296417, "field 'mCashNameView'", TextView.class);

        // The exchange and tip views are bound only as fields; the banner's own click listener is
        // set later by onHomePop.
        target.mExchangeView = Utils.findRequiredViewAsType(source, 2131296596, "field 'mExchangeView'", TextView.class);
        target.mExchangeIcon = Utils.findRequiredViewAsType(source, 2131296595, "field 'mExchangeIcon'", ImageView.class);
        target.mTipContainer = Utils.findRequiredViewAsType(source, 2131297141, "field 'mTipContainer'", QMUIConstraintLayout.class);
        target.mTipView = Utils.findRequiredViewAsType(source, 2131297142, "field 'mTipView'", TextView.class);

        // No fragment field exists for this view; it is bound only so that clickLand receives
        // taps, and the description mentions only the method.
        View landViewTemp = Utils.findRequiredView(source, 2131296733, "method 'clickLand'");
        landView = landViewTemp;
        landViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickLand();
            }
        });

        View moreLogViewTemp = Utils.findRequiredView(source, 2131296784, "method 'clickMoreLog'");
        moreLogView = moreLogViewTemp;
        moreLogViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickMoreLog();
            }
        });

        // This view is separate from mTipContainer: tapping it hides the banner through clickTip,
        // while mTipContainer's own listener opens the pop link.
        View tipContainerViewTemp = Utils.findRequiredView(source, 2131297140, "method 'clickTip'");
        tipContainerView = tipContainerViewTemp;
        tipContainerViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickTip();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the rest of the teardown.
        MainCoreImageFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of touching
        // listener views that were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The fragment's view fields are nulled so the fragment no longer holds on to the
            // destroyed view hierarchy.
            target.mRefreshLayout = null;
            target.mLayoutFlowerContainer = null;
            target.mFlowerNameView = null;
            target.mSwipeView = null;
            target.mFlowerIcon = null;
            target.mLayoutGeneralContainer = null;
            target.mGeneralNameView = null;
            target.mGeneralIcon = null;
            target.mLayoutFoodContainer = null;
            target.mFoodNameView = null;
            target.mFoodIcon = null;
            target.mLayoutAnimalContainer = null;
            target.mAnimalNameView = null;
            target.mAnimalIcon = null;
            target.mLayoutCarContainer = null;
            target.mCarNameView = null;
            target.mCarIcon = null;
            target.mLayoutLogoContainer = null;
            target.mLogoNameView = null;
            target.mLayoutWineContainer = null;
            target.mWineNameView = null;
            target.mLayoutCashContainer = null;
            target.mCashNameView = null;
            target.mExchangeView = null;
            target.mExchangeIcon = null;
            target.mTipContainer = null;
            target.mTipView = null;

            // Each listener is removed before its reference is dropped, so the views stop calling
            // back into the fragment.
            flowerContainerView.setOnClickListener((View.OnClickListener) null);
            flowerContainerView = null;
            generalContainerView.setOnClickListener((View.OnClickListener) null);
            generalContainerView = null;
            foodContainerView.setOnClickListener((View.OnClickListener) null);
            foodContainerView = null;
            animalContainerView.setOnClickListener((View.OnClickListener) null);
            animalContainerView = null;
            carContainerView.setOnClickListener((View.OnClickListener) null);
            carContainerView = null;
            logoContainerView.setOnClickListener((View.OnClickListener) null);
            logoContainerView = null;
            wineContainerView.setOnClickListener((View.OnClickListener) null);
            wineContainerView = null;
            cashContainerView.setOnClickListener((View.OnClickListener) null);
            cashContainerView = null;
            // The land, more-log and tip views are detached the same way, even though they never
            // had fragment fields.
            landView.setOnClickListener((View.OnClickListener) null);
            landView = null;
            moreLogView.setOnClickListener((View.OnClickListener) null);
            moreLogView = null;
            tipContainerView.setOnClickListener((View.OnClickListener) null);
            tipContainerView = null;

            // The base binding is cleared last, after this class's own fields.
            super.unbind();
        }
    }
}
