/*
 * Smoke-tests every screen, fragment and item view of the app, each inside a Robolectric host.
 * Activities come from the manifest, and each is opened with the intent its own static starter
 * builds. Fragments and item views are found by listing source directories with classes(), and
 * item views are bound to one model filled by sample(). Every loop catches each failure and
 * reduces it with failure(), then asserts once on the joined list so one run names every broken
 * class.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.ui.activity.AboutActivity;
import com.quaronix.pzst.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

/** Every screen of the manifest opens, every fragment attaches, every item view binds one item. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test begins with TestSupport.server(); the other test classes use the stub server
        // it returns for their requests, and this class does not keep it.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Walks the cause chain to the deepest cause and reports it with its top stack frame. For
     * example, a RuntimeException wrapping an InvocationTargetException wrapping a
     * NullPointerException reports the NullPointerException. The self-cause check ends the walk,
     * and an empty stack prints "null" as the frame.
     */
    static String failure(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        StackTraceElement at = t.getStackTrace().length > 0 ? t.getStackTrace()[0] : null;
        return t + " at " + at;
    }

    @Test
    public void everyActivityOpensFromItsIntent() throws Exception {
        File image = File.createTempFile("screen", ".jpg");
        // A real 64x48 JPEG is written to disk, so a screen that receives a String argument as an
        // image path gets a file it can decode.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // Serves as the Context argument for any starter method that needs one.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // This lists every activity in the merged manifest. Classes outside com.quaronix always
        // get a plain intent from intentFor.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                // asSubclass throws for a non-Activity class, and that is recorded as a failure
                // like any other.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intentFor(type, host, image.getPath())).setup();
                // Idling runs the work posted during setup, so errors from it are charged to this
                // screen.
                shadowOf(Looper.getMainLooper()).idle();
                // Driving the activity through pause, stop and destroy exercises teardown code as
                // well.
                c.pause().stop().destroy();
            } catch (Throwable t) {
                failed.add(info.name + ": " + failure(t));
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** The intent the screen's own start/launch method builds (sample arguments), else a plain one. */
    Intent intentFor(Class<?> type, Activity host, String image) throws Exception {
        List<Method> starters = new ArrayList<>();
        for (Method m : type.getDeclaredMethods()) {
            // The package test is on the screen type, not on the method, so for a type outside the
            // app no starter qualifies.
            if (Modifier.isStatic(m.getModifiers()) && type.getName().startsWith("com.quaronix") && (m.getName().startsWith("start") || m.getName().startsWith("launch"))) {
                starters.add(m);
            }
        }
        // Shorter names come first, then fewer parameters, so for example start(Context) is tried
        // before startForResult(Activity, int).
        starters.sort(Comparator.comparing((Method m) -> m.getName().length()).thenComparing(Method::getParameterCount));
        for (Method m : starters) {
            Object[] args = new Object[m.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = m.getParameterTypes()[i];
                // Arguments are chosen by parameter type: any Context subtype gets the host,
                // String gets the image path, int gets 1, boolean gets false, and List gets the
                // permission list. Any other type gets an empty object from Gson, and if Gson or
                // the starter throws, the exception leaves intentFor and is recorded by the
                // caller.
                args[i] = Context.class.isAssignableFrom(p) ? host : p == String.class ? image : p == int.class ? 1
                        : p == boolean.class ? false : p == List.class ? PermissionList.permissions : new Gson().fromJson("{}", p);
            }
            // Clearing first ensures the intent read after invoke comes from this starter alone.
            shadowOf(app).clearNextStartedActivities();
            m.invoke(null, args);
            Intent it = shadowOf(app).getNextStartedActivity();
            // An intent is accepted only when it targets this screen. A starter that opens another
            // screen, or starts nothing, moves on to the next candidate.
            if (it != null && type.getName().equals(it.getComponent().getClassName())) {
                return it;
            }
        }
        // Without a matching starter the screen gets an explicit intent with no extras.
        return new Intent(app, type);
    }

    @Test
    public void everyFragmentAttaches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        for (String name : classes("ui/fragment", "Fragment")) {
            try {
                // A fragment without an accessible no-argument constructor is recorded as a
                // failure.
                Fragment f = (Fragment) Class.forName(name).getDeclaredConstructor().newInstance();
                // commitNow adds the fragment synchronously, and fragments are never removed, so
                // each one attaches on top of those before it in the same activity.
                main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(name + ": " + failure(t));
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void everyItemViewBindsOneItem() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        for (String name : classes("ui/itemview", "ItemView")) {
            try {
                Class<?> view = Class.forName(name);
                // The model type is the first type argument of the item view's generic superclass.
                // A superclass without type arguments throws ClassCastException here and counts as
                // a failure.
                Class<?> model = (Class<?>) ((ParameterizedType) view.getGenericSuperclass()).getActualTypeArguments()[0];
                Object item = sample(model);
                RecyclerMultiAdapter adapter = SmartAdapter.items(Collections.singletonList(item))
                        .map((Class) model, (Class) view).recyclerAdapter();
                FrameLayout parent = new FrameLayout(host);
                // Creating the holder inflates the item view, and binding at position 0 hands it
                // the single sample item.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
                adapter.bindViewHolder(holder, 0);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(name + ": " + failure(t));
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** One item as the server or the screen makes it: every text, count and list filled in. */
    static Object sample(Class<?> model) throws Exception {
        if (model == String.class) {
            // A String model is given "1".
            return "1";
        }
        Object item = null;
        for (Constructor<?> c : model.getConstructors()) {
            // A public constructor whose parameters are all String gets "1" for each. When several
            // match, the last one in getConstructors order wins, because the loop overwrites item.
            if (c.getParameterCount() > 0 && Arrays.stream(c.getParameterTypes()).allMatch(t -> t == String.class)) {
                item = c.newInstance(Collections.nCopies(c.getParameterCount(), "1").toArray());
            }
        }
        // With no such constructor, Gson builds the object from "{}", which leaves every field at
        // its default.
        item = item != null ? item : new Gson().fromJson("{}", model);
        // Walking up to Object fills inherited fields as well.
        for (Class<?> k = model; k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getType() == String.class && f.get(item) == null) {
                    // A null String gets its own field name, so title becomes "title". A name
                    // ending in At or Time gets a fixed timestamp string instead.
                    f.set(item, f.getName().matches(".*(At|Time)") ? "2021-05-01 08:20:00" : f.getName());
                } else if (f.getType() == int.class || f.getType() == Integer.class) {
                    // int and Integer fields are always overwritten, even when already set. A name
                    // ending in "res" in any case gets a drawable id, so iconRes gets
                    // R.drawable.icon_vip, while count gets 1.
                    f.set(item, f.getName().matches("(?i).*res") ? R.drawable.icon_vip : 1);
                } else if (f.getType() == List.class && f.get(item) == null) {
                    // A null List becomes an empty ArrayList, and a list already present is kept.
                    f.set(item, new ArrayList<>());
                }
            }
        }
        return item;
    }

    /** The app's classes in a package directory whose names end as given (no bindings, no bases). */
    static List<String> classes(String dir, String suffix) {
        List<String> out = new ArrayList<>();
        File[] files = new File("src/main/java/com/quaronix/pzst/" + dir).listFiles();
        for (File f : files) {
            // Maps a file name to a class name, so "OrderItemView.java" becomes
            // com.quaronix.pzst.ui.itemview.OrderItemView. Names without the suffix, or starting
            // with "Base", are dropped.
            String n = f.getName().replace(".java", "");
            if (n.endsWith(suffix) && !n.startsWith("Base")) {
                out.add("com.quaronix.pzst." + dir.replace('/', '.') + "." + n);
            }
        }
        // Sorting keeps the order of checks and failures the same from run to run.
        Collections.sort(out);
        return out;
    }
}
