/*
 * Checks the app's launch path and home screen under Robolectric on a fixed 360 by 720 dp xhdpi
 * screen, through the Device helper that setUp starts fresh and tearDown shuts down for each test.
 * Screens are not opened by their clicks: Robolectric records each started intent, the test reads
 * it with Device.next for the class it expects and starts it itself with Device.start. Time is
 * moved on with Device.run and conditions are waited for with Device.await, which is how the timed
 * card flings and rate ticker are reached. startedSince empties the record of started activities,
 * so each later check sees only the starts made after it.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.data.AppFlags;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.ui.activity.ApplyPermissionActivity;
import com.quaronix.pzst.ui.activity.LinkRedirectActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.PlantCenterActivity;
import com.quaronix.pzst.ui.activity.PopCouponActivity;
import com.quaronix.pzst.ui.activity.PostPubActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;
import com.quaronix.pzst.ui.custom.swipecardview.SwipeFlingAdapterView;
import com.quaronix.pzst.ui.custom.verticaltextview.VerticalTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch (consent, storage permission, splash; its whole path is StartTest), home shell and
 * pops, exchange-rate ticker and plant-log cards, community find feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchHomeJobsTest {
    /**
     * The application whose launch intent, granted permissions and started-activity record the
     * tests use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.firstStart();
    }

    @After
    public void tearDown() {
        Device.shutDown();
    }

    /**
     * Starts the app as a launcher would, through the package's launch intent, so the splash is
     * the first screen.
     */
    private Activity launch() {
        return Device.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The home screen as the splash starts it. */
    private MainActivity home(int redirect) {
        // The redirect extra picks the path: with 0 the home screen asks for its pop, with 1 it
        // opens the VIP screen instead (see
        // homeOpensTheServersPopOnceShowsItsTipAndYieldsToARedirect).
        return Device.start(new Intent(app, MainActivity.class).putExtra("extra_key_redirect", redirect));
    }

    private Dialog shownDialog() {
        // Lets 50 ms pass so a dialog posted by the screen can show before it is looked up.
        Device.run(50);
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been created or the latest one is not showing.
        assertTrue(d != null && d.isShowing());
        return d;
    }

    private void grantStorage() {
        // Granting both storage permissions before launch keeps the splash from asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The classes of the activities started since the last call. */
    private String startedSince() {
        StringBuilder sb = new StringBuilder();
        // getNextStartedActivity removes each intent it returns, so the loop ends with the record
        // empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component, so the activity they resolve to names them; when
            // neither exists the intent's own string is used.
            ComponentName c = i.getComponent() != null ? i.getComponent() : i.resolveActivity(app.getPackageManager());
            // Names are separated by spaces, with one trailing, so callers test them with
            // contains.
            sb.append(c == null ? i.toString() : c.getShortClassName()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void consentIsAskedUntilGivenAndDecliningEndsTheStart() {
        Activity splash = launch();
        // The consent dialog is looked for only after AppFlags.enabled has become true.
        Device.await(() -> AppFlags.enabled);
        Dialog first = shownDialog();
        Device.click(first.getWindow().getDecorView(), "不同意");
        // Declining finishes the splash at once.
        assertTrue(splash.isFinishing());
        Device.run(3000);
        // Even after 3 s nothing has been started.
        assertEquals("no permission screen, no home", "", startedSince());

        launch();
        Dialog second = shownDialog();
        // Consent was not given, so the next launch asks again with a new dialog.
        assertNotSame(first, second);
        Device.click(second.getWindow().getDecorView(), "同意");
        // Consent without storage permission leads to the permission screen.
        Device.next(ApplyPermissionActivity.class);

        // consent is remembered: no dialog, and with the permission granted the splash goes on
        grantStorage();
        launch();
        Device.next(MainActivity.class);
        // The third launch showed no dialog: the latest is still the second one.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedPermissionOffersRetryThenEntryWithoutIt() {
        Activity splash = launch();
        Device.await(() -> AppFlags.enabled);
        Device.click(shownDialog().getWindow().getDecorView(), "同意");
        // Two rounds: the first choice retries and so yields another permission request, the
        // second enters without the permission.
        for (String choice : new String[]{"重试", "直接进入"}) {
            Intent request = Device.next(ApplyPermissionActivity.class);
            Activity sheet = Device.start(request);
            // A click on the sheet's root ends it with a result code; receiveResult hands that
            // code to the splash by hand, as Robolectric does not pass results between activities.
            sheet.findViewById(R.id.rootContainer).performClick();
            shadowOf(splash).receiveResult(request, shadowOf(sheet).getResultCode(), null);
            // With storage still refused, the splash shows the hint dialog holding the choices.
            Dialog dialog = shownDialog();
            assertTrue(Device.text(dialog.getWindow().getDecorView()).contains(
                    app.getString(R.string.dialog_hint_apply_permission)));
            Device.click(dialog.getWindow().getDecorView(), choice);
        }
        Device.next(MainActivity.class);
    }

    @Test
    public void vipMemberGoesStraightToTheHomeScreen() {
        launch();
        Device.await(() -> AppFlags.enabled);
        Device.click(shownDialog().getWindow().getDecorView(), "同意");
        grantStorage();
        // Logging in as the annual member account before launch.
        LoginActivity login = Device.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_username)).setText("年费会员");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        Device.run(100);
        login.findViewById(R.id.commit_btn).performClick();
        // Waits until AccountPrefs reports the login.
        Device.await(() -> AccountPrefs.getInstance().isLoggedIn());
        // Drains the starts caused by the login, so the check below sees only the launch's.
        startedSince();

        // with the device's clock standing still, the splash's own wait cannot be what moves it on
        launch();
        // Only a start of MainActivity counts; the drain above keeps the login's starts out of it.
        TestSupport.await(() -> startedSince().contains("MainActivity"));
    }

    @Test
    public void homeOpensTheServersPopOnceShowsItsTipAndYieldsToARedirect() {
        MainActivity main = home(0);
        assertEquals("发现 [识别] 历史", Device.text(main.findViewById(R.id.tabs)));
        // The home screen asks the server for its pop, which arrives as a coupon link sent through
        // LinkRedirectActivity.
        Intent link = Device.next(LinkRedirectActivity.class);
        assertEquals("pzst://coupon?id=1", link.getStringExtra("extra_key_link"));
        Device.start(link);
        // Starting the redirect in turn requests the coupon pop, which the test starts too.
        Activity pop = Device.start(Device.next(PopCouponActivity.class));
        // While the pop is up, the tip shows the coupon's title.
        assertEquals("新人会员优惠券", ((TextView) main.findViewById(R.id.tip_view)).getText().toString());
        assertTrue(main.findViewById(R.id.tip_container).isShown());
        pop.findViewById(R.id.close).performClick();
        // 100 ms lets the close finish before the next home screen is built.
        Device.run(100);

        // shown once: the next home screen shows the tip but opens no pop
        MainActivity again = home(0);
        TextView tip = again.findViewById(R.id.tip_view);
        // The tip still loads on a second home screen; the 1 s run after it gives a pop time to be
        // asked for, and none is.
        Device.await(() -> tip.getText().length() > 0);
        Device.run(1000);
        assertFalse(startedSince().contains("LinkRedirectActivity"));

        // a redirect opens the VIP screen and no pop is asked for
        MainActivity redirected = home(1);
        // Redirect 1 opens the VIP screen instead of asking for a pop.
        Device.next(VipInfoActivity.class);
        Device.run(2000);
        assertFalse(startedSince().contains("LinkRedirectActivity"));
        // With the redirect the tip stays hidden as well.
        assertFalse(redirected.findViewById(R.id.tip_container).isShown());
    }

    @Test
    public void ratesTickAndPlantLogCardsFlingReloadAndOpen() {
        MainActivity main = home(0);
        SwipeFlingAdapterView cards = main.findViewById(R.id.swipe_card_view);
        TextView rate = main.findViewById(R.id.exchange_view);
        // Three cards load first; item 1 is kept to check the order after the top card leaves.
        Device.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        Object second = cards.getAdapter().getItem(1);
        // The ticker stays empty until its first pair arrives.
        assertEquals("", rate.getText().toString());

        // every 8 s (first at 3 s) the top card flies off; with two left, more are loaded behind them
        Device.await(() -> cards.getAdapter().getCount() == 5);
        // The old second card is now on top, so the fling removed only the first.
        assertSame(second, cards.getAdapter().getItem(0));
        // the ticker's first pair (at 5 s) is US dollar / renminbi
        Device.await(() -> rate.getText().length() > 0);
        // The first pair and its rate as the server gives them.
        assertEquals("美元/人民币: 6.46", rate.getText().toString());

        // 300 ms lets the card stack settle before the top view is taken.
        Device.run(300);
        View top = cards.getSelectedView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a fling, so the card
        // opens.
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // The opened plant page gets the tapped card's plant id under extra_key_id.
        assertEquals(((PlantIdLog) second).getPlantId(), Device.next(PlantActivity.class).getIntExtra("extra_key_id", 0));
        // The more icon opens the plant list.
        main.findViewById(R.id.more_icon).performClick();
        Device.next(PlantCenterActivity.class);
    }

    @Test
    public void findTabShowsNoticesTopicsPoetryAndPosts() {
        MainActivity main = home(0);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(0);
        RecyclerView notices = main.findViewById(R.id.rv_recycle_view);
        RecyclerView topics = main.findViewById(R.id.rv_topic_recycle_view);
        RecyclerView posts = main.findViewById(R.id.recycler_view);
        // Waits for both the three posts and the poetry block, which arrive separately.
        Device.await(() -> posts.getAdapter().getItemCount() == 3 && main.findViewById(R.id.cl_poety_container).isShown());
        assertEquals(1, notices.getAdapter().getItemCount());
        assertEquals(2, topics.getAdapter().getItemCount());
        // The poem's lines and its origin are each joined with \r\n.
        assertEquals("床前明月光，\r\n疑是地上霜。", ((VerticalTextView) main.findViewById(R.id.scroll_view)).getText());
        assertEquals("静夜思\r\n唐代·李白", ((VerticalTextView) main.findViewById(R.id.scroll_view_origin)).getText());

        // only the feedback topic (system type 3) offers posting
        Device.run(200);
        String row0 = Device.text(topics.getChildAt(0));
        assertTrue(row0, row0.startsWith("意见反馈") && row0.endsWith("去发布"));
        assertFalse(Device.text(topics.getChildAt(1)).contains("去发布"));
        topics.getChildAt(0).findViewById(R.id.btn_feedback).performClick();
        Intent pub = Device.next(PostPubActivity.class);
        // Posting from the feedback topic carries a Post whose topic id is 1.
        assertEquals(1, ((Post) pub.getSerializableExtra("extra_key_post")).getTopicId());

        // the first page was the last: loading more says so
        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Device.run(1000);
        assertEquals("没有更多记录啦", TestSupport.toast());
        assertEquals(3, posts.getAdapter().getItemCount());
    }

    @Test
    public void homeWithoutItsServerShowsNoPopNoPoetryNoCardsAndSaysSo() {
        // The server is down before the home screen starts, so every load fails.
        Device.serverDown();
        MainActivity main = home(0);
        // 6 s covers the timed loads, the cards from 3 s and the ticker from 5 s.
        Device.run(6000);
        // Failed loads end in the generic error toast.
        assertEquals("应用发生未知错误", TestSupport.toast());
        assertFalse(startedSince().contains("LinkRedirectActivity"));
        assertFalse(main.findViewById(R.id.tip_container).isShown());
        assertFalse(main.findViewById(R.id.cl_poety_container).isShown());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_topic_recycle_view)).getAdapter().getItemCount());
        assertEquals(0, ((SwipeFlingAdapterView) main.findViewById(R.id.swipe_card_view)).getAdapter().getCount());
        assertEquals("", ((TextView) main.findViewById(R.id.exchange_view)).getText().toString());
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog, if any was shown, must have been closed after the failure.
        assertTrue("the loading tip is closed", loading == null || !loading.isShowing());
    }
}
