/*
 * Stand-in for the tkrefreshlayout library, written from the app's calls: a_2 is the obfuscated
 * name some callers use for the wave header, BezierLayout.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;

public class a_2 extends BezierLayout {

    public a_2(Context context) {
        super(context);
    }
}
