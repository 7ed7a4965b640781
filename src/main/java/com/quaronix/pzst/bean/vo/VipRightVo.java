package com.quaronix.pzst.bean.vo;

/**
 * One VIP right: its name and icon.
 */
public class VipRightVo {

    private String name;
    private int res;

    public VipRightVo(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
