package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.RetryView;

/**
 * Sends an edit through addPost and reports success by hiding the retry loading.
 */
public class CommentEditPresenter extends BasePresenter<RetryView> {

    public void submitEdit(Integer topicId, Integer fromCommentId, Integer toCommentId, Integer toReplyId, String text) {
        // The IDs are boxed Integers, so a null passes to addPost unchanged.
        disposables.add(ApiClient.getInstance().addPost(topicId, fromCommentId, toCommentId, toReplyId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEditResult, this::handleEditError));
    }

    private void handleEditResult(BaseDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.hideLoadingRetry();
    }

    private void handleEditError(Throwable throwable) {
        showError(throwable);
        view.showRetryError(throwable);
    }

}
