/*
 * Holds one entry from a user's recognition log: log id, server id and name, image, tag and
 * creation time.
 */
package com.quaronix.pzst.bean.dto.app;

public class ServerLog {
    private int id;
    private int sId;
    private String sName;
    private String image;
    private String tag;
    private String createdAt;

    public int getId() {
        return id;
    }

    /**
     * The lowercase s after get matches the field name sId as it is written.
     */
    public int getsId() {
        return sId;
    }

    public String getsName() {
        return sName;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
