package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.util.TypedValue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesAndThemeLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("拍照识图助手", app.getString(R.string.app_name));
        app.setTheme(R.style.AppTheme);
        TypedValue v = new TypedValue();
        assertTrue(app.getTheme().resolveAttribute(com.qmuiteam.qmui.R.attr.qmui_config_color_blue, v, true));
    }
}
