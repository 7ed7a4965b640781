/*
 * Holds a user account as the server sends it: id, name, avatar, phone, token and creation time,
 * with getters only.
 */
package com.quaronix.pzst.bean.dto.app;

public class Account {
    private int id;
    private String username;
    private String avatar;
    private String phone;
    /**
     * The account's token, kept as a plain string.
     */
    private String token;
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
