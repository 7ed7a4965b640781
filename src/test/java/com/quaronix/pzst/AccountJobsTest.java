/*
 * Drives the login, my-center and account-settings screens under Robolectric, checking both what
 * the screens show and what TestSupport's server received or now holds. Each test first calls
 * TestSupport.server() and clears AccountPrefs, so no login carries over between tests. Accounts
 * come from the login/reg call or TestSupport.register; the nanoTime suffixes keep names distinct
 * on the one server the whole run shares. Helpers fill the login form, find a list item by its
 * title or the first EditText in a view tree, and rename through the settings dialog.
 */
package com.quaronix.pzst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.ui.activity.AccountSettingsActivity;
import com.quaronix.pzst.ui.activity.LoginActivity;
import com.quaronix.pzst.ui.activity.MyCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Login and register, my center, account settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Receives what the login screen posts on the bus. */
    public static class LoginListener {
        /**
         * Set by RxBus on the main thread when an Account is posted under the login-success tag.
         */
        Account account;

        @Subscribe(tags = {@Tag("tag_login_success")}, thread = EventThread.MAIN_THREAD)
        public void onLogin(Account a) {
            account = a;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
        AccountPrefs.getInstance().clear();
    }

    private static String md5(String s) {
        // Lower-cased so the hash compares equal to the lower-cased form value read back from the
        // server.
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }

    private static LoginActivity submit(LoginActivity a, String name, String password) {
        ((EditText) a.findViewById(R.id.edit_username)).setText(name);
        ((EditText) a.findViewById(R.id.edit_password)).setText(password);
        TestSupport.settle();
        a.findViewById(R.id.commit_btn).performClick();
        return a;
    }

    @Test
    public void loginSendsTheMd5AndPostsLoginSuccess() {
        // The suffix keeps the name new on the shared server, which refuses a name that is already
        // taken.
        String name = "j22a" + System.nanoTime() % 100000;
        // Registers directly on the server, with the password hashed the same way the login screen
        // is expected to send it.
        TestSupport.call("login/reg", "username=" + name + "&password=" + md5("secret1"));
        LoginListener bus = new LoginListener();
        RxBus.get().register(bus);
        LoginActivity a = submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, "secret1");
        TestSupport.await(a::isFinishing);
        RxBus.get().unregister(bus);

        // The server must have received the hash, not the typed password.
        assertEquals(md5("secret1"), TestSupport.server().lastForm("/app/login").get("password").toLowerCase());
        // Result 1 after a successful login, as opposed to 2 when the screen is closed without
        // one, checked below.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(name, bus.account.getUsername());
        assertEquals(bus.account.getId(), AccountPrefs.getInstance().getId());
        assertTrue(AccountPrefs.getInstance().isLoggedIn());
        assertEquals("登录成功", TestSupport.toast());
    }

    @Test
    public void loginAndRegisterRefuseBadInput() {
        String name = "j22b" + System.nanoTime() % 100000;
        TestSupport.call("login/reg", "username=" + name + "&password=" + md5("secret1"));
        LoginActivity a = submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, "wrong12");
        // A wrong password must leave the screen open, the progress dialog closed and no one
        // logged in.
        TestSupport.await(() -> "用户名或密码错误".equals(TestSupport.toast()));
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountPrefs.getInstance().isLoggedIn());

        // Switches to the register form, which brings in the confirm-password field.
        a.findViewById(R.id.switch_view).performClick();
        TestSupport.settle();
        ((EditText) a.findViewById(R.id.edit_confirm_password)).setText("other12");
        // The one-character name is refused for its length before the mismatched confirmation is
        // reported.
        submit(a, "x", "secret1");
        assertEquals("用户名长度需要在2-15个字符之间哦", TestSupport.toast());
        submit(a, "abc", "secret1");
        assertEquals("两次输入的密码不一致哦", TestSupport.toast());
        ((EditText) a.findViewById(R.id.edit_confirm_password)).setText("secret1");
        // With matching passwords the existing name reaches the server, which refuses it as taken.
        submit(a, name, "secret1");
        TestSupport.await(() -> "用户名已存在".equals(TestSupport.toast()));
        assertFalse(AccountPrefs.getInstance().isLoggedIn());

        // Third-party login ends in the share service's failure: no account, the spinner closes.
        TestSupport.settle();
        a.findViewById(R.id.qqLogin).performClick();
        assertEquals("QQ登录失败", TestSupport.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.settle();
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
        // Closing without logging in gives result 2.
        assertEquals(2, shadowOf(a).getResultCode());
        TestSupport.settle();
    }

    @Test
    public void myCenterShowsTheAccountAndLogsOut() {
        String name = TestSupport.register();
        String token = AccountPrefs.getInstance().getToken();
        // 牡丹, not 玫瑰: the one server of the run lists every account's photos on a plant's page,
        // and EncyclopediaJobsTest checks that the rose's page has none.
        TestSupport.call("plant/id/add", "token=" + token + "&name=%E7%89%A1%E4%B8%B9&prob=90&uploadKey=seed/idlog-1.png");
        MyCenterActivity c = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TextView username = c.findViewById(R.id.username_view);
        TestSupport.await(() -> name.contentEquals(username.getText()));
        // A fresh account is not a member, so the button offers to open a membership.
        assertEquals("开通会员", ((TextView) c.findViewById(R.id.open_btn)).getText().toString());
        // The recent services and plants of the account.
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.server_recycler_view)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.flower_recycler_view)).getAdapter().getItemCount());
        assertTrue(c.findViewById(R.id.latest_flower_container).isShown());

        c.findViewById(R.id.btn_logout).performClick();
        TestSupport.await(c::isFinishing);
        assertFalse(AccountPrefs.getInstance().isLoggedIn());
        // After logout the server must answer the old token with code 4020004.
        assertEquals(4020004, TestSupport.call("my", "token=" + token).get("code").getAsInt());
    }

    @Test
    public void myCenterWithoutLoginOpensLoginAndClosesWhenItIsLeft() {
        MyCenterActivity c = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // Without a login, the center starts LoginActivity for a result by itself.
        TestSupport.await(() -> shadowOf(c).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Sending back result 2, the close result, must finish the center as well.
        shadowOf(c).receiveResult(login, 2, null);
        assertTrue(c.isFinishing());
    }

    @Test
    public void accountSettingsRenameUploadAvatarAndDeleteAccount() throws Exception {
        String name = TestSupport.register();
        AccountSettingsActivity s = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        QMUICommonListItemView nickname = nicknameItem(s);
        TestSupport.await(() -> name.contentEquals(nickname.getDetailText()));
        assertTrue(find(s.getWindow().getDecorView(), "开通会员") != null); // conf showpay=1

        // A taken name is refused by the server and leaves the stored one.
        rename(nickname, "花友小林");
        TestSupport.await(() -> "用户名已存在".equals(TestSupport.toast()));
        assertEquals(name, AccountPrefs.getInstance().getUsername());
        // Appending a character gives a name that is still free.
        String renamed = name + "x";
        rename(nickname, renamed);
        TestSupport.await(() -> renamed.contentEquals(nickname.getDetailText()));
        assertEquals(renamed, AccountPrefs.getInstance().getUsername());

        // The cropped picture comes back from the crop screen; it is uploaded and set as the avatar.
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), Base64Png.RED_PIXEL);
        // Request 5, result 6 and the crop-path extra are what the settings screen takes as a
        // finished crop.
        shadowOf(s).callOnActivityResult(5, 6, new Intent().putExtra("result_key_crop_image_path", png.getPath()));
        TestSupport.await(() -> AccountPrefs.getInstance().getAvatar().contains("/user/avatar/"));
        String avatar = AccountPrefs.getInstance().getAvatar();
        // The stored avatar URL must hold the account id under the user/avatar path of the media
        // host.
        assertTrue(avatar, avatar.startsWith("http://media.example/user/avatar/" + AccountPrefs.getInstance().getId() + "/"));
        assertEquals("头像修改成功", TestSupport.toast());

        s.findViewById(R.id.delete_account).performClick();
        // Confirms the deletion in the dialog.
        TestSupport.clickInDialog("确定");
        TestSupport.await(s::isFinishing);
        assertFalse(AccountPrefs.getInstance().isLoggedIn());
        // The deleted account can no longer log in: the server answers with the wrong-credentials
        // message.
        assertEquals("用户名或密码错误", TestSupport.call("login", "username=" + renamed + "&password=" + md5("123456")).get("msg").getAsString());
    }

    private static QMUICommonListItemView nicknameItem(Activity s) {
        // Looked up by its title text anywhere in the window.
        return find(s.getWindow().getDecorView(), "昵称");
    }

    private static QMUICommonListItemView find(android.view.View v, String title) {
        // Depth-first, in child order: returns the first item whose title matches, or null.
        if (v instanceof QMUICommonListItemView && title.contentEquals(((QMUICommonListItemView) v).getText())) {
            return (QMUICommonListItemView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                QMUICommonListItemView f = find(((android.view.ViewGroup) v).getChildAt(i), title);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void rename(QMUICommonListItemView item, String name) {
        TestSupport.settle();
        item.performClick();
        // The rename dialog is the latest one shown after the click, and its first EditText takes
        // the new name.
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = findEdit(d.getWindow().getDecorView());
        edit.setText(name);
        TestSupport.clickInDialog("提交");
    }

    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** A 1x1 PNG for the avatar upload. */
    private static final class Base64Png {
        /**
         * Decoded once when the class loads; the bytes are written to a temporary file that is
         * passed back as the crop result.
         */
        static final byte[] RED_PIXEL = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    }
}
