/*
 * Checks that resource ids line up with their names in two ways. The first test reads every public
 * pin from the values files and compares each pinned id's type and entry name with what the app's
 * Resources report. The second builds an order row, a find-post item view and a capture screen,
 * and checks that each reaches the named layout, colour or string.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.ui.activity.AboutActivity;
import com.quaronix.pzst.ui.activity.CaptureBankActivity;
import com.quaronix.pzst.ui.itemview.FindNotifyPostItemView;
import com.quaronix.pzst.ui.itemview.OrderItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** aapt keeps every pinned id at its value, and the code's numeric ids reach the named resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyPinnedIdKeepsItsValueTypeAndName() throws Exception {
        Resources res = app.getResources();
        List<Element> pins = new ArrayList<>();
        // Only files in the values directory whose names begin with "public" are read. A file may
        // hold any number of public elements, and all of them are gathered before any check runs.
        for (File f : new File("src/main/res/values").listFiles((dir, name) -> name.startsWith("public"))) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("public");
            for (int i = 0; i < nodes.getLength(); i++) {
                pins.add((Element) nodes.item(i));
            }
        }
        // The lower bound stops an empty or misread pin set from passing with nothing checked.
        assertTrue(pins.size() > 200);
        List<String> wrong = new ArrayList<>();
        for (Element pin : pins) {
            // Integer.decode accepts the hex form with a 0x prefix as well as plain decimal, so
            // "0x10" and "16" give the same id.
            int id = Integer.decode(pin.getAttribute("id"));
            String want = pin.getAttribute("type") + "/" + pin.getAttribute("name");
            // Both lookups throw Resources.NotFoundException for an id the app does not define,
            // which fails the test at once instead of adding to the list.
            String got = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
            if (!want.equals(got)) {
                // Mismatches are collected rather than asserted one by one, so a single run
                // reports every pin that drifted, each as "id type/name is type/name".
                wrong.add(pin.getAttribute("id") + " " + want + " is " + got);
            }
        }
        assertEquals(String.join("\n", wrong), 0, wrong.size());
    }

    @Test
    public void numericIdsInTheCodeReachTheNamedLayoutColourAndString() {
        // The activity only serves as a host context for the views built below.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // layout 2131493009: the order row inflates item_order and binds its views from it
        OrderItemView row = new OrderItemView(host);
        assertEquals("item_order", app.getResources().getResourceEntryName(row.getLayoutId()));
        assertNotNull(row.findViewById(R.id.btn_pay));

        // colour 2131099687: a find post without cover gets its title in app_color_black_1
        FindNotifyPostItemView post = new FindNotifyPostItemView(host);
        // Gson fills only the title and leaves every other field at its default, so the post has
        // no cover. The unquoted key and single-quoted value parse because Gson reads this JSON
        // leniently.
        post.bind(new Gson().fromJson("{title:'t'}", Post.class));
        assertEquals(app.getColor(R.color.app_color_black_1), ((TextView) post.findViewById(R.id.title)).getCurrentTextColor());

        // string 2131689508: a capture screen whose permission screen came back without the camera
        Activity capture = Robolectric.buildActivity(CaptureBankActivity.class).setup().get();
        // The capture screen starts an activity for result during setup. receiveResult matches by
        // intent, so the intent taken from that queue is the one handed back.
        Intent asked = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(asked, 3, null);
        // The dialog's visible texts come back joined with "|", so startsWith tests the first
        // visible text.
        String dialog = String.valueOf(ShopJobsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(dialog, dialog.startsWith(app.getString(R.string.camera_permission_title)));
    }
}
