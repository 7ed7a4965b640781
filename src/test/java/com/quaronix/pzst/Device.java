package com.quaronix.pzst;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.common.data.AppFlags;
import com.quaronix.pzst.ui.custom.verticaltextview.VerticalTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

/**
 * The emulated device of StartTest and LaunchHomeJobsTest (a test helper): the app's timers
 * (RxJava's computation scheduler: delay, interval) run on the device clock, i.e. the main
 * looper's, so a test lets time pass with {@link #run} as a device would, whatever the speed of
 * the host; activities start from their intents and are destroyed after the test; a window can
 * be saved as a PNG and its visible text printed.
 */
final class Device {
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static int shot;
    private static StubServer server;

    private Device() {
    }

    /**
     * A first start: no stored settings, no account, no process state, timers on the device clock,
     * and a replacement server of its own, as seeded (other tests change the shared one's data).
     */
    static void firstStart() {
        clearSettings();
        RxJavaPlugins.setComputationSchedulerHandler(s -> new DeviceClock());
        server = StubServer.start(0);
        System.setProperty("pzst.server", server.baseUrl());
    }

    private static void clearSettings() {
        for (String name : new String[]{"name_pref_default", "name_pref_home_pop", "name_pref_account"}) {
            SPUtils.getInstance(name).clear(true);
        }
        AppFlags.enabled = false;
    }

    /**
     * Destroys what the test started, stops its server, leaves no stored settings or account behind
     * and gives the timers back to the host clock.
     */
    static void shutDown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).close();
            }
        }
        started.clear();
        clearSettings();
        RxJavaPlugins.reset();
        server.stop();
        TestSupport.server();
    }

    /** Points the app at a server that does not answer (a closed port). */
    static void serverDown() {
        StubServer gone = StubServer.start(0);
        gone.stop();
        System.setProperty("pzst.server", gone.baseUrl());
    }

    /** Starts the activity of an intent (resolved like Android when it names no class). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        ComponentName c = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no activity for " + intent, c);
        try {
            Class<T> type = (Class<T>) Class.forName(c.getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given time pass on the device: timers fire, frames are drawn, answers arrive. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // as the system does, finished activities are destroyed
        for (int i = 0; i < started.size(); i++) {
            Activity a = started.get(i).get();
            if (a.isFinishing() && !a.isDestroyed()) {
                started.get(i).close();
            }
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass until the condition holds, failing after 20 s of the device's time. */
    static void await(BooleanSupplier condition) {
        for (int t = 0; !condition.getAsBoolean(); t += 10) {
            if (t > 20_000) {
                fail("timed out");
            }
            step();
        }
    }

    /** Waits for the next started activity that is {@code target}'s, skipping others; returns its intent. */
    static Intent next(Class<? extends Activity> target) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                ComponentName c = i.getComponent() != null ? i.getComponent() : i.resolveActivity(app.getPackageManager());
                System.out.println("-> started " + (c == null ? i : c.getShortClassName()));
                if (c != null && c.getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the shown view whose text is {@code text} (or the row around it). */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        v.performClick();
        run(50);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.hasOnClickListeners() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The text on screen in a window: text views, vertical text and tab titles, in view order. */
    static String text(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        CharSequence t = null;
        if (v instanceof TextView) {
            t = ((TextView) v).getText();
        } else if (v instanceof VerticalTextView) {
            t = ((VerticalTextView) v).getText();
        } else if (v instanceof QMUITabSegment) {
            QMUITabSegment s = (QMUITabSegment) v;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.getTabCount(); i++) {
                boolean on = i == s.getSelectedIndex();
                sb.append(on ? "[" : " ").append(s.getTab(i).getText()).append(on ? "]" : " ");
            }
            t = sb;
        }
        if (t != null && t.toString().trim().length() > 0) {
            out.add(t.toString().trim().replaceAll("\\s*\\n\\s*", " / "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Saves a window (its decor view) as target/start/NN-name.png and prints its text. */
    static String show(String name, View decor) {
        run(50);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        File[] old = dir.listFiles();
        if (shot == 0 && old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String text = text(decor);
        System.out.println("== " + file + "\n   " + (text.isEmpty() ? "(no text)" : text.replace("\n", "\n   ")));
        return text;
    }

    /** RxJava's timers on the main looper's clock, which a test advances as the device's time. */
    private static final class DeviceClock extends Scheduler {
        private final Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Worker worker = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    return DeviceClock.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
