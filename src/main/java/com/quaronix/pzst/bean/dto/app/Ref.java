package com.quaronix.pzst.bean.dto.app;

import java.io.Serializable;

/**
 * An object a post or topic refers to (post, plant, topic or server, by the holder's refType).
 */
public class Ref implements Serializable {
    private int id;
    private String name;
    private String cover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
