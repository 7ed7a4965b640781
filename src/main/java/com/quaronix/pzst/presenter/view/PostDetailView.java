package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;

import java.util.List;

/**
 * A post arrives both as a Post and as editable blocks. Comment, image and post errors are
 * reported separately.
 */
public interface PostDetailView extends BaseView{
    void showPostCommentsError(Throwable throwable);

    void showPostImagesError(Throwable throwable);

    void showPost(Post post);

    void showPostBlocks(List<DraftEditBlock> blocks);

    void showPostError(Throwable throwable);

    void showPostComments(List<Comment> data);
}
