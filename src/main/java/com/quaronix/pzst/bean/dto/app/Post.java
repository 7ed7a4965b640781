/*
 * Carries one record's flags, counters, text, timestamps and links to Topic and Ref objects as a
 * mutable JavaBean with the implicit no-argument constructor and one getter and setter per field.
 * No method does more than read or write its field, so nothing validates, converts or keeps
 * related fields in step. Because it implements Serializable, writing a Post with Java object
 * serialization also writes every non-null Topic and Ref it holds. That write throws
 * NotSerializableException if any referenced object's class is not Serializable.
 */
package com.quaronix.pzst.bean.dto.app;

import java.io.Serializable;
import java.util.List;

public class Post implements Serializable {

    /**
     * Each flag is false on a new instance and stays false until its setter runs.
     */
    private boolean del;
    private boolean hot;
    private boolean top;
    private boolean verify;

    /**
     * Primitive ints default to 0, so an id or count that was never set reads as 0 rather than as
     * absent, and no setter rejects negative values.
     */
    private int accountId;
    private String avatar;
    private int commentCount;
    private String content;
    private String cover;//封面
    /**
     * Timestamps are plain strings with no parsing or format check, so any text, including null,
     * is stored and returned unchanged.
     */
    private String createdAt;
    private String fromLink;
    private int fromType;
    private int id;
    /**
     * imageList and images are separate fields: setting one never updates the other, so callers
     * must fill whichever form they later read.
     */
    private List<String> imageList;
    private String images;
    private int likeCount;
    /**
     * refIds and refList are independent in the same way; nothing derives the list from the string
     * or the string from the list.
     */
    private String refIds;
    private List<Ref> refList;
    private int refType;//关联
    private String summary;
    private String title;
    /**
     * topicId, topicIds, topicList and topic are four unrelated slots; for example, setTopic(t)
     * leaves topicId at its old value, which may still be 0.
     */
    private int topicId;
    private String topicIds;
    private List<Topic> topicList;//对象
    private String updatedAt;
    private String username;
    private int viewCount;
    private Topic topic;

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFromLink() {
        return fromLink;
    }

    public int getFromType() {
        return fromType;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it returns null until setImageList runs.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getRefIds() {
        return refIds;
    }

    public List<Ref> getRefList() {
        return refList;
    }

    public int getRefType() {
        return refType;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Topic getTopic() {
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isDel() {
        return del;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setFromLink(String fromLink) {
        this.fromLink = fromLink;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setRefIds(String refIds) {
        this.refIds = refIds;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are seen
     * through getRefList.
     */
    public void setRefList(List<Ref> refList) {
        this.refList = refList;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
