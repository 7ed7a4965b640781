/*
 * Describes one permission entry: its identifier string, a display name, a description, whether it
 * is granted and whether it is required. It implements Serializable so an instance can be passed
 * wherever Java serialization is used, and every field is a String or a boolean.
 */
package com.quaronix.pzst.bean.vo;

import java.io.Serializable;

public class PermissionVo implements Serializable {

    private String permission;
    private String name;
    private String desc;
    /**
     * Starts false under both constructors and changes only through setGranted.
     */
    private boolean isGranted;
    private boolean isNecessary;

    /**
     * Leaves isNecessary and isGranted false; use the four-argument constructor or setNecessary to
     * mark the permission as required.
     */
    public PermissionVo(String permission, String name, String desc) {
        this.permission = permission;
        this.name = name;
        this.desc = desc;
    }

    public PermissionVo(String permission, String name, String desc, boolean isNecessary) {
        this.permission = permission;
        this.name = name;
        this.desc = desc;
        this.isNecessary = isNecessary;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return isGranted;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGranted(boolean granted) {
        isGranted = granted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
