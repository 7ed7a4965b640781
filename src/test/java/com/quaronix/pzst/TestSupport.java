package com.quaronix.pzst;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the replacement server of stubs/server, started once, with the app's network
 * setting pointed at it; and a wait that runs the main looper while the app's background work goes on.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("pzst.server", server.baseUrl());
        enableClicks();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- shared by the job tests

    /** Lets posted work and frame callbacks (layout, RecyclerView binding) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Waits for the next started activity intent that targets {@code target} (explicitly or by
     * resolving), skipping others.
     */
    public static android.content.Intent started(Class<?> target) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent[] found = new android.content.Intent[1];
        settle();
        await(() -> {
            for (android.content.Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                android.content.ComponentName c = i.getComponent() != null ? i.getComponent() : i.resolveActivity(app.getPackageManager());
                if (c != null && c.getClassName().equals(target.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Registers a new account through the app's own login screen; the app then holds its token. */
    public static String register() {
        com.quaronix.pzst.common.image.AccountPrefs.getInstance().clear();
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(com.quaronix.pzst.ui.activity.LoginActivity.class).setup().get();
        login.findViewById(R.id.switch_view).performClick();
        settle(); // ButterKnife's click debounce re-enables clicks from the main looper
        String name = "t" + System.nanoTime() % 1_000_000_000L;
        ((android.widget.EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((android.widget.EditText) login.findViewById(R.id.edit_password)).setText("123456");
        ((android.widget.EditText) login.findViewById(R.id.edit_confirm_password)).setText("123456");
        login.findViewById(R.id.commit_btn).performClick();
        await(() -> com.quaronix.pzst.common.image.AccountPrefs.getInstance().isLoggedIn());
        return name;
    }

    /** The text of every shown TextView under root, joined by '|'. */
    public static String text(android.view.View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof android.widget.TextView && root.isShown()) {
            sb.append(((android.widget.TextView) root).getText()).append('|');
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    public static String toast() {
        settle();
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        String s = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return s != null && !s.isEmpty() ? s : t.getView() == null ? "" : textAll(t.getView());
    }

    private static String textAll(android.view.View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) root).getText());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                sb.append(textAll(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the view showing {@code label} in the latest dialog. */
    public static void clickInDialog(String label) {
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !clickLabel(d.getWindow().getDecorView(), label)) {
            fail("no " + label + " in the latest dialog");
        }
        settle();
    }

    private static boolean clickLabel(android.view.View v, String label) {
        if (v instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) v).getText())) {
            // the listener may sit on the row around the label
            for (android.view.View t = v; ; t = (android.view.View) t.getParent()) {
                if (t.hasOnClickListeners() || !(t.getParent() instanceof android.view.View)) {
                    return t.performClick();
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickLabel(((android.view.ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Row {@code position} of a RecyclerView, bound and laid out. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView rv, int position) {
        settle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            rv.scrollToPosition(position);
            settle();
            h = rv.findViewHolderForAdapterPosition(position);
        }
        if (h == null) {
            fail("no row " + position);
        }
        return h.itemView;
    }

    /** A POST to the replacement server as a client other than the app; returns the JSON answer. */
    public static com.google.gson.JsonObject call(String endpoint, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = c.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click debounce is a static flag that a posted task sets back; a test that ends
     * before that task runs (the looper is reset between tests) would leave every bound click dead
     * in the next test, so each test starts with it set.
     */
    static void enableClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing {@code label} under root (or the row around it that listens). */
    public static void clickText(android.view.View root, String label) {
        if (!clickLabel(root, label)) {
            fail("no " + label);
        }
        settle();
    }

    /** The rows the replacement server holds in one of its tables (e.g. "feedback"), for checks no endpoint offers. */
    @SuppressWarnings("unchecked")
    public static java.util.List<com.google.gson.JsonObject> serverRows(String table) {
        try {
            java.lang.reflect.Field b = StubServer.class.getDeclaredField("backend");
            b.setAccessible(true);
            Object backend = b.get(server());
            java.lang.reflect.Field t = backend.getClass().getDeclaredField(table);
            t.setAccessible(true);
            Object tab = t.get(backend);
            java.lang.reflect.Field rows = tab.getClass().getDeclaredField("rows");
            rows.setAccessible(true);
            synchronized (backend) {
                return new java.util.ArrayList<>(((java.util.Map<Integer, com.google.gson.JsonObject>) rows.get(tab)).values());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
