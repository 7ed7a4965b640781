/*
 * Holds one food match: name, calorie value, a has-calorie flag, probability and its encyclopedia
 * entry.
 */
package com.quaronix.pzst.bean.dto.bd.image;

import com.quaronix.pzst.bean.dto.bd.base.Baike;

public class FoodDto {
    private String name;
    private int calorie;
    /**
     * A separate flag from calorie. The class does not link the two, so check this flag before
     * reading calorie.
     */
    private boolean has_calorie;
    private double probability;
    private Baike baike_info;

    public String getName() {
        return name;
    }

    public int getCalorie() {
        return calorie;
    }

    public boolean isHas_calorie() {
        return has_calorie;
    }

    public double getProbability() {
        return probability;
    }

    public Baike getBaike_info() {
        return baike_info;
    }
}
