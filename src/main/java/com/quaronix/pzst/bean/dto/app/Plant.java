/*
 * Mutable record of a plant: a numeric id and divId, several names, text fields for value, story,
 * poetry and summary, a cover and a baike URL string, a year and two timestamps. Every field is
 * private with one getter and one setter that read or write it directly, with no validation or
 * derived values.
 */
package com.quaronix.pzst.bean.dto.app;

public class Plant  {
    private String alias;
    /**
     * Held as a string and not checked for URL form here.
     */
    private String baikeUrl;
    private String chiefValue;
    private String cover;
    private String createdAt;
    /**
     * divId is a bare int; this class holds no reference to the division object itself, which
     * PlantDetail adds separately.
     */
    private int divId;
    private String enName;
    private String flowerLan;
    /**
     * Defaults to 0 when unset.
     */
    private int id;
    private String latiName;
    private String name;
    private String poetry;
    private String story;
    private String summary;
    /**
     * Both timestamps are strings and are not parsed or compared here.
     */
    private String updatedAt;
    /**
     * year is a String, not a number, so it is kept exactly as given and no arithmetic or range
     * check applies.
     */
    private String year;

    public String getAlias() {
        return alias;
    }

    public String getBaikeUrl() {
        return baikeUrl;
    }

    public String getChiefValue() {
        return chiefValue;
    }

    public String getCover() {
        return cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDivId() {
        return divId;
    }

    public String getEnName() {
        return enName;
    }

    public String getFlowerLan() {
        return flowerLan;
    }

    public int getId() {
        return id;
    }

    public String getLatiName() {
        return latiName;
    }

    public String getName() {
        return name;
    }

    public String getPoetry() {
        return poetry;
    }

    public String getStory() {
        return story;
    }

    public String getSummary() {
        return summary;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getYear() {
        return year;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBaikeUrl(String baikeUrl) {
        this.baikeUrl = baikeUrl;
    }

    public void setChiefValue(String chiefValue) {
        this.chiefValue = chiefValue;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDivId(int divId) {
        this.divId = divId;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFlowerLan(String flowerLan) {
        this.flowerLan = flowerLan;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatiName(String latiName) {
        this.latiName = latiName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoetry(String poetry) {
        this.poetry = poetry;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
