/*
 * Sends user-entered text to the server through ApiClient on the io scheduler and reports back on
 * the main thread. On success the response goes to saveConfig and then to ResultView, with no
 * response-code check, so the view gets the BaseDTO whatever its code. A failure goes through
 * showError and then to the view's error callback.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.presenter.view.ResultView;

public class FeedbackPresenter extends BasePresenter<ResultView>{

    private void onFeedbackSent(BaseDTO data){
        saveConfig(data);
        view.showResult(data);
    }

    private void onFeedbackError(Throwable throwable){
        showError(throwable);
        view.showResultError(throwable);
    }

    public void submitFeedback(String content){
        disposables.add(ApiClient.getInstance()
                .deleteAccount(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onFeedbackSent(dto),
                        (Throwable throwable) -> this.onFeedbackError(throwable)));
    }
}
