/*
 * Holds one home-screen pop-up as the server sends it: id, name, type, a show flag, a link and a
 * description.
 */
package com.quaronix.pzst.bean.dto.app;

public class HomePop {
    private int id;
    private String name;
    private int type;
    private boolean show;
    private String link;
    private String desc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
