/*
 * Loads a topic and pages of posts for a TopicView, each request running on the io scheduler and
 * reporting on the main thread. Both success handlers save the response config, then throw
 * ApiException when checkResponse flags the response. RxJava routes that exception to the matching
 * error handler, which calls showError and then the view's error callback. A rejected topic
 * therefore ends in showTopicError, and a rejected page in showPostError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.TopicView;

public class TopicPresenter extends BasePresenter<TopicView> {

    private void onTopicLoaded(DataDTO<Topic> response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showTopic(response.getData());
    }

    private void onTopicError(Throwable throwable) {
        showError(throwable);
        view.showTopicError(throwable);
    }

    private void onPageLoaded(DataDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        // The raw DataDTO leaves data untyped, so it is cast to Page here.
        view.showPostPage((Page) response.getData());
    }

    private void onPageError(Throwable throwable) {
        showError(throwable);
        view.showPostError(throwable);
    }

    public void loadTopic(int cat){
        disposables.add(ApiClient.getInstance()
                .getTopic(cat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onTopicLoaded(dto),
                        (Throwable throwable) -> this.onTopicError(throwable)));
    }

    /**
     * sec and next are passed unchanged to ApiClient.getPostPage.
     */
    public void loadPage(int sec, int next) {
        disposables.add(ApiClient.getInstance()
                .getPostPage(sec, next)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onPageLoaded(dto),
                        (Throwable throwable) -> this.onPageError(throwable)));
    }
}
