/*
 * Keeps the signed-in account in the "name_pref_account" preference file through PrefsStore. save
 * copies an Account in, the getters read fields back with empty or zero defaults, and clear drops
 * the session fields. getInstance returns one lazily created instance, and login state comes from
 * the stored token rather than from memory.
 */
package com.quaronix.pzst.common.image;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaronix.pzst.bean.dto.app.Account;

public class AccountPrefs {
    private static AccountPrefs instance;

    private AccountPrefs() {
    }

    public static AccountPrefs getInstance() {
        if (instance == null) {
            instance = new AccountPrefs();
        }
        return instance;
    }

    /**
     * Writes the defaults, then removes the id, token, phone and createdAt keys; username and
     * avatar stay stored and survive clear().
     */
    public void clear() {
        setId(0);
        setToken("");
        setPhone("");
        setCreatedAt("");

        PrefsStore.remove("name_pref_account", "id");
        PrefsStore.remove("name_pref_account", "token");
        PrefsStore.remove("name_pref_account", "phone");
        PrefsStore.remove("name_pref_account", "createdAt");
    }

    public String getAvatar() {
        return PrefsStore.getString("name_pref_account", "avatar"
                , "");
    }

    public void setAvatar(String str) {
        PrefsStore.putString("name_pref_account", "avatar", str);
    }

    public int getId() {
        return PrefsStore.getInt("name_pref_account", "id"
                , 0);
    }

    public void setId(int id) {
        PrefsStore.putInt("name_pref_account", "id", id);
    }

    public void setPhone(String str) {
        PrefsStore.putString("name_pref_account", "phone", str);
    }

    public String getCreatedAt() {
        return PrefsStore.getString("name_pref_account",
                "createdAt", "");
    }

    public void setCreatedAt(String str) {
        PrefsStore.putString("name_pref_account",
                "createdAt", str);
    }

    public String getToken() {
        return PrefsStore.getString("name_pref_account",
                "token", "");
    }

    public void setToken(String str) {
        PrefsStore.putString("name_pref_account",
                "token", str);
    }

    public String getUsername() {
        return PrefsStore.getString("name_pref_account",
                "username",
                "");
    }

    public void setUsername(String str) {
        PrefsStore.putString("name_pref_account",
                "username", str);
    }

    /**
     * Logged in means a non-empty token is stored; clear() removes the token, which makes this
     * false.
     */
    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * A createdAt that fails the StringUtils.isTrimEmpty check counts as expired.
     */
    public boolean isExpired() {
        String createAt = getCreatedAt();
        if (StringUtils.isTrimEmpty(createAt)) {
            return true;
        }
        // time span to now in hours
        long hours = TimeUtils.getTimeSpanByNow(createAt, 3600000);
        return hours > -72;
    }

    public void save(Account account) {
        setId(account.getId());
        setUsername(account.getUsername());
        setAvatar(account.getAvatar());
        setPhone(account.getPhone());
        // createdAt is written only when StringUtils.isTrimEmpty is false for the incoming value and true for the
        // stored one. Token is written only when StringUtils.isEmpty is false for it.
        if (!StringUtils.isTrimEmpty(account.getCreatedAt()) && StringUtils.isTrimEmpty(getCreatedAt())) {
            setCreatedAt(account.getCreatedAt());
        }
        if (!StringUtils.isEmpty(account.getToken())) {
            setToken(account.getToken());
        }
    }
}
