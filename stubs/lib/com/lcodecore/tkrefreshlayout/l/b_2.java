/*
 * Stand-in for the tkrefreshlayout library's load-more footer, which no registry serves; written
 * from the app's calls (new b_2(Context), handed to setBottomView): a progress indicator.
 */
package com.lcodecore.tkrefreshlayout.l;

import android.content.Context;
import android.widget.ProgressBar;

public class b_2 extends ProgressBar {

    public b_2(Context context) {
        super(context);
    }
}
