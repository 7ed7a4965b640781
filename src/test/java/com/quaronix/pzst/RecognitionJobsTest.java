/*
 * Runs each recognition job end to end: a capture screen takes a prepared JPEG, the result screen
 * it starts runs the recognition, and the test waits for the server log and the cards. `Enclosed`
 * runs two nested classes. `Jobs` is parameterised over ten name and service-id pairs. `Gates`
 * covers the home tiles, the login, VIP and quota routes, and the plant screen's own actions. Both
 * call `prepare`, which grants permissions, writes the image and selects a `StubServer` through
 * `useServer`. The expected card texts come from reading the seed file, keyed by the name the
 * server logged.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.ServerLog;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.ui.activity.CaptureAnimalActivity;
import com.quaronix.pzst.ui.activity.CaptureBankActivity;
import com.quaronix.pzst.ui.activity.CaptureCarActivity;
import com.quaronix.pzst.ui.activity.CaptureCashActivity;
import com.quaronix.pzst.ui.activity.CaptureFlowerActivity;
import com.quaronix.pzst.ui.activity.CaptureFoodActivity;
import com.quaronix.pzst.ui.activity.CaptureGeneralActivity;
import com.quaronix.pzst.ui.activity.CaptureLandActivity;
import com.quaronix.pzst.ui.activity.CaptureLogoActivity;
import com.quaronix.pzst.ui.activity.CaptureWineActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.PostPubActivity;
import com.quaronix.pzst.ui.activity.RetAnimalActivity;
import com.quaronix.pzst.ui.activity.RetBankActivity;
import com.quaronix.pzst.ui.activity.RetCarActivity;
import com.quaronix.pzst.ui.activity.RetCashActivity;
import com.quaronix.pzst.ui.activity.RetFlowerActivity;
import com.quaronix.pzst.ui.activity.RetFoodActivity;
import com.quaronix.pzst.ui.activity.RetGeneralActivity;
import com.quaronix.pzst.ui.activity.RetLandmarkActivity;
import com.quaronix.pzst.ui.activity.RetLogoActivity;
import com.quaronix.pzst.ui.activity.RetWineActivity;
import com.quaronix.pzst.ui.activity.ServerLimitActivity;
import com.quaronix.pzst.ui.activity.VipInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Recognition jobs: capture (camera stand-in) → compress → server/token →
 * recognition API → upload → server log → result screen; then the server codes and retries they rest on.
 */
@RunWith(Enclosed.class)
public class RecognitionJobsTest {

    /**
     * Indexed by useServer's argument; each server starts once and is kept in this static field,
     * shared by every test of both nested classes.
     */
    private static final StubServer[] servers = new StubServer[2];

    /** Grants the camera screen's permissions and points the camera stand-in at a small JPEG. */
    static void prepare() throws Exception {
        // Each set-up selects server 0 again, so a test that switched to server 1 leaves no trace
        // on the next one.
        useServer(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh 64×48 RGB temp file with a green 40×30 rectangle at (8, 8) is written as JPEG
        // for each set-up, and its path goes in a system property for the capture screen.
        File image = File.createTempFile("photo", ".jpg");
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.GREEN);
        g.fillRect(8, 8, 40, 30);
        g.dispose();
        ImageIO.write(img, "jpg", image);
        System.setProperty("pzst.camera.image", image.getAbsolutePath());
    }

    static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen (register mode for a fresh account with fresh quotas). */
    static void signIn(LoginActivity login, String name, String password, boolean register) {
        if (register) {
            // The switch runs before the confirm field is filled; idling lets the register mode
            // take effect first.
            login.findViewById(R.id.switch_view).performClick();
            idle();
            ((EditText) login.findViewById(R.id.edit_confirm_password)).setText(password);
        }
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.commit_btn).performClick();
        TestSupport.await(login::isFinishing);
        // A successful sign-in finishes the login screen with result code 1, the code the plant
        // test later feeds back by hand.
        assertEquals(1, shadowOf(login).getResultCode());
    }

    static void register() {
        // The name is "u" plus the last eight digits of System.nanoTime(); 123456789012345 gives
        // "u89012345".
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "u" + System.nanoTime() % 100000000L,
                "123456", true);
    }

    /** Opens a capture screen, takes the picture, and opens the result screen it starts. */
    static <T extends Activity> T capture(Class<? extends Activity> captureClass, Class<T> resultClass) {
        Activity capture = Robolectric.buildActivity(captureClass).setup().get();
        capture.findViewById(R.id.take).performClick();
        // The result screen is built from the very intent the capture screen started, so it
        // receives the same extras.
        return Robolectric.buildActivity(resultClass, awaitStarted(capture, resultClass).intent).setup().get();
    }

    /** Waits for the screen to start {@code cls}, skipping other starts. */
    static ShadowActivity.IntentForResult awaitStarted(Activity from, Class<?> cls) {
        // A one-element array lets the lambda hand its find back out.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TestSupport.await(() -> {
            // Each poll drains every queued start and drops those for other classes; when several
            // match, the last one wins, and a consumed start cannot be found again.
            for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The texts of the shown text views (of all of them in a view never attached, such as a toast's). */
    static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        // Text views that are not shown are skipped, except in a view never attached, where
        // isShown is false for all of them.
        if (v instanceof TextView && (v.isShown() || !v.isAttachedToWindow())) {
            // Each text ends with a newline, so a wanted string cannot match across the end of one
            // view and the start of the next unless it holds a newline itself.
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(screenText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Waits until the result screen shows every string. */
    static void awaitShown(Activity screen, List<String> texts) {
        TestSupport.await(() -> {
            String shown = screenText(screen.getWindow().getDecorView());
            // Every string must appear; an empty list passes at once.
            return texts.stream().allMatch(shown::contains);
        });
    }

    /** The signed-in user's newest history log of a service, once the upload and log are done. */
    static ServerLog awaitLog(int serverId) {
        ServerLog[] log = new ServerLog[1];
        TestSupport.await(() -> {
            // Page 1 of the signed-in user's logs for the service is fetched blocking on each
            // poll, and index 0 is taken as the newest.
            List<ServerLog> list = ApiClient.getInstance().getServerLogs(1, serverId).blockingFirst().getData().getList();
            log[0] = list.isEmpty() ? null : list.get(0);
            return log[0] != null;
        });
        return log[0];
    }

    /**
     * What the result screen must show for the seed entry the server answered with {@code name}:
     * the name first, then the fields each job parses out of its own reply.
     */
    static List<String> expected(int serverId, String name) throws Exception {
        JsonObject seed = seed();
        JsonObject rec = seed.getAsJsonObject("recognition");
        String[] arrays = {"plants", "general", "dish", "animal", "car", "logo", "redwine", "currency", "landmark"};
        // Service 1 reads the top-level plants array, 201 the bank-card array, and others
        // arrays[serverId - 1], so service 4 gives "animal" and service 2 gives "general".
        JsonArray entries = serverId == 1 ? seed.getAsJsonArray("plants")
                : rec.getAsJsonArray(serverId == 201 ? "bankcard" : arrays[serverId - 1]);
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            String[] f;
            switch (serverId) {
                case 1: f = new String[]{s(o, "name"), s(o, "summary")}; break;
                // For an entry named X with calorie 52, the card text is "每100克X含 52 卡路里热量".
                case 3: f = new String[]{s(o, "name"), "每100克" + s(o, "name") + "含 " + s(o, "calorie") + " 卡路里热量"}; break;
                case 6: f = new String[]{s(o, "name")}; break;
                case 7: f = new String[]{s(o, "wineNameCn"), s(o, "countryCn") + "/" + s(o, "countryEn")}; break;
                case 8: f = new String[]{s(o, "currencyName"), s(o, "currencyCode"), s(o, "currencyDenomination")}; break;
                case 9: f = new String[]{s(o, "landmark")}; break;
                case 201: f = new String[]{s(o, "bank_name"), s(o, "bank_card_number"),
                        o.get("bank_card_type").getAsInt() == 1 ? "借记卡" : "信用卡"}; break;
                default: f = new String[]{s(o, "name"), s(o, "description")};
            }
            // The entry is chosen by its first field, so a name absent from the seed ends in the
            // AssertionError below.
            if (f[0].equals(name)) {
                return Arrays.asList(f);
            }
        }
        throw new AssertionError("not in the seed: " + name);
    }

    static JsonObject seed() throws Exception {
        // The path is relative to the working directory, and the file is read again on each call,
        // so edits to the returned object never reach the file.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The seed's plant id for a name. */
    static String plantId(String name) throws Exception {
        for (JsonElement e : seed().getAsJsonArray("plants")) {
            // The id is returned as a string and compared with String.valueOf of the int extra.
            if (s(e.getAsJsonObject(), "name").equals(name)) {
                return s(e.getAsJsonObject(), "id");
            }
        }
        throw new AssertionError(name);
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /**
     * This class's own replacement servers, so that the logs and plant records its recognitions add
     * reach no other test: 0 with the plain seed; 1 with the car service switched off.
     */
    static synchronized void useServer(int which) throws Exception {
        // Synchronized with a null check so that each variant starts only once.
        if (servers[which] == null) {
            JsonObject seed = seed();
            if (which == 1) {
                // Only the parsed copy is changed: the fifth entry of "servers" gets useable false
                // before it is written to its own temp file.
                seed.getAsJsonArray("servers").get(4).getAsJsonObject().addProperty("useable", false);
            }
            Path file = Files.createTempFile("seed", ".json");
            Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
            servers[which] = StubServer.start(0, file);
        }
        // Set on every call, even when the server already runs, so a later useServer(0) points the
        // app back at server 0.
        System.setProperty("pzst.server", servers[which].baseUrl());
    }

    /** One job each: its capture screen, presenter, recognition call, upload + log, and the cards it shows. */
    @RunWith(ParameterizedRobolectricTestRunner.class)
    public static class Jobs {
        private final int serverId;

        public Jobs(String job, int serverId) {
            // The job name only labels the run through the "{0}" pattern.
            this.serverId = serverId;
        }

        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static List<Object[]> jobs() {
            return Arrays.asList(new Object[][]{
                    {"plant", 1}, {"general", 2}, {"food", 3}, {"animal", 4}, {"car", 5},
                    {"logo", 6}, {"wine", 7}, {"currency", 8}, {"landmark", 9}, {"bank card", 201}});
        }

        @Before
        public void setUp() throws Exception {
            prepare();
        }

        @Test
        public void recognisesUploadsLogsAndShowsTheCards() throws Exception {
            Class<?>[][] screens = {
                    {CaptureFlowerActivity.class, RetFlowerActivity.class}, {CaptureGeneralActivity.class, RetGeneralActivity.class},
                    {CaptureFoodActivity.class, RetFoodActivity.class}, {CaptureAnimalActivity.class, RetAnimalActivity.class},
                    {CaptureCarActivity.class, RetCarActivity.class}, {CaptureLogoActivity.class, RetLogoActivity.class},
                    {CaptureWineActivity.class, RetWineActivity.class}, {CaptureCashActivity.class, RetCashActivity.class},
                    {CaptureLandActivity.class, RetLandmarkActivity.class}, {CaptureBankActivity.class, RetBankActivity.class}};
            // Rows are in service order, so service 3 gives screens[2] (food), and 201 takes the
            // last row.
            Class<?>[] pair = screens[serverId == 201 ? 9 : serverId - 1];
            if (serverId == 201) { // VIP only: the seed's account whose VIP runs to 2099
                signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "年费会员", "123456", false);
            } else {
                register();
            }
            @SuppressWarnings("unchecked")
            Activity ret = capture((Class<? extends Activity>) pair[0], (Class<? extends Activity>) pair[1]);

            // The log's tag is the name the server recognised, which picks the seed entry whose
            // fields the screen must show.
            ServerLog log = awaitLog(serverId);
            awaitShown(ret, expected(serverId, log.getTag()));
            String prefix = StubServer.MEDIA_BASE + "server/";
            // The uploaded image must lie under the media base's server/ path, in a folder named
            // after the service.
            assertTrue(log.getImage(), log.getImage().startsWith(prefix) && log.getImage().contains("/" + serverId + "/"));
            String base = System.getProperty("pzst.server");
            // Replacing the media base by the server's base URL makes the file fetchable, so
            // MEDIA_BASE + "server/5/a.jpg" becomes base + "server/5/a.jpg"; ImageIO.read returns
            // null for data it cannot decode, so the assertion checks for a real image.
            try (InputStream in = new URL(base + log.getImage().substring(StubServer.MEDIA_BASE.length())).openStream()) {
                assertNotNull(ImageIO.read(in));
            }
        }
    }

    /** The home tiles, the server codes as the presenters route them, the share-for-reward retry, and the plant job's own routing and card actions. */
    @RunWith(RobolectricTestRunner.class)
    public static class Gates {

        @Before
        public void setUp() throws Exception {
            prepare();
        }

        /**
         * The home tiles follow each service's useable flag (here from the log of a plant
         * recognition started from its tile: add_log_success), and an enabled tile opens its capture screen.
         */
        @Test
        public void homeTilesFollowServerUseable() throws Exception {
            // Runs after prepare has selected server 0, switching this test to the seed with the
            // car service off.
            useServer(1);
            register();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            View flower = main.findViewById(R.id.layout_flower_container);
            View car = main.findViewById(R.id.layout_car_container);
            flower.performClick();
            Activity capture = Robolectric.buildActivity(CaptureFlowerActivity.class,
                    awaitStarted(main, CaptureFlowerActivity.class).intent).setup().get();
            capture.findViewById(R.id.take).performClick();
            // setup alone is enough: building the result screen runs the recognition, whose log
            // refresh brings the new useable flags.
            Robolectric.buildActivity(RetFlowerActivity.class, awaitStarted(capture, RetFlowerActivity.class).intent).setup();
            awaitLog(1);
            // Only the car tile is disabled, and it keeps showing its name.
            TestSupport.await(() -> !car.isEnabled());
            assertTrue(flower.isEnabled());
            assertEquals("汽车", ((TextView) main.findViewById(R.id.car_name)).getText().toString());
        }

        @Test
        public void loginNeededOpensLoginScreen() {
            // With no stored account, the general job starts the login screen with request code 1.
            AccountPrefs.getInstance().clear();
            RetGeneralActivity ret = capture(CaptureGeneralActivity.class, RetGeneralActivity.class);
            ShadowActivity.IntentForResult next = awaitStarted(ret, LoginActivity.class);
            assertEquals(1, next.requestCode);
        }

        @Test
        public void vipOnlyServiceOpensVipScreenWithServerMessage() {
            register();
            // A freshly registered account is not a VIP, so the bank-card job starts the VIP
            // screen.
            RetBankActivity ret = capture(CaptureBankActivity.class, RetBankActivity.class);
            awaitStarted(ret, VipInfoActivity.class);
            // The toast's view is never attached, so screenText reads all of its text views.
            TestSupport.await(() -> ShadowToast.getLatestToast() != null
                    && screenText(ShadowToast.getLatestToast().getView()).contains("银行卡仅限会员使用"));
        }

        /** 4010004 → limit sheet (request 8); a share there returns 7 and the job retries with share=true. */
        @Test
        public void quotaUsedUpOpensLimitSheetAndShareRetries() throws Exception {
            register();
            // Five calls of toggleSetting(6, false), each answered with code 0, come before the
            // logo capture; after them the job is expected to open the limit sheet.
            for (int i = 0; i < 5; i++) {
                assertEquals(0, ApiClient.getInstance().toggleSetting(6, false).blockingFirst().getCode());
            }
            RetLogoActivity ret = capture(CaptureLogoActivity.class, RetLogoActivity.class);
            ShadowActivity.IntentForResult next = awaitStarted(ret, ServerLimitActivity.class);
            assertEquals(8, next.requestCode);

            ServerLimitActivity limit = Robolectric.buildActivity(ServerLimitActivity.class, next.intent).setup().get();
            // What ShareActivity posts once the share of the app has started.
            RxBus.get().post("share_app_success ", "share_app_success ");
            idle();
            assertTrue(limit.isFinishing());
            assertEquals(7, shadowOf(limit).getResultCode());
            // The two screens were built separately, so the limit screen's result is handed to the
            // result screen by hand.
            shadowOf(ret).receiveResult(next.intent, 7, null);

            // The retry's log for service 6 shows that the job ran again after the share.
            ServerLog log = awaitLog(6);
            awaitShown(ret, expected(6, log.getTag()));
        }

        /**
         * Plant recognition routes 4020004 itself and reloads after the login screen returns 1; a
         * card then opens its encyclopedia page (plant/add), the blank last card asks the community
         * (plant/ids of every name but the blank one).
         */
        @Test
        public void plantRoutesLoginReloadsThenOpensPlantAndAsks() throws Exception {
            AccountPrefs.getInstance().clear();
            RetFlowerActivity ret = capture(CaptureFlowerActivity.class, RetFlowerActivity.class);
            ShadowActivity.IntentForResult next = awaitStarted(ret, LoginActivity.class);
            assertEquals(1, next.requestCode);

            // The login screen is built from the intent the result screen started, and it
            // registers a fresh account.
            signIn(Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get(),
                    "u" + System.nanoTime() % 100000000L, "123456", true);
            // Feeding back result 1 on the login request makes the plant screen reload and log the
            // recognition.
            shadowOf(ret).receiveResult(next.intent, 1, null);
            ServerLog log = awaitLog(1);
            awaitShown(ret, expected(1, log.getTag()));

            RecyclerView cards = ret.findViewById(R.id.recyclerview);
            // Child 0 is the first laid-out card, the best match.
            cards.getChildAt(0).performClick();
            Intent plant = awaitStarted(ret, PlantActivity.class).intent;
            assertEquals(plantId(log.getTag()), String.valueOf(plant.getIntExtra("extra_key_id", 0)));

            // The last card is the blank one, so scrolling binds it before its view holder is
            // clicked.
            int last = cards.getAdapter().getItemCount() - 1;
            cards.scrollToPosition(last);
            TestSupport.await(() -> cards.findViewHolderForAdapterPosition(last) != null);
            cards.findViewHolderForAdapterPosition(last).itemView.performClick();
            Post post = (Post) awaitStarted(ret, PostPubActivity.class).intent.getSerializableExtra("extra_key_post");
            assertEquals("6,7", post.getTopicIds());
            assertEquals(2, post.getRefType());
            // One ref id per named card: with four cards, last is 3, so three ids are expected.
            assertEquals(last, post.getRefIds().split(",").length);
        }

        /** A reload after the picture was edited (8/7) shows its own cards in place of the earlier ones. */
        @Test
        public void aReloadReplacesTheEarlierCards() throws Exception {
            register();
            RetFlowerActivity ret = capture(CaptureFlowerActivity.class, RetFlowerActivity.class);
            awaitShown(ret, expected(1, awaitLog(1).getTag()));
            RecyclerView cards = ret.findViewById(R.id.recyclerview);
            int shown = cards.getAdapter().getItemCount();
            // Passes request 8 with result 7 directly to the plant screen, which starts a second
            // recognition.
            shadowOf(ret).callOnActivityResult(8, 7, null);
            // Two logs for service 1 show that the reload's recognition finished.
            TestSupport.await(() -> ApiClient.getInstance().getServerLogs(1, 1).blockingFirst().getData().getList().size() == 2);
            // The same count as before shows that the new cards replaced the old ones; appending
            // them would have doubled it.
            assertEquals(shown, cards.getAdapter().getItemCount());
        }
    }
}
