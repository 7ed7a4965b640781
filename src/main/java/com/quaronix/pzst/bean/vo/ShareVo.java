package com.quaronix.pzst.bean.vo;

import java.io.Serializable;

/**
 * What the share screen shares: type 0 text, 1 the app, 2 an image (with the sharer's name and
 * avatar and an optional text). Travels in an Intent extra, hence Serializable.
 */
public class ShareVo implements Serializable {

    private int type;
    private String text;
    private String image;
    private String avatar;
    private String username;

    public ShareVo(int type) {
        this.type = type;
    }

    public ShareVo(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
