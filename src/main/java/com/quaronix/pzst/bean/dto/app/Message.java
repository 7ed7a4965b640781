/*
 * Holds one user message as the server sends it: sender name and avatar, text, link, a read flag
 * and creation time.
 */
package com.quaronix.pzst.bean.dto.app;

public class Message {
    private int id;
    private String content;
    private String avatar;
    private String username;
    private String link;
    private boolean read;
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getLink() {
        return link;
    }

    public boolean isRead() {
        return read;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The only setter here, so the read flag can be flipped on the device after loading without a
     * new fetch.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
