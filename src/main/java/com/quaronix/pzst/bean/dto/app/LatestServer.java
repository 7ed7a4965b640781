package com.quaronix.pzst.bean.dto.app;

/**
 * A recent recognition of the account: the server id and the uploaded image.
 */
public class LatestServer {
    private int sId;
    private String image;

    public int getsId() {
        return sId;
    }

    public String getImage() {
        return image;
    }
}
