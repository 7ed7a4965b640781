/*
 * Mutable record of one plant entry with its own id, a plantId, an image string, an int prob, a
 * tag and a creation time. All are read and written through plain accessors.
 */
package com.quaronix.pzst.bean.dto.app;

public class LatestPlant {
    private String createdAt;
    private int id;
    private String image;
    private int plantId;
    /**
     * prob is an int, so a fractional value has to be converted before it is set. This class
     * enforces no range on it.
     */
    private int prob;
    /**
     * Tag and createdAt are plain strings kept as given.
     */
    private String tag;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPlantId() {
        return plantId;
    }

    public int getProb() {
        return prob;
    }

    public String getTag() {
        return tag;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
