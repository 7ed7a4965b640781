/*
 * Loads pages of system messages, marks them all read and fetches an unread count for
 * MessageListView. The page and mark-read calls use the shared pattern: saveConfig, then
 * checkResponse, then an ApiException on rejection. RxJava passes that exception to the error
 * handler, which calls showError and the view. The count call handles a rejected response itself
 * and never calls showError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.MessageListView;

public class SystemMessagePresenter extends BasePresenter<MessageListView> {
    public void loadPage(int page) {
        disposables.add(ApiClient.getInstance().getMessagePage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onPageError));
    }

    private void onPageLoaded(DataDTO<Page<Message>> pageDTO) throws ApiException {
        saveConfig(pageDTO);
        if (!checkResponse(pageDTO)) {
            // The whole Page wrapper goes to the view, not just its items.
            view.showMessageList(pageDTO.getData());
        } else {
            throw new ApiException(pageDTO.getMsg(), pageDTO.getCode());
        }
    }

    private void onPageError(Throwable th) {
        showError(th);
        view.showMessageListLoadError(th);
    }

    public void markAllRead() {
        disposables.add(ApiClient.getInstance().markAllMessagesRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAllRead, this::onAllReadError));
    }

    private void onAllRead(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showAllRead();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onAllReadError(Throwable th) {
        showError(th);
        view.showAllReadError(th);
    }

    public void loadCount(int i) {
        // The argument goes to getUnreadCount unchanged, and the result is handled by
        // onMessageRead.
        disposables.add(ApiClient.getInstance().getUnreadCount(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageRead, this::onMessageReadError));
    }

    private void onMessageRead(DataDTO dataDTO) {
        saveConfig(dataDTO);
        // Checks the code itself instead of calling checkResponse. On rejection it passes null
        // rather than a Throwable, so showMessageReadError must accept null.
        if (dataDTO.getCode() == 0) {
            // The payload of the raw DataDTO is cast to Integer. If the cast fails, RxJava passes
            // the ClassCastException to onMessageReadError.
            view.showMessageRead((Integer) dataDTO.getData());
        } else {
            view.showMessageReadError(null);
        }
    }

    private void onMessageReadError(Throwable th) {
        view.showMessageReadError(th);
    }

}
