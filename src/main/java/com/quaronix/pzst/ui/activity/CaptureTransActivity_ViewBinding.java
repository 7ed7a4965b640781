/*
 * Binds CaptureTransActivity's four flag and tag views and its five click targets, after the base
 * binding handles the inherited ones. Each bound view gets a debouncing listener that calls the
 * matching click method on the activity. The views are kept in fields so unbind can remove the
 * listeners, clear the activity's fields and then let the base class unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class CaptureTransActivity_ViewBinding extends BaseCaptureActivity_ViewBinding {

    /**
     * The bound activity; null after unbind, which makes a second unbind throw.
     */
    private CaptureTransActivity target4;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View leftFlagClickView;
    private View rightFlagClickView;
    private View leftTagClickView;
    private View rightTagClickView;
    private View midArrowClickView;

    @UiThread
    public CaptureTransActivity_ViewBinding(CaptureTransActivity target, View view) {
        // The base binding runs first, so inherited fields are set before this class binds its
        // own.
        super(target, view);
        target4 = target;
        // findRequiredView throws with this description if the layout lacks the id, and castView
        // checks that the view is an ImageView.
        View view1 = Utils.findRequiredView(view, R.id.left_flag, "field 'mLeftFlagView' and method 'clickLeftFlag'");
        target.mLeftFlagView= Utils.castView(view1, R.id.left_flag, "field 'mLeftFlagView'", ImageView.class);
        leftFlagClickView=view1;
        // The debouncing listener drops a repeated click that arrives before the previous click
        // has been released on the main thread.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLeftFlag();
            }
        });
        View view2=Utils.findRequiredView(view,R.id.right_flag,"field 'mRightFlagView' and method 'clickRightFlag'");
        target.mRightFlagView=Utils.castView(view2,R.id.right_flag,"field 'mRightFlagView'",ImageView.class);
        rightFlagClickView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRightFlag();
            }
        });

        View view3=Utils.findRequiredView(view,R.id.left_tag,"field 'mLeftTagView' and method 'clickLeftTag'");
        target.mLeftTagView=Utils.castView(view3,R.id.left_tag,"field 'mLeftTagView'",TextView.class);
        leftTagClickView=view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLeftTag();
            }
        });

        View view4=Utils.findRequiredView(view,R.id.right_tag,"field 'mRightTagView' and method 'clickRightTag'");
        target.mRightTagView=Utils.castView(view4,R.id.right_tag,"field 'mRightTagView'",TextView.class);
        rightTagClickView=view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRightTag();
            }
        });
        // mid_arrow has no field on the activity, only a click method.
        View view5= Utils.findRequiredView(view,R.id.mid_arrow,"method 'clickMidArrow'");
        midArrowClickView=view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMidArrow();
            }
        });
    }

    @Override
    public void unbind() {
        CaptureTransActivity target = target4;
        // Guards against a double unbind; the base unbind runs last, after this class has cleared
        // its own state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target4 = null;
        target.mLeftFlagView=null;
        target.mRightFlagView=null;
        target.mLeftTagView=null;
        target.mRightTagView=null;
        leftFlagClickView.setOnClickListener(null);
        leftFlagClickView=null;
        rightFlagClickView.setOnClickListener(null);
        rightFlagClickView=null;
        leftTagClickView.setOnClickListener(null);
        leftTagClickView=null;
        rightTagClickView.setOnClickListener(null);
        rightTagClickView=null;
        midArrowClickView.setOnClickListener(null);
        midArrowClickView=null;
        super.unbind();
    }
}
