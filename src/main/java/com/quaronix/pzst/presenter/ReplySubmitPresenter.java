/*
 * Sends a reply through ApiClient.addPost on an IO thread and reports the outcome to the attached
 * view on the main thread. The subscription is kept in the inherited disposables. A response that
 * checkResponse flags is thrown as ApiException from handleReplyResult. RxJava's lambda subscriber
 * then routes that exception to handleReplyError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.ReplySubmitView;

/**
 * Sends a reply through addPost and reports success through showReplySubmitted.
 */
public class ReplySubmitPresenter extends BasePresenter<ReplySubmitView> {

    public void submitReply(Integer topicId, Integer fromCommentId, Integer toCommentId, Integer toReplyId, String text) {
        // The IDs are boxed Integers, so a null passes to addPost unchanged.
        disposables.add(ApiClient.getInstance().addPost(topicId, fromCommentId, toCommentId, toReplyId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleReplyResult, this::handleReplyError));
    }

    /**
     * saveConfig runs before the check, so flagged responses are saved too.
     */
    private void handleReplyResult(BaseDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showReplySubmitted();
    }

    /**
     * Receives both stream failures and the ApiException thrown above. showError runs before the
     * view's own callback.
     */
    private void handleReplyError(Throwable throwable) {
        showError(throwable);
        view.showReplySubmitError(throwable);
    }

}
