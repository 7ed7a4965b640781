/*
 * Drives the settings, about, feedback, web, share and quota screens through their own views
 * against the stub server. Each entry is tapped by its visible label, and TestSupport.started
 * consumes the next started intent and checks its target. next() turns that intent into a set-up
 * activity, so each tap has to be followed by its check before the next tap. tapSpan finds a
 * ClickableSpan by the exact text it covers, and firstWebView reaches the page a web screen loads.
 */
package com.quaronix.pzst;

import static com.quaronix.pzst.TestSupport.await;
import static com.quaronix.pzst.TestSupport.clickText;
import static com.quaronix.pzst.TestSupport.row;
import static com.quaronix.pzst.TestSupport.started;
import static com.quaronix.pzst.TestSupport.text;
import static com.quaronix.pzst.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.activity.AboutActivity;
import com.quaronix.pzst.ui.activity.FeedbackActivity;
import com.quaronix.pzst.ui.activity.PostActivity;
import com.quaronix.pzst.ui.activity.ServerCountInfoActivity;
import com.quaronix.pzst.ui.activity.ServerLimitActivity;
import com.quaronix.pzst.ui.activity.SettingsActivity;
import com.quaronix.pzst.ui.activity.ShareActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;
import com.quaronix.pzst.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Settings, about, feedback, web pages, share and service quota. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static <T extends Activity> T next(Class<T> c) {
        // Consumes the next started intent, so it must run after the tap that opens the screen and
        // before any other tap.
        return Robolectric.buildActivity(c, started(c)).setup().get();
    }

    private static SettingsActivity settings() {
        // Each call builds a new settings screen.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the link span showing {@code label} in a text view. */
    private static void tapSpan(TextView v, String label) {
        // The cast fails with ClassCastException if the view holds plain, unspanned text.
        Spanned s = (Spanned) v.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            // The comparison is exact on the covered characters, so the label must include any
            // brackets or punctuation the span covers.
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(v);
                return;
            }
        }
        // Reached only when no span covers exactly the label.
        throw new AssertionError("no link " + label);
    }

    @Test
    public void clearCacheEmptiesThePictureFolder() throws Exception {
        File leftover = new File(AppHelper.getImageDirectory(), "pzst_photo_1.jpg");
        try (FileOutputStream out = new FileOutputStream(leftover)) {
            // A 2048-byte file in the image directory makes the cache size non-zero.
            out.write(new byte[2048]);
        }
        SettingsActivity s = settings();
        View list = s.findViewById(R.id.group_list_view);
        // text() joins visible texts with "|", so the size label follows "清除缓存|". The check
        // requires some size other than 0.00B.
        assertTrue(text(list), text(list).contains("清除缓存|") && !text(list).contains("清除缓存|0.00B"));
        clickText(list, "清除缓存");
        TestSupport.clickInDialog("清除");
        // Both effects are checked: the file is deleted and the size label reads 0.00B again.
        assertFalse(leftover.exists());
        assertTrue(text(list).contains("清除缓存|0.00B"));
    }

    /** The settings entries open their screens. */
    @Test
    public void settingsEntriesOpenTheirScreens() {
        // The same list is tapped throughout, and each started() consumes exactly one intent in
        // order.
        View list = settings().findViewById(R.id.group_list_view);
        clickText(list, "识别次数");
        started(ServerCountInfoActivity.class);
        clickText(list, "反馈建议");
        started(FeedbackActivity.class);
        clickText(list, "关于");
        started(AboutActivity.class);
        clickText(list, "隐私政策");
        Intent web = started(WebActivity.class);
        assertEquals(AppConstants.privacyUrl, web.getStringExtra("extra_key_url"));
        assertEquals("隐私协议", web.getStringExtra("extra_key_title"));
        clickText(list, "分享应用");
        // The share screen must receive a ShareVo under extra_key_share_data with type 1.
        assertEquals(1, ((ShareVo) started(ShareActivity.class).getSerializableExtra("extra_key_share_data")).getType());
    }

    @Test
    public void aboutShowsVersionAndOpensThePolicy() {
        settings();
        clickText(settings().findViewById(R.id.group_list_view), "关于");
        AboutActivity about = next(AboutActivity.class);
        // The version text must match exactly, including the space after V.
        assertEquals("V 2.0.0", ((TextView) about.findViewById(R.id.version_view)).getText().toString());
        // The link text includes the surrounding book-title brackets.
        tapSpan(about.findViewById(R.id.privacy_view), "《拍照识图助手用户服务协议》");
        assertEquals(AppConstants.agreementUrl, started(WebActivity.class).getStringExtra("extra_key_url"));
    }

    /** The page a plant's baike link or a pzst://web link names is what the web view loads (the test host has no network). */
    @Test
    public void webPageLoadsTheGivenAddress() {
        com.quaronix.pzst.ui.activity.PlantActivity plant = Robolectric.buildActivity(com.quaronix.pzst.ui.activity.PlantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.quaronix.pzst.ui.activity.PlantActivity.class).putExtra("extra_key_id", 2)).setup().get();
        TextView baike = plant.findViewById(R.id.go_to_baike);
        // Waits until the plant details have loaded and the baike link is shown.
        await(baike::isShown);
        tapSpan(baike, "植物百科");
        WebActivity page = next(WebActivity.class);
        // Robolectric's WebView shadow records the last URL passed to it, so the address is
        // checked without any network.
        assertEquals("http://media.example/seed/baike/plant-2.html", shadowOf(firstWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("植物百科", title(page));

        WebActivity linked = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("pzst://web?url=" + android.net.Uri.encode("http://media.example/seed/baike/plant-1.html")))).setup().get();
        assertEquals("http://media.example/seed/baike/plant-1.html", shadowOf(firstWebView(linked.getWindow().getDecorView())).getLastLoadedUrl());
        // A link carries no title, so the top bar shows the app name.
        assertEquals(linked.getString(R.string.app_name), title(linked));
    }

    private static String title(Activity a) {
        // Reads the title from the QMUI top bar layout's inner title view.
        return ((com.qmuiteam.qmui.widget.QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView firstWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = firstWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackReachesTheServer() {
        String me = TestSupport.register();
        clickText(settings().findViewById(R.id.group_list_view), "反馈建议");
        FeedbackActivity f = next(FeedbackActivity.class);
        ((EditText) f.findViewById(R.id.feedback_contentEdit)).setText("识别很准");
        f.findViewById(R.id.btn_feedBack).performClick();
        // With the contact field still empty, the submit is refused with a toast.
        assertEquals("您有项目未填写，请您返回填写", toast());
        ((EditText) f.findViewById(R.id.feedback_contactEdit)).setText("qq123");
        // Lets the main looper settle between the two submits; ShopJobsTest.tap notes that a click
        // right after another is ignored until the looper has run.
        TestSupport.settle();
        f.findViewById(R.id.btn_feedBack).performClick();
        // The screen finishes only after the server has answered the submit.
        await(f::isFinishing);
        assertEquals("感谢您的反馈", toast());
        List<JsonObject> rows = TestSupport.serverRows("feedback");
        // Only the newest feedback row is checked, so rows stored earlier do not matter.
        JsonObject last = rows.get(rows.size() - 1);
        int id = AccountPrefs.getInstance().getId();
        // The server stores contact, account id and content joined by hyphens; for account 5 this
        // gives "qq123-5-识别很准".
        assertEquals("qq123-" + id + "-识别很准", last.get("content").getAsString());
        assertEquals(id, last.get("accountId").getAsInt());
    }

    /** Sharing a post shows its card; with no sharing client installed the share stops there. */
    @Test
    public void sharePostCardWithoutClient() {
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("extra_key_id", 2)).setup().get();
        // Sharing is tried only after the post has loaded its title.
        await(() -> ((TextView) post.findViewById(R.id.title)).length() > 0);
        post.findViewById(R.id.share_icon).performClick();
        ShareActivity share = next(ShareActivity.class);
        assertEquals("By 花友小林", ((TextView) share.findViewById(R.id.username_view)).getText().toString());
        assertEquals("阳台上的月季开了", ((TextView) share.findViewById(R.id.content)).getText().toString());
        RecyclerView targets = share.findViewById(R.id.recycler_view);
        assertEquals(4, targets.getAdapter().getItemCount());
        // The second of the four targets is tapped. The missing client produces a toast, and the
        // share screen stays open.
        row(targets, 1).performClick();
        assertEquals("客户端还未安装", toast());
        assertFalse(share.isFinishing());
    }

    /** Quota sheet: the counts list, the share-for-more entry, and closing with result 8. */
    @Test
    public void quotaSheetAndCounts() {
        TestSupport.register();
        ServerCountInfoActivity counts = Robolectric.buildActivity(ServerCountInfoActivity.class).setup().get();
        RecyclerView list = counts.findViewById(R.id.mRecyclerView);
        // The counts list loads asynchronously, and the test waits for all 14 rows. The first
        // row's joined text shows the name, the count label and the total.
        await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("花草|10次|10|", text(row(list, 0)));
        // an active member sees the member quota as the total
        AccountPrefs.getInstance().clear();
        Activity login = Robolectric.buildActivity(com.quaronix.pzst.ui.activity.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("年费会员");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.commit_btn).performClick();
        await(login::isFinishing);
        ServerCountInfoActivity vip = Robolectric.buildActivity(ServerCountInfoActivity.class).setup().get();
        RecyclerView vipList = vip.findViewById(R.id.mRecyclerView);
        await(() -> vipList.getAdapter().getItemCount() == 14);
        // For the member account the first row's last column is 100.
        assertTrue(text(row(vipList, 0)).endsWith("|100|"));

        SettingsActivity host = settings();
        // The number passed to startForResult comes back as the sheet's result code when it is
        // closed.
        ServerLimitActivity.startForResult(host, 8);
        ServerLimitActivity sheet = next(ServerLimitActivity.class);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_open_vip).getVisibility());
        // The quota link on the tip text opens the counts screen.
        tapSpan(sheet.findViewById(R.id.tv_tip), "服务次数");
        started(ServerCountInfoActivity.class);
        sheet.findViewById(R.id.btn_share_app).performClick();
        // The share entry hands the share screen a ShareVo whose image is the server's share
        // picture.
        ShareVo vo = (ShareVo) started(ShareActivity.class).getSerializableExtra("extra_key_share_data");
        assertEquals("http://media.example/seed/share.png", vo.getImage());
        sheet.findViewById(R.id.image_close).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(8, shadowOf(sheet).getResultCode());
    }
}
