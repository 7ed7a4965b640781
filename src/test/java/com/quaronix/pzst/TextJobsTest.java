/*
 * Drives the app's text screens end to end under Robolectric, from a drawn word through capture,
 * cropping, filters and recognition or translation to a saved note or a local record. The setUp
 * method resets the server through TestSupport, empties the shared preference files and grants
 * permissions. The build method records each controller so that tearDown can destroy the screens.
 * Robolectric does not launch the screens the app starts on its own, so a test takes each one from
 * nextStarted and builds it. Where a result is needed, the test hands it back with receiveResult.
 * Results are checked through ApiClient for notes and logs, and through CharPoDao for records kept
 * on the device.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.dao.CharPoDao;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.ui.activity.CaptureTransActivity;
import com.quaronix.pzst.ui.activity.CropActivity;
import com.quaronix.pzst.ui.activity.GifImageActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.NoteSyncActivity;
import com.quaronix.pzst.ui.activity.RetTransActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;
import com.quaronix.pzst.ui.fragment.MainHistoryCharFragment;
import com.quaronix.pzst.ui.fragment.MainHistoryFragment;
import com.sun.net.httpserver.HttpServer;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.ui.activity.CaptureCharActivity;
import com.quaronix.pzst.ui.activity.ImageProcessActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.RetCharActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.request.ImageUploader;
import app.result.ApiResult;

/**
 * OCR text, photo translation, the history of texts, image processing, crop,
 * zoom/GIF view, with the translation client's local checks and the local text records. Words are drawn in code and read back by the replacement server's Tesseract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextJobsTest {

    /**
     * The Robolectric application: it is the context for the intents, and its shadow records
     * started activities and granted permissions.
     */
    private Application app;
    /**
     * Every controller that build creates, in creation order, so that tearDown can find and
     * destroy them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs first in each test; the translation-client test calls it again after it points
        // pzst.server at its own server.
        TestSupport.server();
        // The library singletons outlive a test: start from empty preferences
        for (String prefs : new String[]{"name_pref_default", "name_pref_account", "name_pref_home_pop"}) {
            // The true argument asks SPUtils for a synchronous commit, so the cleared files are
            // empty before the first screen reads them.
            SPUtils.getInstance(prefs).clear(true);
        }
        app = RuntimeEnvironment.getApplication();
        // With these permissions granted up front, the camera and file screens find them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Screens end with the test, so their event-bus subscriptions do too. */
    @After
    public void tearDown() {
        // Newest first, so a screen opened on top of another (login over sync, for example) is
        // destroyed before the one beneath it; a failure on one controller is swallowed so the
        // rest are still destroyed.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    private <T extends android.app.Activity> T build(Class<T> cls, Intent intent) {
        // The controller is recorded before setup, so tearDown still reaches it if setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        screens.add(controller);
        // setup() takes the activity through create, start and resume to visible before the test
        // touches its views.
        return controller.setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted camera callbacks,
        // fragment commits and results posted by background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's background work report back. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idle plus a 30 ms sleep give background threads about 300 ms; each post
        // they make is delivered by the next idle.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
    }

    /** A click, then the main looper runs (ButterKnife takes no second click before that). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** A word drawn black on white, as a photo of a page. */
    private static File drawWord(String word) throws Exception {
        // A 1200×1600 portrait page; other tests depend on these sizes: width 1600 after a
        // rotation, and a free crop keeping 1200:1600.
        Bitmap bitmap = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(160);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred at x = 600 with its baseline at y = 860, near the middle of the page; an empty
        // word draws nothing and leaves a blank white page.
        canvas.drawText(word, 600, 860, paint);
        File file = File.createTempFile("word", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95, so the letters stay sharp enough to be read back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Registers a fresh user through the login screen. */
    private LoginActivity register() {
        return register(new Intent(app, LoginActivity.class));
    }

    /**
     * This form takes the intent explicitly so that a test can register on a login screen the app
     * itself started, as the sync test does.
     */
    private LoginActivity register(Intent intent) {
        LoginActivity login = build(LoginActivity.class, intent);
        // The switch is clicked before the form is filled; the filled form then includes the
        // confirm-password field.
        click(login.findViewById(R.id.switch_view));
        ((EditText) login.findViewById(R.id.edit_username)).setText("t" + (System.nanoTime() % 100000000L));
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        ((EditText) login.findViewById(R.id.edit_confirm_password)).setText("123456");
        // The username is t followed by the last eight digits of System.nanoTime(), e.g.
        // t12345678, so a second register() in one test gets a new user.
        click(login.findViewById(R.id.commit_btn));
        // The login check in AccountPrefs is the condition handed to await; callers rely on a
        // logged-in account afterwards.
        TestSupport.await(() -> AccountPrefs.getInstance().isLoggedIn());
        return login;
    }

    private Intent nextStarted(Class<?> expected) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // callers clear the queue before the action they check.
        TestSupport.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Only the target class is compared; the caller builds the screen from the returned
        // intent, extras included.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static boolean dialogShows(String label) {
        // Only the most recently created dialog is examined, and it must be showing; its text as
        // gathered by TestSupport.text must contain the label.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && TestSupport.text(dialog.getWindow().getDecorView()).contains(label);
    }

    private static String text(View view) {
        // The cast also covers EditText, which is a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Opens a screen from the intent its own starter builds. */
    private <T extends android.app.Activity> T open(Class<T> cls, String key, String value) {
        // The one extra is the key and value that the screen reads at start.
        return build(cls, new Intent(app, cls).putExtra(key, value));
    }

    private static CharPo charPo(String text, long createdAt) {
        // Arguments in order: no id, the title, the title plus " content" as content, type 1 (the
        // type an OCR record gets below), and the creation time that orders the history.
        return new CharPo(null, text, text + " content", 1, new Date(createdAt));
    }

    /** The history of texts as the main screen holds it (历史 › 文字). */
    private MainHistoryCharFragment historyOfTexts() {
        MainActivity main = build(MainActivity.class, new Intent(app, MainActivity.class));
        // Runs the fragment transactions committed during setup, so the managers searched below
        // hold the fragments.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainHistoryFragment) {
                // The text history is a child of the history fragment, so the search goes one
                // level down, into its child manager.
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof MainHistoryCharFragment) {
                        return (MainHistoryCharFragment) c;
                    }
                }
            }
        }
        // Reached only if neither fragment is present.
        throw new AssertionError("no history of texts");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        // Reads the adapter's private listItems field; tests read the returned list again after
        // more loading, which works only while the adapter keeps the same list object. T is
        // whatever the caller expects, CharPo or Note.
        return (List<T>) ReflectionHelpers.getField(list.getAdapter(), "listItems");
    }

    /** A swipe up over the list: it scrolls to its end and then pulls up to load more. */
    private static void swipeUp(View layout) {
        // All events share one timestamp; only the coordinates move.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // From y 380 to −6000 in 20-pixel steps makes 320 moves, far past the view's top, so the
        // list first reaches its end and then is pulled up.
        for (int y = 380; y >= -6000; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -6000, 0));
        idle();
    }

    /** Photograph a word, crop and filter it, read it by OCR, and keep it as a note tied to the log. */
    @Test
    public void ocrTextFromPhotoToNote() throws Exception {
        register();
        // GCameraView reads this property: start() previews the file and takePicture() delivers
        // its bytes, throwing if it is unset, so it is set before the capture screen is built.
        System.setProperty("pzst.camera.image", drawWord("HELLO").getAbsolutePath());
        CaptureCharActivity capture = build(CaptureCharActivity.class, new Intent(app, CaptureCharActivity.class));
        // Empties the start queue, so nextStarted sees the start caused by the click.
        shadowOf(app).clearNextStartedActivities();
        // takePicture posts onPictureTaken; the idle inside click delivers it, and the capture
        // screen then starts image processing.
        click(capture.findViewById(R.id.take));
        Intent processIntent = nextStarted(ImageProcessActivity.class);
        ImageProcessActivity process = build(ImageProcessActivity.class, processIntent);
        idle();
        // The first next leaves the crop step; the filter list then fills with five entries and
        // resultBitmap is set.
        click(process.findViewById(R.id.btn_next));
        RecyclerView filters = process.findViewById(R.id.filterList);
        TestSupport.await(() -> filters.getAdapter().getItemCount() == 5 && ReflectionHelpers.getField(process, "resultBitmap") != null);
        // The second next finishes the processing screen with result code 4.
        click(process.findViewById(R.id.btn_next));
        TestSupport.await(process::isFinishing);
        assertEquals(4, shadowOf(process).getResultCode());
        // Robolectric does not return results on its own, so the processing result is handed to
        // the capture screen, which then starts the result screen.
        shadowOf(capture).receiveResult(processIntent, 4, shadowOf(process).getResultIntent());

        RetCharActivity ret = build(RetCharActivity.class, nextStarted(RetCharActivity.class));
        TestSupport.await(() -> text(ret.findViewById(R.id.resultContent)).contains("HELLO"));
        assertTrue(((RecyclerView) ret.findViewById(R.id.checkRecyclerView)).getAdapter().getItemCount() > 0);
        // Back is pressed only after the screen's groupId field is non-zero; two presses are what
        // finish it here.
        TestSupport.await(() -> (int) ReflectionHelpers.getField(ret, "groupId") != 0);
        ret.onBackPressed();
        ret.onBackPressed();
        TestSupport.await(ret::isFinishing);
        // The first entry of note page 1 is taken as the note just saved; its title starts with
        // the OCR tag and the word read.
        Note note = ApiClient.getInstance().getNotePage(1, null).blockingFirst().getData().getList().get(0);
        assertTrue(note.getTitle(), note.getTitle().startsWith("「拍照取字」HELLO"));
        int logId = ApiClient.getInstance().getServerLogs(1, 0).blockingFirst().getData().getList().get(0).getId();
        // The value getNoteCount returns for the newest log must equal the note's id, which ties
        // the note to that log.
        assertEquals(note.getId(), (int) ApiClient.getInstance().getNoteCount(logId).blockingFirst().getData());
    }

    /** OCR rules: the type index picks 102 (words with boxes, proofread per line) or the VIP-only 103; a blank page; logged out → local record. */
    @Test
    public void ocrTypesBlankPagesAndLoggedOutSave() throws Exception {
        register();
        String word = drawWord("WORLD").getAbsolutePath();
        // Index 1 selects type 102, with per-word boxes and proofreading by line.
        PrefsStore.putDefaultInt("key_ocr_type_index", 1);
        RetCharActivity ret = open(RetCharActivity.class, "extra_key_path", word);
        TestSupport.await(() -> text(ret.findViewById(R.id.resultContent)).contains("WORLD"));
        // Opens the proofreading rows, one per line, each with its cut-out image and an editable
        // text.
        click(ret.findViewById(R.id.op_proof));
        RecyclerView rows = ret.findViewById(R.id.checkRecyclerView);
        TestSupport.await(() -> rows.getChildCount() > 0);
        // the proof row shows the word's box cut from the photo; an edit there replaces the text
        assertTrue(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_part_image)).getDrawable() != null);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("WORD");
        // Checked with no idle in between: an edit in a row replaces the result text at once.
        assertEquals("WORD", text(ret.findViewById(R.id.resultContent)).trim());
        // logged out meanwhile (a logout clears the account): the text is kept on the device
        AccountPrefs.getInstance().clear();
        ret.onBackPressed();
        ret.onBackPressed();
        // Three presses here, one more than without the proof view, before the screen finishes.
        ret.onBackPressed();
        TestSupport.await(ret::isFinishing);
        CharPo local = App.getInstance().getCharPoDao().loadAll().get(0);
        // Type 1 marks an OCR text; a translation is saved with type 2.
        assertEquals(1, local.getType());
        assertEquals("WORD", local.getContent().trim());

        // The account was cleared above, so a new user registers before the next cases.
        register();
        PrefsStore.putDefaultInt("key_ocr_type_index", 0);
        File blank = drawWord("");
        RetCharActivity empty = open(RetCharActivity.class, "extra_key_path", blank.getAbsolutePath());
        // A blank page brings up the no-text dialog instead of a result.
        TestSupport.await(() -> dialogShows("您当前上传的图片中未检测到文字信息"));
        assertEquals(View.GONE, empty.findViewById(R.id.opContainer).getVisibility());
        TestSupport.clickInDialog("返回处理");
        // Checked right after the dialog button, with no wait: the button finishes the screen.
        assertTrue(empty.isFinishing());

        // Index 2 is the VIP-only type 103. A fresh user is sent to VipInfoActivity, and the
        // result text stays empty.
        PrefsStore.putDefaultInt("key_ocr_type_index", 2);
        shadowOf(app).clearNextStartedActivities();
        RetCharActivity vipOnly = open(RetCharActivity.class, "extra_key_path", word);
        nextStarted(VipInfoActivity.class);
        assertTrue(text(vipOnly.findViewById(R.id.resultContent)).isEmpty());
    }

    /** Translation: swap the languages, capture inside the frame, translate through the signed client, switch tabs, keep a note. */
    @Test
    public void photoTranslationTabsAndNote() throws Exception {
        register();
        System.setProperty("pzst.camera.image", drawWord("HELLO").getAbsolutePath());
        CaptureTransActivity capture = build(CaptureTransActivity.class, new Intent(app, CaptureTransActivity.class));
        // Swaps the two languages; the left tag then reads 英语, and the translation below targets
        // zh.
        click(capture.findViewById(R.id.mid_arrow));
        assertEquals("英语", text(capture.findViewById(R.id.left_tag)));
        shadowOf(app).clearNextStartedActivities();
        click(capture.findViewById(R.id.take));
        RetTransActivity ret = build(RetTransActivity.class, nextStarted(RetTransActivity.class));
        EditText content = ret.findViewById(R.id.et_content);
        TestSupport.await(() -> content.getText().toString().contains("HELLO"));
        // The server's translation prefixes the target language: after the swap it is [zh];
        // without a swap, as in the next test, it is [en].
        assertEquals("[zh] HELLO", content.getText().toString().trim());
        // btn_src shows the recognized original and btn_dst the translation again, in the same
        // EditText.
        click(ret.findViewById(R.id.btn_src));
        assertEquals("HELLO", content.getText().toString().trim());
        click(ret.findViewById(R.id.btn_dst));
        assertEquals("[zh] HELLO", content.getText().toString().trim());
        TestSupport.await(() -> (int) ReflectionHelpers.getField(ret, "groupId") != 0);
        ret.onBackPressed();
        TestSupport.await(ret::isFinishing);
        Note note = ApiClient.getInstance().getNotePage(1, null).blockingFirst().getData().getList().get(0);
        assertTrue(note.getTitle().startsWith("「拍照翻译」原文"));
        assertTrue(note.getContent().contains("[zh] HELLO"));
    }

    /** Translation rules: a page without text gets its own message and leaves; logged out, the translation stays on the device. */
    @Test
    public void translationWithoutTextAndLoggedOutSave() throws Exception {
        register();
        RetTransActivity blank = open(RetTransActivity.class, "extra_key_path", drawWord("").getAbsolutePath());
        // A blank page gets its own message for translation, different from the OCR one.
        TestSupport.await(() -> dialogShows("识别图片内容为空,可能原因有：\n1.图片中不包含文字内容\n2.图片的文字语言与设置的原文语言不一致，请返回首页重新设置"));
        TestSupport.clickInDialog("确定");
        assertTrue(blank.isFinishing());

        RetTransActivity ret = open(RetTransActivity.class, "extra_key_path", drawWord("HELLO").getAbsolutePath());
        EditText content = ret.findViewById(R.id.et_content);
        TestSupport.await(() -> content.getText().toString().contains("HELLO"));
        // The logout comes after the result arrives, so the back press saves the translation on
        // the device.
        AccountPrefs.getInstance().clear();
        click(ret.findViewById(R.id.btn_src));
        ret.onBackPressed();
        TestSupport.await(ret::isFinishing);
        CharPo local = App.getInstance().getCharPoDao().loadAll().get(0);
        assertEquals(2, local.getType());
        // The content holds the original section and then the translation section, separated by
        // blank lines.
        assertEquals("原文\n\nHELLO\n\n译文\n\n[en] HELLO", local.getContent().trim());
        // The title is the tag plus the first 12 characters of the content: 原文 (2), two newlines
        // (2), HELLO (5), two newlines (2), 译 (1).
        assertEquals("「拍照翻译」原文\n\nHELLO\n\n译", local.getTitle());
    }

    /** The translation client as PicTransPresenter calls it; the server's refusal and each local check's code. */
    @Test
    public void translationClientGivesEachCheckItsCode() throws Exception {
        register();
        File word = drawWord("HI");
        // The uploader signs its requests with the data this call returns.
        String secret = ApiClient.getInstance().toggleNotification(CategoryConstants.vipCodeFour, false)
                .blockingFirst().getData();
        ImageUploader uploader = new ImageUploader("YOUR_APP_ID", secret);
        // A secret with an extra character is rejected by the server with 54001.
        assertEquals(54001, new ImageUploader("YOUR_APP_ID", secret + "0").upload("en", "zh", word).getCode());
        // A path with no file gives -1002.
        assertEquals(-1002, uploader.upload("en", "zh", new File(app.getCacheDir(), "missing.jpg")).getCode());
        File big = File.createTempFile("big", ".jpg");
        big.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 50 MiB file without writing its bytes; an image this large gives
            // -1004.
            f.setLength(50L * 1024 * 1024);
        }
        assertEquals(-1004, uploader.upload("en", "zh", big).getCode());

        String[] reply = new String[2];
        // Port 0 lets the system pick a free loopback port; the handler answers every path with
        // the status and body currently in reply.
        HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        canned.createContext("/", ex -> {
            byte[] body = reply[1].getBytes("UTF-8");
            // A length of −1 tells HttpServer to send no body, as an empty reply needs.
            ex.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        canned.start();
        // From here on, the uploader's requests go to the canned server, as the per-case codes
        // show.
        System.setProperty("pzst.server", "http://127.0.0.1:" + canned.getAddress().getPort() + "/");
        try {
            // Each case is status, body, expected code: an empty 200 gives −1007, an HTML 200
            // gives −1008, and a 503 gives −1010.
            String[][] cases = {{"200", "", "-1007"}, {"200", "<html>", "-1008"}, {"503", "busy", "-1010"}};
            for (String[] c : cases) {
                reply[0] = c[0];
                reply[1] = c[1];
                ApiResult r = uploader.upload("en", "zh", word);
                assertEquals(Integer.parseInt(c[2]), r.getCode());
            }
            // reply still holds the last case, so this upload meets the 503 again, and its message
            // names the status.
            assertTrue(uploader.upload("en", "zh", word).getErrorMsg().contains("503"));
        } finally {
            canned.stop(0);
            // In finally, so the server is restored for later tests even when an assertion fails.
            TestSupport.server();
        }
    }

    /** Logged out: local records saved with CharPoDao come back newest first, ten a page. */
    @Test
    public void localTextsPageByCreatedAt() {
        CharPoDao dao = App.getInstance().getCharPoDao();
        long base = 1_600_000_000_000L;
        // Twelve records, one minute apart by i, inserted shuffled; newest first, page one runs
        // from text 11 down to text 2.
        for (int i : new int[]{3, 11, 0, 7, 5, 1, 9, 2, 10, 4, 6, 8}) {
            dao.insert(charPo("text " + i, base + i * 60_000L));
        }
        MainHistoryCharFragment history = historyOfTexts();
        RecyclerView list = history.getView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        List<CharPo> shown = items(list);
        assertEquals("text 11", shown.get(0).getTitle());
        assertEquals("text 2", shown.get(9).getTitle());
        assertEquals("登陆开启云同步,重要资料不丢失", text(history.getView().findViewById(R.id.tv_tip)));
        // The pull-up loads the second page, text 1 and text 0, bringing the list to 12.
        swipeUp(history.getView().findViewById(R.id.refreshLayout));
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("text 0", shown.get(11).getTitle());
        // Deletes text 11 through the long-press dialog; the list reloads to ten items, from text
        // 10 down to text 1.
        list.getChildAt(0).performLongClick();
        TestSupport.clickInDialog("删除");
        TestSupport.await(() -> App.getInstance().getCharPoDao().count() == 11 && list.getAdapter().getItemCount() == 10);
        assertEquals("text 10", shown.get(0).getTitle());
    }

    /** Syncing asks for a login, which switches the history to notes; NoteSync uploads the local records one or all. */
    @Test
    public void loginSwitchesHistoryAndSyncUploadsLocalTexts() {
        CharPoDao dao = App.getInstance().getCharPoDao();
        dao.insert(charPo("first", 1_600_000_000_000L));
        dao.insert(charPo("second", 1_600_000_060_000L));
        MainHistoryCharFragment history = historyOfTexts();
        RecyclerView list = history.getView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        TextView tip = history.getView().findViewById(R.id.tv_tip);
        shadowOf(app).clearNextStartedActivities();
        // While logged out, the tip opens NoteSyncActivity, which in turn starts the login screen.
        click(tip);
        Intent syncIntent = nextStarted(NoteSyncActivity.class);
        NoteSyncActivity sync = build(NoteSyncActivity.class, syncIntent);
        Intent loginIntent = nextStarted(LoginActivity.class);
        LoginActivity login = register(loginIntent);
        // Once logged in, the tip counts the two unsynced records, and the history switches to
        // notes, none yet.
        TestSupport.await(() -> text(tip).equals("您有2条本地笔记未同步，点击去同步"));
        assertTrue(items(list).isEmpty());
        // The login result goes to the sync screen by hand, which then lists the local records.
        shadowOf(sync).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        RecyclerView unsynced = sync.findViewById(R.id.recycler_view);
        TestSupport.await(() -> unsynced.getAdapter().getItemCount() == 2);
        // Syncing one record removes it from the device and from the list.
        click(unsynced.getChildAt(0));
        TestSupport.clickInDialog("同步");
        TestSupport.await(() -> dao.count() == 1 && unsynced.getAdapter().getItemCount() == 1);
        click(sync.findViewById(R.id.btn_sync_all));
        TestSupport.await(sync::isFinishing);
        assertEquals(0, dao.count());
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, tip.getVisibility());
        List<Note> notes = items(list);
        // Only membership is checked: the synced note with title second may be in either position.
        assertTrue(notes.get(0).getTitle().startsWith("second") || notes.get(1).getTitle().startsWith("second"));
    }

    /** Image processing rules: rotation both ways, corners reset, the original filter, back through the steps. */
    @Test
    public void imageProcessingRotatesAndSteps() throws Exception {
        ImageProcessActivity process = open(ImageProcessActivity.class, "extra_key_path", drawWord("AB").getAbsolutePath());
        me.pqpo.smartcropperlib.view.CropImageView crop = process.findViewById(R.id.imageCropView);
        View magnet = process.findViewById(R.id.btn_magnet);
        // Loading the photo leaves the magnet unselected.
        TestSupport.await(() -> !magnet.isSelected());
        click(process.findViewById(R.id.btn_rotate));
        // A quarter turn makes the 1200×1600 photo 1600 wide, and the corners reset to the full
        // image: corner 2 sits at x = 1599.
        TestSupport.await(() -> crop.getBitmap().getWidth() == 1600 && !magnet.isSelected());
        assertEquals(1599, crop.getCropPoints()[2].x);
        click(process.findViewById(R.id.btn_rotate_f));
        TestSupport.await(() -> crop.getBitmap().getWidth() == 1200);
        // Lets the background work after the second rotation finish before the corners are set by
        // hand.
        settle();
        crop.setCropPoints(new Point[]{new Point(100, 100), new Point(700, 100), new Point(700, 500), new Point(100, 500)});
        click(magnet);
        assertTrue(magnet.isSelected());
        // Selecting the magnet replaces the hand-set rectangle with the full frame: corner 1 moves
        // from x = 700 to 1199.
        assertEquals(1199, crop.getCropPoints()[1].x);
        click(process.findViewById(R.id.btn_next));
        RecyclerView filters = process.findViewById(R.id.filterList);
        TestSupport.await(() -> filters.getChildCount() == 5 && ReflectionHelpers.getField(process, "resultBitmap") != null);
        // The filter step hides the crop view.
        assertEquals(View.GONE, crop.getVisibility());
        click(filters.getChildAt(0));
        // The first filter entry is the original: resultBitmap becomes the same object as
        // filteredBitmap.
        TestSupport.await(() -> ReflectionHelpers.getField(process, "resultBitmap") == ReflectionHelpers.getField(process, "filteredBitmap"));
        process.onBackPressed();
        assertEquals(View.VISIBLE, crop.getVisibility());
        // The first back returns to the crop step; this second back leaves the screen with result
        // code 5.
        process.onBackPressed();
        assertEquals(5, shadowOf(process).getResultCode());
    }

    private String crop(File image, int cropType) {
        // Saving is turned off; the cropped image's path comes back in the result intent.
        Intent intent = new Intent(app, CropActivity.class).putExtra("extra_key_image_path", image.getAbsolutePath())
                .putExtra("extra_key_crop_type", cropType).putExtra("extra_key_is_save", false);
        CropActivity activity = build(CropActivity.class, intent);
        View view = activity.findViewById(R.id.cropImageView);
        // Waits for the crop view's private bitmap, so the crop click has an image to cut.
        TestSupport.await(() -> ReflectionHelpers.getField(view, "bitmap") != null);
        click(activity.findViewById(R.id.crop));
        TestSupport.await(activity::isFinishing);
        // Result code 6, with the path under result_key_crop_image_path.
        assertEquals(6, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("result_key_crop_image_path");
    }

    private static int[] size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated; when decoding fails, both sizes
        // come back as −1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /** Crop: square, 16:9 and free frames cut the image; a GIF comes back as it is. */
    @Test
    public void cropFramesAndGif() throws Exception {
        File photo = drawWord("CROP");
        int[] square = size(crop(photo, 1));
        assertEquals(square[0], square[1]);
        int[] wide = size(crop(photo, 2));
        // Crop type 2 gives 16:9, about 1.78, within 0.02.
        assertEquals(16 / 9f, wide[0] / (float) wide[1], 0.02f);
        int[] free = size(crop(photo, 0));
        // Free crop type 0 keeps the whole 1200:1600 page, a ratio of 0.75.
        assertEquals(1200 / 1600f, free[0] / (float) free[1], 0.02f);
        File gif = gif();
        // A GIF is not cut: its own path comes back.
        assertEquals(gif.getAbsolutePath(), crop(gif, 1));
    }

    private static File gif() throws Exception {
        File file = File.createTempFile("anim", ".gif");
        file.deleteOnExit();
        // Drawn with the host JVM's AWT, 40×30 and all black, then written as a one-frame GIF by
        // ImageIO.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "gif", file);
        return file;
    }

    /** Zoom: a served image downloaded into the zoom view; GIFs in the plain image views. */
    @Test
    public void zoomAndGifViews() throws Exception {
        ZoomImageActivity zoom = open(ZoomImageActivity.class, "extra_key_image_url", "http://media.example/seed/zoom.png");
        View photo = zoom.findViewById(R.id.photo_view);
        TestSupport.await(() -> ((ImageView) photo).getDrawable() != null);
        // The served image is expected to load at an intrinsic width of 240.
        assertEquals(240, ((ImageView) photo).getDrawable().getIntrinsicWidth());
        String gif = gif().getAbsolutePath();
        ZoomImageActivity zoomGif = open(ZoomImageActivity.class, "extra_key_image_url", gif);
        // With a GIF, the zoom view is hidden, and the plain image view shows it as a GifDrawable.
        assertEquals(View.GONE, zoomGif.findViewById(R.id.photo_view).getVisibility());
        ImageView gifView = zoomGif.findViewById(R.id.image_view);
        TestSupport.await(() -> gifView.getDrawable() instanceof GifDrawable);
        ImageView plain = open(GifImageActivity.class, "extra_key_image_url", gif).findViewById(R.id.image);
        TestSupport.await(() -> plain.getDrawable() instanceof GifDrawable);
    }
}
