/*
 * Holds one vehicle candidate: a name, a year kept as text, a double score and an optional nested
 * Baike record.
 */
package com.quaronix.pzst.bean.dto.bd.image;

import com.quaronix.pzst.bean.dto.bd.base.Baike;

public class CarDto {
    private String name;
    private String year;
    private double score;
    /**
     * May be null; read it through the static Baike helpers such as Baike.getDesc, which turn a
     * null record into an empty string.
     */
    private Baike baike_info;

    public Baike getBaike_info() {
        return baike_info;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public String getYear() {
        return year;
    }

    public void setBaike_info(Baike baike_info) {
        this.baike_info = baike_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
