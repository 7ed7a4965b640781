/*
 * Holds one comment as the server sends it: author id, name and avatar, text, an optional image,
 * update time and the replies under it.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class Comment {
    private int id;
    private int accountId;
    private String username;
    private String avatar;
    private String content;
    private String image;
    private String updatedAt;
    /**
     * replyCount is its own field and is never worked out from replyList, so the two need not
     * agree.
     */
    private int replyCount;
    private List<CommentReply> replyList;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<CommentReply> getReplyList() {
        return replyList;
    }
}
