/*
 * Mutable record of a single identification entry: its id, the accountId with username and avatar
 * strings, the plantId with an int prob, an image string, a creation time and an int sId. Each
 * field has one getter and one setter that copy nothing and check nothing.
 */
package com.quaronix.pzst.bean.dto.app;

public class PlantIdLog {
    private int accountId;
    private String avatar;
    private String createdAt;
    private int id;
    private String image;
    private int plantId;
    /**
     * prob is an int with default 0, so an unset value reads the same as an explicit 0.
     */
    private int prob;
    private String username;
    /**
     * The accessor pair is named getsId and setsId, with a lowercase s after the prefix. Renaming
     * it changes the property name that bean-style mappers derive from it.
     */
    private int sId;

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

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

    public String getUsername() {
        return username;
    }

    public int getsId() {
        return sId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }
}
