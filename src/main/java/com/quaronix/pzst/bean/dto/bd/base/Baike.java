/*
 * Holds a description, a link URL and an image URL. Its static readers accept a null instance and
 * empty values, so callers can use the result without checks of their own.
 */
package com.quaronix.pzst.bean.dto.bd.base;

import com.blankj.utilcode.util.StringUtils;

public class Baike {

    private String description;
    private String baike_url;
    private String image_url;

    /**
     * Returns def when bk is null or StringUtils.isEmpty holds for the image URL. Otherwise returns the stored
     * URL.
     */
    public static String getImageUrl(Baike bk, String def) {
        return bk != null && !StringUtils.isEmpty(bk.getImage_url()) ? bk.getImage_url() : def;
    }

    /**
     * Returns the description, or an empty string when bk is null or its description is null or
     * empty; unlike getImageUrl, the caller cannot choose the fallback.
     */
    public static String getDesc(Baike bk) {
        return bk != null && !StringUtils.isEmpty(bk.getDescription()) ? bk.getDescription() : "";
    }

    /**
     * Same rule as getDesc applied to baike_url: a null bk, or a null or empty URL, yields an
     * empty string.
     */
    public static String getBaikeUrl(Baike bk) {
        return bk != null && !StringUtils.isEmpty(bk.getBaike_url()) ? bk.getBaike_url() : "";
    }

    public String getBaike_url() {
        return baike_url;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setBaike_url(String baike_url) {
        this.baike_url = baike_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
