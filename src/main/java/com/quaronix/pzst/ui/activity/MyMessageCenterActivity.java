/*
 * A screen that supplies only its layout resource to BaseActivity, adding no behavior.
 */
package com.quaronix.pzst.ui.activity;

import com.quaronix.pzst.R;

public class MyMessageCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message_center;
    }
}
