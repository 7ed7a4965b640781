/*
 * Holds one node of a plant classification as the server sends it: id, name, parent id and parent
 * node.
 */
package com.quaronix.pzst.bean.dto.app;

public class PlantDivision {
    private int id;
    private String name;
    private int pId;
    /**
     * The same type nested in itself, so the parents form a chain that ends at a null parent.
     */
    private PlantDivision parent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getpId() {
        return pId;
    }

    public PlantDivision getParent() {
        return parent;
    }
}
