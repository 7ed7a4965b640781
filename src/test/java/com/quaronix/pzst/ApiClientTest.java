/*
 * Drives the ApiClient singleton against the replacement server and checks what reached each
 * endpoint and how the answers come back. setUp makes sure the shared server is in use and
 * registers an account before every test, so signed calls carry a real stored token. signed()
 * reads the server's last form for a path and re-derives the sign the same way for every backend
 * call. The last test points the app at a closed port and drives the note screen until it shows
 * its error state.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.EncryptUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.KV;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.net.ServerSetting;
import com.quaronix.pzst.ui.activity.NoteCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;

/** ApiClient as the presenters call it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * One shared client for all tests, the same instance the presenters get from getInstance().
     */
    private static final ApiClient API = ApiClient.getInstance();

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.register();
    }

    /** The form the server received at {@code path}, after checking that it carries the stored token and a valid sign. */
    private static Map<String, String> signed(String path) {
        // The TreeMap sorts the fields by key, which is the order the sign is computed over:
        // page=1 with token t gives "page=1&token=t".
        Map<String, String> form = new TreeMap<>(TestSupport.server().lastForm(path));
        assertEquals(AccountPrefs.getInstance().getToken(), form.get("token"));
        String sign = form.remove("sign");
        StringBuilder sb = new StringBuilder();
        // The first pair gets no "&" in front, and values go in raw, so a name such as "旅行 & 远方"
        // is signed with its literal ampersand.
        form.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v));
        assertEquals(EncryptUtils.encryptMD5ToString(sb.toString()), sign);
        // The token is dropped only after the sign check, because it is part of the signed string
        // but not one of the caller's fields.
        form.remove("token");
        return form;
    }

    @Test
    public void callsReachTheirEndpointWithFieldsTokenAndSign() {
        // NoteCenterPresenter.loadNotePage with key -1 (all groups) sends no group.
        assertEquals(0, API.getNotePage(1, null).blockingFirst().getCode());
        // A null group leaves groupId out of the form entirely, so only page remains.
        assertEquals(Map.of("page", "1"), signed("/app/my/note/list"));
        // NoteCenterPresenter.renameGroup: the name first, then the group.
        API.addNoteGroup("旅行 & 远方", 5).blockingFirst();
        assertEquals(Map.of("name", "旅行 & 远方", "groupId", "5"), signed("/app/my/note/group/update"));
        // NoteCenterPresenter/NoteEditPresenter.deleteNote: one note.
        API.likePost(7).blockingFirst();
        assertEquals(Map.of("noteId", "7"), signed("/app/my/note/delete"));
        // NoteCenterActivity's single move: only the note and its new group (NoteCenterPresenter.reorderNote).
        API.updateNoteState(7, 3).blockingFirst();
        assertEquals(Map.of("noteId", "7", "groupId", "3"), signed("/app/my/note/update"));
        // Recognition presenters (toggleSetting) ask for a service token.
        assertEquals(0, API.toggleSetting(1, false).blockingFirst().getCode());
        assertEquals(Map.of("serverId", "1", "share", "false"), signed("/app/server/token"));

        // Hosts other than the app's backend get neither token nor sign.
        API.getPoetyToken().blockingFirst();
        // The token endpoint is checked only for a missing sign, since signed() would fail there.
        assertNull(TestSupport.server().lastForm("/token").get("sign"));

        // Logged out, the token goes out empty and the server answers "login needed".
        AccountPrefs.getInstance().clear();
        // After clear() the token check in signed() still holds, because it compares against
        // whatever the cleared prefs now return.
        assertEquals(4020004, API.getAccountDetail().blockingFirst().getCode());
        assertEquals(Map.of("p", "0"), signed("/app/my"));
    }

    @Test
    public void responsesParseIntoTheCallersDtos() {
        // Eleven notes with a page size of 10 give exactly two pages: ten on the first and one on
        // the second.
        for (int i = 1; i <= 11; i++) {
            API.addPlantRecord(0, "笔记" + i, "", "[]", 0).blockingFirst();
        }
        DataDTO<Page<Note>> first = API.getNotePage(1, null).blockingFirst();
        assertTrue(first.getData().isFirstPage());
        assertFalse(first.getData().isLastPage());
        assertEquals(10, first.getData().getList().size());
        // Newest first: the last note created, "笔记11", heads page one, and "笔记1" is alone on page
        // two.
        assertEquals("笔记11", first.getData().getList().get(0).getTitle());
        Page<Note> second = API.getNotePage(2, null).blockingFirst().getData();
        assertEquals(2, second.getPageNumber());
        assertTrue(second.isLastPage());
        assertEquals("笔记1", second.getList().get(0).getTitle());
        String noteCount = null;
        // Keeps the value of the last "noteCount" entry in conf and stays null if there is none.
        for (KV kv : first.getConf()) {
            noteCount = "noteCount".equals(kv.getK()) ? kv.getV() : noteCount;
        }
        assertEquals("11", noteCount);
    }

    @Test
    public void anUnreachableServerEndsInTheScreensErrorState() throws Exception {
        // -1 makes the screen load every group, as in the first test.
        PrefsStore.putDefaultInt("key_selected_note_group_id", -1);
        int port;
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening there,
        // so requests are refused rather than left hanging.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            NoteCenterActivity c = Robolectric.buildActivity(NoteCenterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NoteCenterActivity.class)).setup().get();
            QMUIEmptyView empty = c.findViewById(R.id.empty_view);
            TestSupport.await(() -> TestSupport.text(empty).contains("加载失败"));
            assertEquals("应用发生未知错误", TestSupport.toast());
        } finally {
            // The property was overwritten above, so this goes back through TestSupport.server(),
            // as setUp does, before later tests run.
            TestSupport.server();
        }
    }
}
