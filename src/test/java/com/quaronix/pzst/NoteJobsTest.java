/*
 * Drives the note centre, the note editor and the history tab of the main screen through
 * Robolectric, with each test registering a fresh account and creating its notes and logs over
 * HTTP with that account's token. The `call` helper builds a form from the stored token and
 * URL-encoded pairs, and `addNote` uses it to seed notes. The tests then assert on both the views
 * and the server's own answers. Shared helpers search view trees breadth-first (`find`) or
 * depth-first by exact text (`findText`), and search fragment managers recursively. `setUp` resets
 * the remembered note group so that every centre opens on its default list.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.MainActivity;
import com.quaronix.pzst.ui.activity.NoteActivity;
import com.quaronix.pzst.ui.activity.NoteCenterActivity;
import com.quaronix.pzst.ui.activity.PlantActivity;
import com.quaronix.pzst.ui.fragment.MainHistoryRecordFragment;
import com.quaronix.pzst.ui.itemview.NoteItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Notes (centre, groups, batch, editor) and the history of recognition records. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    /**
     * Set in setUp and read by awaitStarted, which peeks at this application's queue of started
     * activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs first in every test's set-up, before the application is read or any screen is
        // built.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The note centre reopens on the group chosen last, which belongs to an earlier test's account.
        PrefsStore.putDefaultInt("key_selected_note_group_id", -1);
    }

    /** A click after the previous one's debounce (ButterKnife re-enables clicks from the main looper). */
    private static void click(View v) {
        TestSupport.settle();
        v.performClick();
    }

    /** Clicks the row showing {@code label} in the latest bottom-sheet list. */
    private static void clickSheetItem(String label) {
        TestSupport.settle();
        // Takes the first RecyclerView found breadth-first in the latest dialog's window, so a
        // sheet holding two lists yields the shallower one.
        RecyclerView rv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Rows are tried in adapter order and the first whose subtree holds a text view equal to
        // the label is clicked; later duplicates are never reached.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = TestSupport.row(rv, i);
            if (findText(row, label) != null) {
                row.performClick();
                // Settling after the click lets the choice take effect before the caller asserts
                // on the page.
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the sheet");
    }

    /**
     * Breadth-first search returning the shallowest view of the type, ties broken by child order;
     * for a decor view holding a layout with a TextView and an EditText, it visits decor, layout
     * and TextView, then stops with the EditText at the head. It throws when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
        q.add(v);
        // The match is left at the head of the queue rather than removed, which is why peek
        // returns it after the loop.
        while (!q.isEmpty() && !type.isInstance(q.peek())) {
            View x = q.remove();
            // A view that is not a ViewGroup fails the first test of the condition, so it adds no
            // children.
            for (int k = 0; x instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) x).getChildCount(); k++) {
                q.add(((android.view.ViewGroup) x).getChildAt(k));
            }
        }
        if (q.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return type.cast(q.peek());
    }

    /** The server answer to a call made with the logged-in user's token (test data set-up). */
    private static JsonObject call(String endpoint, String... kv) {
        // The token goes in unencoded and first; only the values of the pairs are URL-encoded, in
        // UTF-8.
        StringBuilder form = new StringBuilder("token=" + AccountPrefs.getInstance().getToken());
        // kv is read as key, value pairs, so an odd count throws at kv[i + 1];
        // call("my/note/list", "page", "1") sends "token=<token>&page=1".
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return TestSupport.call(endpoint, form.toString());
    }

    private static int addNote(String text, int sId) {
        // The text is placed into the JSON string as is, so it must not contain a double quote or
        // a backslash.
        String content = "[{\"blockType\":\"block_normal_text\",\"text\":\"" + text + "\"}]";
        // groupId 0 puts the note in the ungrouped count, and sId ties it to a recognition log
        // (callers pass 0 for none); the returned data is the new note's id, which the detail
        // endpoint takes as noteId.
        return call("my/note/add", "groupId", "0", "title", text, "summary", "", "content", content, "sId", "" + sId)
                .get("data").getAsInt();
    }

    private static NoteCenterActivity noteCentre(int rows) {
        NoteCenterActivity c = Robolectric.buildActivity(NoteCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteCenterActivity.class)).setup().get();
        RecyclerView list = c.findViewById(R.id.note_recyclerview);
        View empty = c.findViewById(R.id.empty_view);
        // With rows > 0 the empty view must be hidden; with rows == 0 it must show text containing
        // the no-data phrase, so noteCentre(0) returns only after the empty page has been drawn,
        // not just an empty adapter.
        TestSupport.await(() -> list.getAdapter().getItemCount() == rows && (rows > 0 ? !empty.isShown() : TestSupport.text(empty).contains("无数据")));
        return c;
    }

    /** The note row's own view (the swipe-menu list wraps each row in its menu layout). */
    private static View noteRow(NoteCenterActivity c, int i) {
        // Clicks and long clicks go to the NoteItemView, whose listeners drive selection mode and
        // opening the editor.
        return find(TestSupport.row(c.findViewById(R.id.note_recyclerview), i), NoteItemView.class);
    }

    private static String rowTitle(NoteCenterActivity c, int i) {
        return ((TextView) TestSupport.row(c.findViewById(R.id.note_recyclerview), i).findViewById(R.id.title)).getText().toString();
    }

    private static NoteActivity openEditor() {
        // Builds the editor from the intent TestSupport.started gives for NoteActivity, so it must
        // follow a click that started the editor.
        return Robolectric.buildActivity(NoteActivity.class, TestSupport.started(NoteActivity.class)).setup().get();
    }

    @Test
    public void registerLoginAddANoteAndListIt() {
        String name = TestSupport.register();
        // Clearing the stored account after registering makes the login screen do the real
        // sign-in.
        AccountPrefs.getInstance().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        // Settling first keeps the commit click outside the debounce window of earlier clicks.
        TestSupport.settle();
        login.findViewById(R.id.commit_btn).performClick();
        TestSupport.await(login::isFinishing);

        NoteCenterActivity c = noteCentre(0);
        click(c.findViewById(R.id.add_note_button));
        NoteActivity editor = openEditor();
        // With no group selected, the new note starts in the ungrouped group.
        assertEquals("未分组", ((TextView) editor.findViewById(R.id.group_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_view)).setText("今天在公园里识别了一朵月季花，花瓣是粉色的");
        // Leaving the editor with text saves the note; the toast confirms the save.
        editor.onBackPressed();
        TestSupport.await(editor::isFinishing);
        assertEquals("笔记保存成功", TestSupport.toast());

        RecyclerView list = c.findViewById(R.id.note_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        // The title is the text up to the first full-width comma, and the content line shows the
        // rest after an ellipsis, so the sample splits into the flower sentence and "…，花瓣是粉色的".
        assertEquals("今天在公园里识别了一朵月季花", rowTitle(c, 0));
        assertEquals("…，花瓣是粉色的", ((TextView) TestSupport.row(list, 0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void notesMoveToANewGroupThatIsRenamedThenBatchDeleted() {
        TestSupport.register();
        addNote("第一条", 0);
        addNote("第二条", 0);
        NoteCenterActivity c = noteCentre(2);
        TextView ungrouped = c.findViewById(R.id.upgroup_note_count);
        // Both seeded notes were added with groupId 0, so the ungrouped counter must read 2.
        TestSupport.await(() -> "2".contentEquals(ungrouped.getText()));
        RecyclerView list = c.findViewById(R.id.note_recyclerview);
        TextView selection = c.findViewById(R.id.delete_mode_title_view);

        // A long click enters selection mode with row 0 selected, and a plain click then adds row
        // 1, giving a count of 2.
        noteRow(c, 0).performLongClick();
        noteRow(c, 1).performClick();
        assertEquals("已选择2项", selection.getText().toString());
        click(c.findViewById(R.id.move_group_view));
        TestSupport.clickInDialog("新建分组");
        EditText groupName = dialogEdit();
        // A name that is too long is refused with a toast and the dialog stays open, so the same
        // EditText is reused for the second name.
        groupName.setText("一个太长太长太长的分组名");
        TestSupport.clickInDialog("提交");
        assertEquals("笔记分组名称过长", TestSupport.toast());
        groupName.setText("旅行");
        TestSupport.clickInDialog("提交");
        TestSupport.await(() -> "批量移动笔记成功".equals(TestSupport.toast()));

        RecyclerView groups = c.findViewById(R.id.note_group_recyclerview);
        TestSupport.await(() -> groups.getAdapter().getItemCount() == 1);
        // A long click on a group opens its rename dialog; the rename is checked in the row's
        // text.
        TestSupport.row(groups, 0).performLongClick();
        dialogEdit().setText("出游");
        TestSupport.clickInDialog("提交");
        TestSupport.await(() -> findText(TestSupport.row(groups, 0), "出游") != null);
        // Both notes now belong to the renamed group and none is left ungrouped.
        assertTrue(findText(TestSupport.row(groups, 0), "2") != null);
        assertEquals("0", ungrouped.getText().toString());

        TestSupport.row(groups, 0).performClick();
        // The group's page refills the list in place: wait until it has loaded (the empty view the
        // screen shows meanwhile is hidden again), not only for the two rows already there.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 && !c.findViewById(R.id.empty_view).isShown());
        // The collected top-bar text is compared with the "|" characters stripped.
        assertEquals("出游", TestSupport.text(c.findViewById(R.id.topbar)).replace("|", ""));
        // A note added here starts in this group: the editor names it from the group list.
        click(c.findViewById(R.id.add_note_button));
        NoteActivity editor = openEditor();
        TestSupport.await(() -> "出游".contentEquals(((TextView) editor.findViewById(R.id.group_name)).getText()));
        ShadowDialog.getLatestDialog().dismiss();
        editor.onBackPressed();
        // Nothing was typed, so the editor is expected to finish at once, with no wait.
        assertTrue(editor.isFinishing());
        // Selection mode is entered again, and select-all marks both rows of the group.
        noteRow(c, 0).performLongClick();
        click(c.findViewById(R.id.select_all_view));
        assertEquals("已选择2项", selection.getText().toString());
        click(c.findViewById(R.id.delete_select_view));
        TestSupport.clickInDialog("删除");
        TestSupport.await(() -> "批量删除笔记成功".equals(TestSupport.toast()));
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0 && c.findViewById(R.id.empty_view).isShown());
        // The server's own list confirms the deletion, not only the emptied adapter.
        assertEquals(0, call("my/note/list", "page", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** Batch 移动 and 删除 with nothing selected say so on the screen. */
    @Test
    public void batchMoveOrDeleteWithNothingSelectedSaysSo() {
        TestSupport.register();
        addNote("第一条", 0);
        NoteCenterActivity c = noteCentre(1);
        // Long click selects the row and the click deselects it, leaving the nothing-selected
        // title.
        noteRow(c, 0).performLongClick();
        noteRow(c, 0).performClick();
        assertEquals("请选择删除项", ((TextView) c.findViewById(R.id.delete_mode_title_view)).getText().toString());
        click(c.findViewById(R.id.move_group_view));
        // The warnings are read from the screen's views rather than from a toast.
        TestSupport.await(() -> TestSupport.text(c.getWindow().getDecorView()).contains("您还未选择要移动的笔记"));
        click(c.findViewById(R.id.delete_select_view));
        TestSupport.await(() -> TestSupport.text(c.getWindow().getDecorView()).contains("您还未选择要删除的笔记"));
    }

    private static EditText dialogEdit() {
        // Takes the first EditText breadth-first in the latest dialog, which for these dialogs is
        // the name field.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void editorOpensAStoredNoteUpdatesItAndDeletesItWhenEmptied() {
        TestSupport.register();
        // The note id is kept so that the server's detail can be checked after the update and
        // after the delete.
        int id = addNote("原来的内容", 0);
        NoteCenterActivity c = noteCentre(1);
        noteRow(c, 0).performClick();
        NoteActivity editor = openEditor();
        EditText text = editor.findViewById(R.id.edit_view);
        TestSupport.await(() -> "原来的内容".contentEquals(text.getText()));
        click(editor.findViewById(R.id.translate));
        // The translate action reports that it is unavailable and the test checks only that toast.
        assertEquals("翻译服务暂不可用", TestSupport.toast());

        text.setText("改过的内容");
        editor.onBackPressed();
        TestSupport.await(editor::isFinishing);
        assertEquals("笔记更新成功", TestSupport.toast());
        // The update is checked on the server's stored content as well as on the list.
        assertTrue(call("my/note/detail", "noteId", "" + id).getAsJsonObject("data").get("content").getAsString().contains("改过的内容"));
        TestSupport.await(() -> "改过的内容".equals(rowTitle(c, 0)));

        // Settles so the click on the row falls outside the debounce of the earlier clicks.
        TestSupport.settle();
        noteRow(c, 0).performClick();
        NoteActivity again = openEditor();
        EditText text2 = again.findViewById(R.id.edit_view);
        TestSupport.await(() -> "改过的内容".contentEquals(text2.getText()));
        // An emptied note asks for confirmation on back; confirming deletes it, after which the
        // detail endpoint answers with the not-found message.
        text2.setText("");
        again.onBackPressed();
        TestSupport.clickInDialog("删除");
        TestSupport.await(again::isFinishing);
        assertEquals("笔记删除成功", TestSupport.toast());
        assertEquals("笔记不存在", call("my/note/detail", "noteId", "" + id).get("msg").getAsString());
        TestSupport.await(() -> ((RecyclerView) c.findViewById(R.id.note_recyclerview)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void historyListsRecordsFiltersOpensTheirPlantOrNoteAndDeletes() {
        TestSupport.register();
        // Seeds one plant record through plant/id/add and one log for service 101; that log's sId
        // links the note, so the text record opens that note.
        call("plant/id/add", "name", "牡丹", "prob", "95", "url", "", "summary", "", "cover", "", "uploadKey", "seed/idlog-3.png");
        int ocrLog = call("server/log/add", "serverId", "101", "image", "seed/idlog-1.png", "tag", "")
                .getAsJsonObject("data").get("sId").getAsInt();
        int note = addNote("识别出的文字", ocrLog);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((QMUITabSegment) main.findViewById(2131297104)).selectTab(2);
        TestSupport.settle();
        // The history fragment may sit inside another fragment, hence the recursive search over
        // child fragment managers.
        View page = find(main.getSupportFragmentManager(), MainHistoryRecordFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // The failure message is the row's own text, so a mismatch shows what the row held.
        assertTrue(TestSupport.text(TestSupport.row(list, 0)), TestSupport.text(TestSupport.row(list, 0)).contains("通用识别"));

        // A plant record opens its plant, a text record its note.
        TestSupport.row(list, 1).performClick();
        assertEquals(3, awaitStarted(PlantActivity.class).getIntExtra("extra_key_id", 0));
        TestSupport.row(list, 0).performClick();
        // The text record starts the editor with the id addNote returned.
        assertEquals(note, awaitStarted(NoteActivity.class).getIntExtra("extra_key_note_id", 0));

        // The filter lists 全部 and the 14 services; 通用识别 keeps the text record only.
        TestSupport.settle();
        click(page.findViewById(R.id.tv_type));
        // Picking the general-recognition entry leaves only the text record and puts that name on
        // the filter button.
        clickSheetItem("通用识别");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("通用识别", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());

        // A long click opens a quick-action popup; its delete action still needs the dialog's
        // confirmation.
        TestSupport.row(list, 0).performLongClick();
        TestSupport.settle();
        clickQuickAction("删除");
        TestSupport.clickInDialog("删除");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        // Listed with serverId 0, the server still holds one log after the text record was
        // deleted.
        assertEquals(1, call("server/log/list", "page", "1", "serverId", "0").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    private Intent awaitStarted(Class<?> target) {
        // peek leaves the started intent queued, and TestSupport.started then reads it for the
        // target class.
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return TestSupport.started(target);
    }

    /**
     * Depth-first: each fragment is tested before its children, and null is returned when none
     * matches, so a caller that dereferences the result fails there.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks the action of the quick-action popup (a popup window, not a dialog) showing {@code label}. */
    private static void clickQuickAction(String label) {
        // The popup is a PopupWindow, so the dialog lookup used elsewhere would not see it.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup.getContentView();
        View target = findText(root, label);
        if (target == null) {
            throw new AssertionError("no " + label + " in the popup: " + TestSupport.text(root));
        }
        // The matched text view may have no listener, so the walk climbs to the first clickable
        // ancestor; if there is none it stops at the top view and clicks that.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        TestSupport.settle();
    }

    private static View findText(View v, String label) {
        // An exact match of the text's characters, not a substring, so "2" matches only a view
        // whose whole text is "2"; pre-order makes the first match in child order win.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
