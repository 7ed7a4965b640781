/*
 * Callbacks for one comment and a page of its replies, with separate Throwable callbacks for the
 * comment and for the replies.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.bean.dto.app.Page;

public interface CommentReplyView extends BaseView{
    void showComment(Comment data);

    void showReplies(Page<CommentReply> data);

    void showCommentError(Throwable throwable);

    void showReplyLoadError(Throwable throwable);
}
