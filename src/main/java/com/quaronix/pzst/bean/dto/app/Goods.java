/*
 * Holds one goods item for sale as the server sends it: id, name, thumbnail, summary and two
 * prices.
 */
package com.quaronix.pzst.bean.dto.app;

public class Goods {
    private int id;
    private String name;
    private String thumbnail;
    /**
     * Both prices are doubles, in whatever unit the server uses.
     */
    private double price;
    private double originPrice;
    private String summary;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public String getSummary() {
        return summary;
    }
}
