package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.common.data.AppFlags;
import com.quaronix.pzst.ui.activity.ApplyPermissionActivity;
import com.quaronix.pzst.ui.activity.LinkRedirectActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.PopCouponActivity;
import com.quaronix.pzst.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README "The start": {@code mvn -B test -Dtest=StartTest}): the app launched as Android
 * launches it - the manifest's Application, then the activity of the package's MAIN/LAUNCHER
 * intent - against the replacement server, from a first start to MainActivity. Each window it
 * reaches is saved as target/start/NN-name.png and its visible text printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        Device.firstStart();
    }

    @After
    public void tearDown() {
        Device.shutDown();
    }

    @Test
    public void firstStartGoesFromConsentAndPermissionToTheFilledHomeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Device.start(launch);
        assertTrue(splash instanceof SplashActivity);
        Device.show("splash", splash.getWindow().getDecorView());

        // the privacy dialog, while the splash loads the services list
        Device.await(() -> AppFlags.enabled);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(Device.show("privacy-dialog", privacy.getWindow().getDecorView()).contains("用户协议与隐私政策"));
        Device.click(privacy.getWindow().getDecorView(), "同意");

        // the storage-permission screen; the user grants
        Intent request = Device.next(ApplyPermissionActivity.class);
        Activity sheet = Device.start(request);
        assertTrue(Device.show("storage-permission", sheet.getWindow().getDecorView()).contains("读取或修改SD卡中的内容"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.click(sheet.getWindow().getDecorView(), "授予权限");
        assertTrue(sheet.isFinishing());
        shadowOf(splash).receiveResult(request, shadowOf(sheet).getResultCode(), null);

        // the splash goes on (the ad stand-in fails) to MainActivity
        MainActivity main = Device.start(Device.next(MainActivity.class));
        assertTrue(splash.isFinishing());
        TextView flower = main.findViewById(R.id.flower_name);
        Device.await(() -> flower.getText().length() > 0);

        // the home pop the server lists: a coupon, opened once through its pzst:// link
        Activity link = Device.start(Device.next(LinkRedirectActivity.class));
        Activity pop = Device.start(Device.next(PopCouponActivity.class));
        assertTrue(link.isFinishing());
        Device.run(500);
        assertTrue(Device.show("home-pop-coupon", pop.getWindow().getDecorView()).contains("立即领取"));
        pop.findViewById(R.id.close).performClick();

        // the three tabs, each filled from the replacement server
        Device.run(5000);
        QMUITabSegment tabs = main.findViewById(2131297104);
        String[] names = {"find", "recognise", "history"};
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            tabs.selectTab(i);
            Device.run(1000);
            texts[i] = Device.show("main-" + names[i], main.getWindow().getDecorView());
        }
        assertTrue(texts[0], texts[0].startsWith("[发现] 识别  历史"));
        assertTrue(texts[0], texts[0].contains("床前明月光， / 疑是地上霜。") && texts[0].contains("意见反馈")
                && texts[0].contains("欢迎来到拍照识图社区") && texts[0].matches("(?s).*(花友小林|拍照识图官方)\\n20\\d\\d-.*"));
        assertTrue(texts[1], texts[1].matches("(?s).*\\n\\S+/\\S+: \\d+\\.\\d\\d\\n.*") && texts[1].contains("花草")
                && texts[1].contains("随手拍"));
        assertTrue(texts[2], texts[2].startsWith("发现  识别 [历史]\n[记录] 文字\n全部\n无数据"));
        Intent other;
        while ((other = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("also started: " + other);
        }
    }
}
