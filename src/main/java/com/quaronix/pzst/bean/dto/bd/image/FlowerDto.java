/*
 * Holds one flower match: name, score and its encyclopedia entry.
 */
package com.quaronix.pzst.bean.dto.bd.image;

import com.quaronix.pzst.bean.dto.bd.base.Baike;

public class FlowerDto {
    private String name;
    private double score;
    /**
     * The snake_case name matches the JSON key.
     */
    private Baike baike_info;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public Baike getBaike_info() {
        return baike_info;
    }
}
