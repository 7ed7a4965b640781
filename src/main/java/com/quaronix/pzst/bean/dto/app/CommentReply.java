/*
 * Holds one reply under a comment as the server sends it: its ids, the author's name and avatar,
 * the user replied to, the text and the update time.
 */
package com.quaronix.pzst.bean.dto.app;

public class CommentReply {
    private int id;
    private int commentId;
    private int accountId;
    private String username;
    private String avatar;
    private String toUsername;
    private String content;
    /**
     * replyType is a bare int, and no meanings for its values are defined here.
     */
    private int replyType;
    private String replyContent;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public int getCommentId() {
        return commentId;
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

    public String getToUsername() {
        return toUsername;
    }

    public String getContent() {
        return content;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
