/*
 * Submits a comment on a topic, first uploading an attached image when there is one. For an
 * upload, the string data from getAppVersion serves as the token. The image goes to a remote path
 * built from the account id and the current time. The key in the upload reply, prefixed with the
 * media host, becomes the image URL that saveComment sends. Upload failures and save failures both
 * end in showCommentSubmitError, so the view cannot tell them apart through that callback.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.UploadDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.CommentSubmitView;

public class CommentSubmitPresenter extends BasePresenter<CommentSubmitView> {

    private void uploadCommentImage(final int topicId, final int parentId, final String imagePath, final String text) {
        disposables.add(ApiClient.getInstance().getAppVersion()
                .flatMap((DataDTO<String> res) -> {
                    String token;
                    // Needs code 0 and data that StringUtils.isEmpty rejects; otherwise the upload never starts.
                    if (res.getCode() == 0 && !StringUtils.isEmpty(res.getData())) {
                        token = res.getData();
                    } else {
                        throw new ApiException(res.getMsg(), res.getCode());
                    }
                    int accountId = AccountPrefs.getInstance().getId();
                    long nowTime = System.currentTimeMillis();
                    String extend = AppHelper.getFileExtension(imagePath);
                    // Account 7, time 1234 and extension png give comment/image/7/1234.png.
                    String remotePath = String.format("comment/image/%d/%d.%s", accountId, nowTime, extend);
                    return ApiClient.getInstance().uploadImage(token, imagePath, remotePath);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (UploadDTO res) -> handleUploadResult(topicId, parentId, text, res),
                        this::handleUploadError));
    }

    private void handleUploadResult(int topicId, int parentId, String text, UploadDTO response) throws ApiException {
        // An error field that StringUtils.isEmpty rejects fails the upload with code 1, and the comment is not
        // saved.
        if (!StringUtils.isEmpty(response.getError())) {
            throw new ApiException(response.getError(), 1);
        }
        String url = String.format("%s%s", "http://media.example/", response.getKey());
        this.saveComment(topicId, parentId, text, url);
    }

    private void handleUploadError(Throwable throwable) {
        showError(throwable);
        view.showCommentSubmitError(throwable);
    }

    public void submitComment(final int topicId, final int parentId, final String imagePath, final String text) {
        // When StringUtils.isTrimEmpty rejects the path, an upload runs first. Otherwise the comment is saved with
        // imagePath passed unchanged as the image URL.
        if (!StringUtils.isTrimEmpty(imagePath)) {
            uploadCommentImage(topicId, parentId, imagePath, text);
        } else {
            saveComment(topicId, parentId, text, imagePath);
        }

    }

    /**
     * Public, so a caller that already holds an image URL can save without an upload. imageUrl
     * goes to the server exactly as given.
     */
    public void saveComment(final int topicId, final int parentId, String text, String imageUrl) {
        // submitComment takes parentId before topicId, the reverse of this method's parameter
        // order.
        disposables.add(ApiClient.getInstance().submitComment(parentId, topicId, text, imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleSaveResult,
                        this::handleSaveError));
    }

    private void handleSaveResult(BaseDTO response) throws ApiException {
        saveConfig(response);
        // A flagged reply is thrown so that handleSaveError runs instead of showCommentSubmitted.
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showCommentSubmitted();
    }

    private void handleSaveError(Throwable throwable) {
        showError(throwable);
        view.showCommentSubmitError(throwable);
    }

}
