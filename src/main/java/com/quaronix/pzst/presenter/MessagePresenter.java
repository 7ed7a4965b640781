/*
 * Loads one page of messages and shows the result. A rejected code becomes an ApiException, but
 * handleMessageError only forwards it to the view, so showError never adds a toast or screen
 * change here.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageView> {

    private void handleMessage(DataDTO data) throws ApiException {
        // Config is stored before the code check, so a code-0 response updates KvSettings even
        // before the view is called.
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showMessage((Message) data.getData());
    }

    private void handleMessageError(Throwable error) {
        view.showMessageError(error);
    }

    /**
     * page goes straight to getMessage with no range check.
     */
    public void loadMessages(int page) {
        disposables.add(ApiClient
                .getInstance()
                .getMessage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMessage, this::handleMessageError));
    }
}
