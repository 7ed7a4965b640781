/*
 * Callbacks for a page of comments or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.Page;

public interface CommentListView extends BaseView{
    void showCommentError(Throwable throwable);

    void showComments(Page<Comment> page);
}
