/*
 * Stores one record's flags, counters, text, timestamps and a linked Ref as a serializable,
 * mutable JavaBean with the implicit no-argument constructor. The accessors only read or write
 * their own field, so nothing validates values or keeps linked fields consistent. Java
 * serialization of a Topic also writes its Ref, if one is set, and needs that object's class to be
 * Serializable.
 */
package com.quaronix.pzst.bean.dto.app;

import java.io.Serializable;

public class Topic implements Serializable {

    /**
     * close and sys start false, and isClose and isSys return them unchanged.
     */
    private boolean close;
    private boolean sys;

    private int commentCount;
    /**
     * cover and listCover are separate strings; setting one leaves the other null or at its old
     * value.
     */
    private String cover;//封面
    private String createdAt;
    private String desc;
    /**
     * hotIndex, postCount, commentCount and viewCount are plain ints that default to 0, with no
     * range check or ordering logic.
     */
    private int hotIndex;
    private int id;
    private String listCover;
    private int postCount;
    /**
     * ref, refId and refType are set independently: setRef copies no id or type into refId or
     * refType, so the three can disagree.
     */
    private Ref ref;//关联对象
    private int refId;//关联id
    private int refType;//关联类型
    /**
     * sysType and type are unconstrained ints, and any value is accepted, including 0 on a fresh
     * object.
     */
    private int sysType;
    private String title;
    private int type;
    private String updatedAt;
    private int viewCount;

    public int getCommentCount() {
        return commentCount;
    }

    public String getCover() {
        return cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public int getHotIndex() {
        return hotIndex;
    }

    public int getId() {
        return id;
    }

    public String getListCover() {
        return listCover;
    }

    public int getPostCount() {
        return postCount;
    }

    public Ref getRef() {
        return ref;
    }

    public int getRefId() {
        return refId;
    }

    public int getRefType() {
        return refType;
    }

    public int getSysType() {
        return sysType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isSys() {
        return sys;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHotIndex(int hotIndex) {
        this.hotIndex = hotIndex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListCover(String listCover) {
        this.listCover = listCover;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setRef(Ref ref) {
        this.ref = ref;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public void setSys(boolean sys) {
        this.sys = sys;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
