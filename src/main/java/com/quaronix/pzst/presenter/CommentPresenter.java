/*
 * Loads one comment and pages of its replies into a CommentReplyView. Both requests run on the IO
 * scheduler and deliver on the main thread. Each reply first goes through saveConfig, and a reply
 * that checkResponse flags is thrown as an ApiException. RxJava passes an exception thrown in the
 * success consumer to the error consumer, so the view gets either the data or the matching error
 * callback.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.CommentReplyView;

public class CommentPresenter extends BasePresenter<CommentReplyView> {


    private void handleCommentResult(DataDTO<Comment> response) throws ApiException {
        // saveConfig runs before the check, so it also receives replies that are then rejected.
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showComment(response.getData());
    }

    private void handleCommentError(Throwable throwable) {
        showError(throwable);
        view.showCommentError(throwable);
    }

    public void loadComment(int commentId) {
        disposables.add(ApiClient.getInstance().getCommentDetail(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentResult, this::handleCommentError));
    }

    private void handlePageResult(DataDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        // The raw DataDTO gives getData no type, so this cast depends on the replies endpoint
        // returning a Page; a ClassCastException here also ends in handlePageError.
        view.showReplies((Page) response.getData());
    }

    private void handlePageError(Throwable throwable) {
        showError(throwable);
        view.showReplyLoadError(throwable);
    }

    public void loadPage(int commentId, int pageIndex) {
        // pageIndex is passed through as given; this class keeps no paging state of its own.
        disposables.add(ApiClient.getInstance().getCommentReplies(commentId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePageResult, this::handlePageError));
    }

}
