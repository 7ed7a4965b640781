package com.quaronix.pzst;

import static com.quaronix.pzst.TestSupport.await;
import static com.quaronix.pzst.TestSupport.call;
import static com.quaronix.pzst.TestSupport.row;
import static com.quaronix.pzst.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.ui.activity.CommentActivity;
import com.quaronix.pzst.ui.activity.LinkRedirectActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.MySystemMessageActivity;
import com.quaronix.pzst.ui.activity.PopCouponActivity;
import com.quaronix.pzst.ui.activity.PopMessageActivity;
import com.quaronix.pzst.ui.activity.PostActivity;
import com.quaronix.pzst.ui.activity.TopicActivity;
import com.quaronix.pzst.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System messages and the message popup; pzst:// links. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndLinksJobsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Whether the server holds each of the account's messages as read, in list order. */
    private static String readFlags() {
        // Asks for page 1 with the logged-in account's token, so an account must exist first.
        StringBuilder sb = new StringBuilder();
        for (JsonElement m : call("my/msg/sys", "page=1&token=" + AccountPrefs.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonArray("list")) {
            // Appends R for a read message and U for an unread one; for example "UR" means the
            // first is unread and the second read.
            sb.append(m.getAsJsonObject().get("read").getAsBoolean() ? 'R' : 'U');
        }
        return sb.toString();
    }

    @Test
    public void markOneThenAllMessagesRead() {
        // Registers first: the list needs a logged-in account (see messagesNeedALogin).
        TestSupport.register();
        MySystemMessageActivity a = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The dot marks row 1 as unread.
        assertTrue(row(list, 1).findViewById(R.id.dot).isShown());
        // The swipe reveals the row's menu, whose read item marks only that message.
        swipeLeft(list, row(list, 1));
        TestSupport.clickText(row(list, 1), "已读");
        // The server now holds the first message unread and the second read.
        await(() -> readFlags().equals("UR"));
        assertTrue(!row(list, 1).findViewById(R.id.dot).isShown());

        a.findViewById(R.id.topbar_right_read_button).performClick();
        // Read-all asks for confirmation first.
        TestSupport.clickInDialog("确定");
        await(() -> readFlags().equals("RR"));
        // The refresh empties the list before it refills it, so row 0 may be missing for a while.
        await(() -> {
            TestSupport.settle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
            return list.getAdapter().getItemCount() == 2 && h != null && !h.itemView.findViewById(R.id.dot).isShown();
        });
    }

    /**
     * Starts LinkRedirectActivity with the url under extra_key_link; the tests then look at which
     * screen it started.
     */
    private static void link(String url) {
        Robolectric.buildActivity(LinkRedirectActivity.class, new Intent(RuntimeEnvironment.getApplication(), LinkRedirectActivity.class)
                .putExtra("extra_key_link", url)).setup();
    }

    @Test
    public void messageLinkOpensThePopupWhichMarksItShown() {
        // Link to message 2, whose popup is built from the recorded intent.
        link("pzst://message?id=2");
        PopMessageActivity pop = Robolectric.buildActivity(PopMessageActivity.class, started(PopMessageActivity.class)).setup().get();
        await(() -> ((TextView) pop.findViewById(R.id.content)).length() > 0);
        assertEquals("拍照取字现已支持中英文混排识别。", ((TextView) pop.findViewById(R.id.content)).getText().toString());
        assertEquals("系统消息", ((TextView) pop.findViewById(R.id.sender_name)).getText().toString());
        // This message has no link, so the link button is hidden.
        assertTrue(!pop.findViewById(R.id.link_btn).isShown());
        pop.findViewById(R.id.all_msg).performClick();
        started(MySystemMessageActivity.class);
        // The all-messages button opens the list and closes the popup.
        assertTrue(pop.isFinishing());
        // The popup records the message as shown in the name_pref_home_pop preferences under
        // message_ plus its id.
        assertTrue(PrefsStore.getBoolean("name_pref_home_pop", "message_2", false));
    }

    /** Each pzst:// host reaches its screen with the link's parameter; other links are dropped. */
    @Test
    public void linksReachTheirScreens() {
        // Pairs each link with the screen it must reach; the started intent must carry the link
        // itself as its data.
        Object[][] links = {
                {"pzst://main?redirect=1", MainActivity.class}, {"pzst://web?url=http://media.example/seed/baike/plant-1.html", WebActivity.class},
                {"pzst://post?id=2", PostActivity.class}, {"pzst://topic?id=6", TopicActivity.class},
                {"pzst://comment?id=1", CommentActivity.class}, {"pzst://coupon?id=1", PopCouponActivity.class},
                {"pzst://message?id=1", PopMessageActivity.class}};
        for (Object[] l : links) {
            link((String) l[0]);
            assertEquals(l[0], started((Class<?>) l[1]).getDataString());
        }
        link("pzst://post?id=3");
        PostActivity post = Robolectric.buildActivity(PostActivity.class, started(PostActivity.class)).setup().get();
        // Post 3 is built from its link and shows its title once loaded.
        await(() -> "周末随手拍".contentEquals(((TextView) post.findViewById(R.id.title)).getText()));

        // Clears the record so only the next link's start can be seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        link("https://example.com/a");
        TestSupport.settle();
        // A non-pzst link starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A popup for a message that does not exist closes itself. */
    @Test
    public void unknownMessageClosesThePopup() {
        // Message 99 does not exist; the popup finishes itself once that is known.
        Activity pop = Robolectric.buildActivity(PopMessageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pzst://message?id=99"))).setup().get();
        await(pop::isFinishing);
    }

    /** A link without a numeric id closes the popup it opens, as a missing id does. */
    @Test
    public void linkWithoutAnIdClosesThePopup() {
        for (Class<? extends Activity> popup : java.util.List.of(PopMessageActivity.class, PopCouponActivity.class)) {
            // Checked right after setup with no wait, so the empty id finishes each popup during
            // setup itself.
            Activity pop = Robolectric.buildActivity(popup, new Intent(Intent.ACTION_VIEW, Uri.parse("pzst://message?id="))).setup().get();
            assertTrue(popup.getSimpleName(), pop.isFinishing());
        }
    }

    /** A finger swipe from right to left across a row, then the frames that open its menu. */
    private static void swipeLeft(android.view.ViewGroup list, android.view.View row) {
        // The gesture starts at 90% of the row's width, at its vertical middle.
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each 6% of the width further left: the last reaches 0.9 − 0.6
            // = 0.3 of the width.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.06f, y, 0));
        }
        // Lifts at 120 ms at that same 0.3 point.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x - row.getWidth() * 0.6f, y, 0));
        // An offscreen bitmap of the list's size to draw into.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // Ten rounds of TestSupport.settle followed by a draw into that bitmap.
        for (int i = 0; i < 10; i++) {
            TestSupport.settle();
            list.draw(new android.graphics.Canvas(b));
        }
    }

    /** Without an account the list sends the user to log in; coming back logged in (result 1) loads it. */
    @Test
    public void messagesNeedALogin() {
        // Clears the account so the list has no login.
        AccountPrefs.getInstance().clear();
        MySystemMessageActivity a = Robolectric.buildActivity(MySystemMessageActivity.class).setup().get();
        // The login screen is requested straight away.
        Intent login = started(com.quaronix.pzst.ui.activity.LoginActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Nothing is loaded without an account.
        assertEquals(0, list.getAdapter().getItemCount());
        TestSupport.register();
        // After registering, result code 1 is handed to the list by hand, which makes it load.
        shadowOf(a).receiveResult(login, 1, null);
        await(() -> list.getAdapter().getItemCount() == 2);
    }
}
