/*
 * Walks the community screens as a user would, under Robolectric. Each test opens a screen with an
 * id extra, waits with await until its network answers have arrived, and clicks through it. It
 * then builds the screen that was started from the intent TestSupport.started returns, and finally
 * reads back what the replacement server stored through TestSupport.call, bypassing the UI. Tests
 * that post call TestSupport.register first, and logged-out ones clear AccountPrefs. Several
 * checks read the newest rows of shared topics and posts, so they take the first row of a server
 * list as the one just created.
 */
package com.quaronix.pzst;

import static com.quaronix.pzst.TestSupport.await;
import static com.quaronix.pzst.TestSupport.call;
import static com.quaronix.pzst.TestSupport.row;
import static com.quaronix.pzst.TestSupport.started;
import static com.quaronix.pzst.TestSupport.text;
import static com.quaronix.pzst.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.ui.activity.ApplyPermissionActivity;
import com.quaronix.pzst.ui.activity.CommentActivity;
import com.quaronix.pzst.ui.activity.CommentListActivity;
import com.quaronix.pzst.ui.activity.DoCommentActivity;
import com.quaronix.pzst.ui.activity.DoReplyActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.PostActivity;
import com.quaronix.pzst.ui.activity.PostPubActivity;
import com.quaronix.pzst.ui.activity.TopicActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Posts, topics, comments, replies and publishing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * setup() runs the activity through create, start and resume, so its first requests are
     * already on their way when this returns.
     */
    private static <T extends Activity> T open(Class<T> c, String key, int id) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, id)).setup().get();
    }

    /**
     * Builds the screen from the intent the previous screen really started, so the extras that
     * screen put in reach it unchanged.
     */
    private static <T extends Activity> T next(Class<T> c) {
        return Robolectric.buildActivity(c, started(c)).setup().get();
    }

    /**
     * Asks the server directly with a raw form string and returns data.list, the rows of one page.
     */
    private static JsonArray list(String endpoint, String form) {
        return call(endpoint, form).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * A filled title means the topic detail has loaded, which the post button's visibility depends
     * on.
     */
    private static TopicActivity topic(int id) {
        TopicActivity t = open(TopicActivity.class, "extra_key_id", id);
        await(() -> ((TextView) t.findViewById(R.id.c_title)).length() > 0);
        return t;
    }

    @Test
    public void publishAPostInATopic() {
        TestSupport.register();
        TopicActivity topic = topic(6);
        RecyclerView posts = topic.findViewById(R.id.recycler_view);
        await(() -> posts.getAdapter().getItemCount() > 0);
        // The topic name is shown between '#' signs, both on the topic page and on the publish
        // screen.
        assertEquals("#植物识别#", ((TextView) topic.findViewById(R.id.c_title)).getText().toString());
        topic.findViewById(R.id.add_button).performClick();

        PostPubActivity pub = next(PostPubActivity.class);
        assertEquals("#植物识别#", ((TextView) pub.findViewById(R.id.tv_topic)).getText().toString());
        type(pub, R.id.edit_title, "我的多肉");
        type(pub, R.id.pub_edit_view, "今天发芽了");
        pub.findViewById(R.id.i_close).performClick(); // the publish button, given this id by the top bar
        await(pub::isFinishing);
        assertEquals("发布成功，正在审核", toast());

        // The first row of the topic's first page is taken as the post just published.
        JsonObject mine = list("post/list", "page=1&topicId=6").get(0).getAsJsonObject();
        assertEquals("我的多肉", mine.get("title").getAsString());
        assertEquals("今天发芽了", mine.get("summary").getAsString());
        // The body is stored as structured content, with the typed text as a "text" entry.
        assertTrue(mine.get("content").getAsString().contains("\"text\":\"今天发芽了\""));
        assertEquals("6", mine.get("topicIds").getAsString());
    }

    /** A load-more that failed asks for the same page again, so none of its posts are skipped. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        TestSupport.register();
        for (int i = 0; i < 11; i++) {
            // Eleven posts are added straight through the server, more than one page of 10, so the
            // topic needs a second page.
            call("post/add", "token=" + AccountPrefs.getInstance().getToken() + "&topicId=15&title=p" + i);
        }
        // Posts the screen should show after one successful load-more, which is the ten on page
        // one plus everything on page two. For example, with no earlier posts that is 10 + 1 = 11.
        int all = 10 + list("post/list", "page=2&topicId=15").size();
        TopicActivity topic = topic(15);
        RecyclerView posts = topic.findViewById(R.id.recycler_view);
        await(() -> posts.getAdapter().getItemCount() == 10);
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = topic.findViewById(R.id.refresh_layout);
        // Kept so the real server can be restored after the failure.
        String server = System.getProperty("pzst.server");
        Device.serverDown();
        // Retries until the layout accepts a load-more, which then fails against the closed port.
        await(layout::autoLoadMore);
        await(() -> "应用发生未知错误".equals(toast()));
        System.setProperty("pzst.server", server);
        await(() -> {
            // Lets the failed load finish before each retry, so autoLoadMore can be accepted
            // again.
            TestSupport.settle();
            return layout.autoLoadMore();
        });
        // This count is reached only if the retry asked for the page that failed, because skipping
        // ahead would leave out page two's posts.
        await(() -> posts.getAdapter().getItemCount() == all);
    }

    @Test
    public void commentOnAPostThenReplyToTheComment() {
        // The registered name shows up in the reply prompt below.
        String me = TestSupport.register();
        PostActivity post = open(PostActivity.class, "extra_key_id", 2);
        RecyclerView comments = post.findViewById(R.id.comment_recycler_view);
        await(() -> comments.getAdapter().getItemCount() > 0);
        // Read after the screen has loaded, so it is the comment count before this test's comment
        // is added.
        int before = list("comment/list", "page=1&refType=1&refId=2").size();
        assertEquals("阳台上的月季开了", ((TextView) post.findViewById(R.id.title)).getText().toString());
        post.findViewById(R.id.comment).performClick();

        DoCommentActivity doComment = next(DoCommentActivity.class);
        type(doComment, R.id.content, "真好看");
        doComment.findViewById(R.id.send).performClick();
        await(doComment::isFinishing);
        assertEquals("发送成功,等待审核", toast());

        post.findViewById(R.id.comment_icon).performClick();
        CommentListActivity all = next(CommentListActivity.class);
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        // The new comment makes the list one longer and comes first.
        await(() -> rows.getAdapter().getItemCount() == before + 1);
        assertTrue(text(row(rows, 0)).contains("真好看"));
        row(rows, 0).performClick();

        // a comment without replies opens the reply composer by itself
        CommentActivity detail = next(CommentActivity.class);
        await(() -> ((TextView) detail.findViewById(R.id.content)).length() > 0);
        assertEquals("回复 " + me, ((TextView) detail.findViewById(R.id.comment)).getText().toString());
        // The reply composer was started by the comment screen itself, not by a click here.
        DoReplyActivity reply = next(DoReplyActivity.class);
        assertEquals("回复 " + me, ((EditText) reply.findViewById(R.id.content)).getHint().toString());
        type(reply, R.id.content, "谢谢");
        reply.findViewById(R.id.send).performClick();
        await(reply::isFinishing);

        // The first comment on post 2 is the one just sent, and its id finds its replies.
        int commentId = list("comment/list", "page=1&refType=1&refId=2").get(0).getAsJsonObject().get("id").getAsInt();
        JsonArray replies = list("comment/reply/list", "page=1&commentId=" + commentId);
        assertEquals(1, replies.size());
        assertEquals("谢谢", replies.get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Who may post: user topics and system topics of type 3 (or account 1); a topic without posts shows its empty state. */
    @Test
    public void topicKindDecidesThePostButton() {
        // Logged out, so whether the button shows depends only on the topic.
        AccountPrefs.getInstance().clear();
        TopicActivity news = topic(2);
        assertTrue(!news.findViewById(R.id.add_button).isShown());
        TopicActivity feedback = topic(1);
        assertTrue(feedback.findViewById(R.id.add_button).isShown());
        await(() -> text(feedback.findViewById(R.id.empty_view)).contains("无数据"));
    }

    /** Title first, then body; a body over 50 characters gives a 50-character summary. */
    @Test
    public void publishChecksTitleAndBodyAndCutsTheSummary() {
        TestSupport.register();
        topic(7).findViewById(R.id.add_button).performClick();
        PostPubActivity pub = next(PostPubActivity.class);
        View publish = pub.findViewById(R.id.i_close);
        // Nothing typed yet, so the title check fires before the body check.
        publish.performClick();
        assertEquals("写一下标题哦", toast());
        type(pub, R.id.edit_title, "长文");
        publish.performClick();
        assertEquals("写一点内容吧", toast());
        // Ten characters repeated six times gives 60, which is over the 50-character cut.
        String body = "一二三四五六七八九十".repeat(6);
        type(pub, R.id.pub_edit_view, body);
        publish.performClick();
        await(pub::isFinishing);
        JsonObject mine = list("post/list", "page=1&topicId=7").get(0).getAsJsonObject();
        assertEquals(body.substring(0, 50), mine.get("summary").getAsString());
    }

    /** A cover (its first tap asks for permissions) and a body picture are uploaded before the post; the cover leads the image list. */
    @Test
    public void publishUploadsCoverAndPicturesFirst() throws Exception {
        TestSupport.register();
        topic(8).findViewById(R.id.add_button).performClick();
        PostPubActivity pub = next(PostPubActivity.class);
        pick(pub, R.id.title_image_container);
        assertTrue(pub.findViewById(R.id.iv_title_image).isShown());
        type(pub, R.id.pub_edit_view, "封面和图片");
        ((EditText) pub.findViewById(R.id.pub_edit_view)).setSelection(5);
        pick(pub, R.id.op_image);
        type(pub, R.id.edit_title, "有图");
        pub.findViewById(R.id.i_close).performClick();
        await(pub::isFinishing);

        JsonObject mine = list("post/list", "page=1&topicId=8").get(0).getAsJsonObject();
        String cover = mine.get("cover").getAsString();
        // The cover is uploaded under post/cover on the media host before the post is sent.
        assertTrue(cover, cover.matches("http://media.example/post/cover/\\d+/\\d+\\.png"));
        String[] images = mine.get("images").getAsString().split(",");
        // The cover always comes first in the comma-separated image list, and the body picture
        // comes after it.
        assertEquals(cover, images[0]);
        assertTrue(images[1], images[1].matches("http://media.example/post/content/\\d+/\\d+\\.png"));
        assertTrue(mine.get("content").getAsString().contains(images[1]));
        // Swapping the media host for the replacement server's address shows the uploaded file can
        // actually be fetched.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(images[1].replace("http://media.example/", TestSupport.server().baseUrl())).openConnection()).getResponseCode());
    }

    /** Picks a picture through the photo sheet's gallery entry and the crop screen, asked for permissions first if needed. */
    private static void pick(Activity a, int clickId) throws Exception {
        // A real 64×48 PNG on disk, so the picked URI and the crop path both point to an existing
        // file.
        File png = File.createTempFile("pick", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", png);
        // Registers a gallery app for the pick intent, so the photo sheet's gallery entry resolves
        // to an activity.
        Intent gallery = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "gallery";
        ri.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, ri);
        a.findViewById(clickId).performClick();
        ShadowActivity s = shadowOf(a);
        // Only the first pick asks for permissions, because granting them here keeps them granted
        // for the rest of the test.
        if (a.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { // the sheet asks, the user grants
            Intent ask = s.getNextStartedActivityForResult().intent;
            Activity sheet = Robolectric.buildActivity(ApplyPermissionActivity.class, ask).setup().get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
            TestSupport.clickText(sheet.getWindow().getDecorView(), "授予权限");
            // Sends the permission screen's own result code back to the screen that asked for it.
            s.receiveResult(ask, shadowOf(sheet).getResultCode(), null);
        }
        TestSupport.clickInDialog("从相册选择");
        // Answers first the gallery, with the file's URI, and then the crop screen, with result
        // code 6 and the cropped file's path.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        s.receiveResult(s.getNextStartedActivityForResult().intent, 6, new Intent().putExtra("result_key_crop_image_path", png.getPath()));
        TestSupport.settle();
    }

    /** Sending needs text; without an account the server's login-needed answer opens the login screen. */
    @Test
    public void commentNeedsTextAndALogin() {
        AccountPrefs.getInstance().clear();
        PostActivity post = open(PostActivity.class, "extra_key_id", 3);
        await(() -> ((TextView) post.findViewById(R.id.title)).length() > 0);
        post.findViewById(R.id.comment).performClick();
        DoCommentActivity doComment = next(DoCommentActivity.class);
        doComment.findViewById(R.id.send).performClick();
        // An empty send is stopped locally with a toast and no request.
        assertEquals("您还未输入内容", toast());
        type(doComment, R.id.content, "路过");
        TestSupport.settle();
        doComment.findViewById(R.id.send).performClick();
        // The server's login-needed answer opens the login screen, and the composer stays open.
        started(LoginActivity.class);
        assertTrue(!doComment.isFinishing());
    }

    /** A post's body, its refs (plants open the plant page) and, without comments, no badge. */
    @Test
    public void postShowsBodyAndRefs() {
        PostActivity post = open(PostActivity.class, "extra_key_id", 3);
        TextView body = post.findViewById(R.id.edit_view);
        await(() -> body.getText().toString().contains("公园里的荷花开得正好。"));
        // Other tests comment on post 3, so the empty state and hidden badge are checked only
        // while the server has no comments on it.
        if (list("comment/list", "page=1&refType=1&refId=3").size() == 0) {
            await(() -> text(post.findViewById(R.id.comment_empty_view)).contains("没有评论"));
            assertTrue(!post.findViewById(R.id.comment_badge).isShown());
        }
        row(post.findViewById(R.id.ref_recycler_view), 0).performClick();
        // The first ref row opens the plant page with plant id 4.
        assertEquals(4, started(PlantActivity.class).getIntExtra("extra_key_id", 0));

        PostActivity withImage = open(PostActivity.class, "extra_key_id", 2);
        TextView body2 = withImage.findViewById(R.id.edit_view);
        // U+FFFC is the placeholder character an image span sits on, so its presence means post
        // 2's picture was laid into the body.
        await(() -> body2.getText().toString().contains("\uFFFC"));
    }

    /** Answering a reply quotes it: the new reply carries the quoted one and shows it. */
    @Test
    public void replyToAReplyQuotesIt() {
        TestSupport.register();
        CommentActivity detail = open(CommentActivity.class, "extra_key_comment_id", 1);
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        await(() -> replies.getAdapter().getItemCount() > 0);
        int count = replies.getAdapter().getItemCount();
        row(replies, 0).performClick();
        DoReplyActivity reply = next(DoReplyActivity.class);
        // The first reply is by 花友小林, so answering it prompts with that name.
        assertEquals("回复 花友小林", ((EditText) reply.findViewById(R.id.content)).getHint().toString());
        type(reply, R.id.content, "浇多少水？");
        reply.findViewById(R.id.send).performClick();
        await(reply::isFinishing);

        CommentActivity again = open(CommentActivity.class, "extra_key_comment_id", 1);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        // A new screen reloads the replies, and the new one is appended after the existing ones.
        await(() -> list.getAdapter().getItemCount() == count + 1);
        // The new reply shows the quoted reply as "author: text" inside its row.
        assertTrue(text(row(list, count)).contains("花友小林: 谢谢，每天都有浇水"));
    }

    /** A comment with a picture uploads it first and carries its address. */
    @Test
    public void commentWithAPicture() throws Exception {
        TestSupport.register();
        // Opened directly with ref type 1 and ref id 3, the same target the post screen's comment
        // list uses for post 3.
        DoCommentActivity c = Robolectric.buildActivity(DoCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoCommentActivity.class)
                .putExtra("extra_key_ref_type", 1).putExtra("extra_key_ref_id", 3)).setup().get();
        pick(c, R.id.choosePic);
        assertTrue(c.findViewById(R.id.imageContainer).isShown());
        type(c, R.id.content, "看图");
        c.findViewById(R.id.send).performClick();
        await(c::isFinishing);
        JsonObject mine = list("comment/list", "page=1&refType=1&refId=3").get(0).getAsJsonObject();
        assertEquals("看图", mine.get("content").getAsString());
        // The picture is uploaded under comment/image before the comment, and the comment stores
        // its address.
        assertTrue(mine.get("image").getAsString().matches("http://media.example/comment/image/\\d+/\\d+\\.png"));
    }
}
