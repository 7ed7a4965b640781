/*
 * Holds one note group as the server sends it: id, name and count.
 */
package com.quaronix.pzst.bean.dto.app;

public class NoteGroup {
    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
