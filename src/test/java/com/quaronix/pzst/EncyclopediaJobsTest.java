/*
 * Drives the plant encyclopedia screens under Robolectric against the test server that setUp
 * starts before each test. Each test builds an activity, waits with await until the server's data
 * has reached its views, then checks texts and row counts. A click here does not open the next
 * screen by itself: Robolectric only records the intent, so listToPlantToDivisionAndItsParent
 * takes that intent back with started and builds the next activity from it by hand. The names,
 * counts and texts asserted are the server's seed data as these tests expect to find it.
 */
package com.quaronix.pzst;

import static com.quaronix.pzst.TestSupport.await;
import static com.quaronix.pzst.TestSupport.row;
import static com.quaronix.pzst.TestSupport.started;
import static com.quaronix.pzst.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.activity.PlantCenterActivity;
import com.quaronix.pzst.ui.activity.PlantDivisionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plant encyclopedia: the plant list, a plant's page and the division tree. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaJobsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Returns the text of the TextView with this id, or null when it is not shown, so one
     * assertEquals checks visibility and content together; isShown is false when the view or any
     * ancestor is hidden, so a hidden container also yields null.
     */
    private static String shown(View v, int id) {
        TextView t = v.findViewById(id);
        return t.isShown() ? t.getText().toString() : null;
    }

    @Test
    public void listToPlantToDivisionAndItsParent() {
        PlantCenterActivity center = Robolectric.buildActivity(PlantCenterActivity.class).setup().get();
        RecyclerView grid = center.findViewById(R.id.recycler_view);
        // The grid is filled from the server after setup, so counting before this wait would see 0
        // rows.
        await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(6, grid.getAdapter().getItemCount());
        // The expected string is the exact output of TestSupport.text for the first row, so it
        // changes if that helper joins a row's texts differently.
        assertEquals("玫瑰|", text(row(grid, 0)));
        // The click only records the plant page's intent; the next line picks it up with started
        // and builds the page from it.
        row(grid, 0).performClick();

        PlantActivity plant = Robolectric.buildActivity(PlantActivity.class, started(PlantActivity.class)).setup().get();
        // On a failed load the summary stays hidden (see unknownPlantShowsTheServerMessage), so
        // its showing marks a finished load.
        await(() -> plant.findViewById(R.id.summary).isShown());
        View p = plant.getWindow().getDecorView();
        assertEquals("徘徊花", shown(p, R.id.alias_text));
        assertEquals("Rosa rugosa", shown(p, R.id.lati_text));
        assertEquals("蔷薇科", shown(p, R.id.div_text));
        // A click on the family row records the division page's intent for that family.
        plant.findViewById(R.id.div_container).performClick();

        PlantDivisionActivity div = Robolectric.buildActivity(PlantDivisionActivity.class, started(PlantDivisionActivity.class)).setup().get();
        TextView name = div.findViewById(R.id.name);
        // The name is filled after the division loads; contentEquals is used because getText
        // returns a CharSequence, not a String.
        await(() -> "蔷薇科".contentEquals(name.getText()));
        assertEquals("双子叶植物纲", shown(div.getWindow().getDecorView(), R.id.parent));
        RecyclerView plants = div.findViewById(R.id.plants_recycler_view);
        // Checked with no wait of its own, right after the name has arrived.
        assertEquals(2, plants.getAdapter().getItemCount());
        // The parent is loaded into this same activity rather than a new one, so the test keeps
        // reading div's views.
        div.findViewById(R.id.parent_container).performClick();
        await(() -> "双子叶植物纲".contentEquals(name.getText()));
        RecyclerView children = div.findViewById(R.id.children_recycler_view);
        // The parent division lists four children, and the family the test came from is among them
        // as the first row.
        assertEquals(4, children.getAdapter().getItemCount());
        assertTrue(text(row(children, 0)).contains("蔷薇科"));
    }

    /**
     * Builds the plant page for a plant id put under extra_key_id and returns once its summary
     * shows; only usable for ids the server knows, since otherwise the summary never shows and the
     * await cannot succeed.
     */
    private static PlantActivity plant(int id) {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlantActivity.class);
        i.putExtra("extra_key_id", id);
        PlantActivity a = Robolectric.buildActivity(PlantActivity.class, i).setup().get();
        await(() -> a.findViewById(R.id.summary).isShown());
        return a;
    }

    /** Plant page: poetry split on ':' into lines; the own-photo list or its empty state; the baike link replaces the tip. */
    @Test
    public void plantPageRules() {
        // Plant 2 has poetry: each part becomes its own line, ending in a newline, as the expected
        // text shows.
        View p = plant(2).getWindow().getDecorView();
        assertEquals("只道花无十日红，此花无日不春风。\n宋·杨万里《腊前月季》\n", shown(p, R.id.plant_poetry_text));
        // Plant 2 has one entry in the own-photo list.
        assertEquals(1, ((RecyclerView) p.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With a baike link present the link is shown and the tip is hidden.
        assertTrue(p.findViewById(R.id.go_to_baike).isShown());
        assertTrue(!p.findViewById(R.id.tip).isShown());

        // No test records a rose on the run's one server, so its page keeps the empty state.
        PlantActivity rose = plant(1);
        View r = rose.getWindow().getDecorView();
        // The rose has no poetry, so the poetry view is hidden and shown returns null.
        assertEquals(null, shown(r, R.id.plant_poetry_text));
        assertTrue(text(r.findViewById(R.id.empty_view)).contains("无数据"));
        // The alias row opens a dialog; ShadowDialog.getLatestDialog gives the most recently
        // created one, whose text must hold the alias.
        rose.findViewById(R.id.alias_container).performClick();
        assertTrue(text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("徘徊花"));
    }

    /** A plant that does not exist: the server's message is toasted and the page stays empty. */
    @Test
    public void unknownPlantShowsTheServerMessage() {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlantActivity.class);
        // 999 is an id the server does not know.
        i.putExtra("extra_key_id", 999);
        PlantActivity a = Robolectric.buildActivity(PlantActivity.class, i).setup().get();
        // The server's error message is toasted; the summary then stays hidden.
        await(() -> TestSupport.toast().contains("植物不存在"));
        assertTrue(!a.findViewById(R.id.summary).isShown());
    }

    /** The top division has no parent block; a division without plants hides the plant block. */
    @Test
    public void rootDivisionHidesParentAndPlants() {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlantDivisionActivity.class);
        // Division 1 is the top of the tree.
        i.putExtra("extra_key_id", 1);
        PlantDivisionActivity div = Robolectric.buildActivity(PlantDivisionActivity.class, i).setup().get();
        await(() -> "植物界".contentEquals(((TextView) div.findViewById(R.id.name)).getText()));
        assertTrue(!div.findViewById(R.id.parent_container).isShown());
        assertTrue(!div.findViewById(R.id.plants_container).isShown());
        RecyclerView children = div.findViewById(R.id.children_recycler_view);
        // A click on a child loads it into the same activity, so the name changes in place.
        row(children, 0).performClick();
        await(() -> "被子植物门".contentEquals(((TextView) div.findViewById(R.id.name)).getText()));
    }
}
