/*
 * Holds an id, a name, several int counts and a useable flag as a mutable bean. The only
 * constructor takes id and name, so Java supplies no no-argument constructor. The counts start at
 * 0 and useable starts at false until their setters run.
 */
package com.quaronix.pzst.bean.dto.app;

public class Server {

    private boolean useable;
    private int awardCount;
    private int count;
    private int id;
    private int leftCount;
    private String name;
    private int vipCount;

    /**
     * id and name can still be changed later through setId and setName, and nothing ties leftCount
     * to count or vipCount.
     */
    public Server(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public String getName() {
        return name;
    }

    public int getVipCount() {
        return vipCount;
    }

    public boolean isUseable() {
        return useable;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseable(boolean useable) {
        this.useable = useable;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }
}
