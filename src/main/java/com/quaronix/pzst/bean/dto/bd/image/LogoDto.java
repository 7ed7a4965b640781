/*
 * Holds one logo match: the brand name and its probability.
 */
package com.quaronix.pzst.bean.dto.bd.image;

public class LogoDto {
    private String name;
    private double probability;

    public String getName() {
        return name;
    }

    public double getProbability() {
        return probability;
    }
}
