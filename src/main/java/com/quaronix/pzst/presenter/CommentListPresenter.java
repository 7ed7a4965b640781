/*
 * Loads one page of comments for a post and hands the Page to the view. The response passes
 * saveConfig and then checkResponse. A rejected code is thrown as an ApiException built from the
 * response's message and code, so handlePageDataError both runs showError and tells the view.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.CommentListView;

public class CommentListPresenter extends BasePresenter<CommentListView> {

    private void handlePageData(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showComments((Page) data.getData());
    }

    private void handlePageDataError(Throwable error) {
        showError(error);
        view.showCommentError(error);
    }

    /**
     * postId, page and order are passed to getCommentPage unchanged; no range is checked here.
     */
    public void loadPageData(int postId, int page, int order) {
        disposables.add(ApiClient
                .getInstance()
                .getCommentPage(postId, page, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePageData, this::handlePageDataError));
    }
}
