/*
 * Screen that only supplies its layout to the base activity.
 */
package com.quaronix.pzst.ui.activity;

import com.quaronix.pzst.R;

public class FindActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_discovery;
    }
}
