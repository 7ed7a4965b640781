/*
 * Holds one general candidate: a keyword, a root string, a double score and an optional Baike
 * record that carries extra text, a link and an image.
 */
package com.quaronix.pzst.bean.dto.bd.image;

import com.quaronix.pzst.bean.dto.bd.base.Baike;

public class GeneralDto {
    private Baike baike_info;
    private String keyword;
    private String root;
    /**
     * Primitive double, so an unset score reads 0.0 and cannot be told apart from a real zero.
     */
    private double score;

    public Baike getBaike_info() {
        return baike_info;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRoot() {
        return root;
    }

    public double getScore() {
        return score;
    }

    public void setBaike_info(Baike baike_info) {
        this.baike_info = baike_info;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
