package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;

import java.util.List;

/**
 * A draft arrives both as a Post and as editable blocks. Load, save and general errors are
 * reported separately.
 */
public interface DraftView extends BaseView{
    void showDraftLoadError(Throwable throwable);

    void showDraftSaveError(Throwable throwable);

    void showDraft(Post draft);

    void showDraftBlocks(List<DraftEditBlock> blocks);

    void showDraftError(Throwable throwable);

    void showDraftComments(List<Comment> data);
}
