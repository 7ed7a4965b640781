/*
 * Extends PlantDivision with a list of child divisions and a list of Plant entries. The children
 * are plain PlantDivision objects, so each instance carries one level of nesting, and both lists
 * are stored by reference.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class PlantDivisionDetail extends PlantDivision {
    private List<PlantDivision> children;
    private List<Plant> plants;

    public List<PlantDivision> getChildren() {
        return children;
    }

    public List<Plant> getPlants() {
        return plants;
    }

    public void setChildren(List<PlantDivision> children) {
        this.children = children;
    }

    public void setPlants(List<Plant> plants) {
        this.plants = plants;
    }
}
