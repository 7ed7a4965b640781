/*
 * Loads the find page, followed posts and a poetry sentence for a PostView. The find and posts
 * loads follow one pattern: saveConfig, then a checkResponse that throws ApiException so RxJava
 * routes the error to the matching error callback. The poetry load first fetches and stores a
 * token and then requests the sentence. All requests run on the io scheduler and deliver to the
 * main thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.FindV1;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.PoetySentence;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.view.PostView;

public class PoetyPresenter extends BasePresenter<PostView> {

    public void loadFind() {
        disposables.add(ApiClient.getInstance()
                .getFindPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onFindResult(dto),
                        e -> onFindError(e)));
    }

    /**
     * saveConfig sees every response, including failed ones. An ApiException thrown here reaches
     * onFindError, which calls showError before the view.
     */
    private void onFindResult(DataDTO dto) throws ApiException {
        saveConfig(dto);
        if (checkResponse(dto)) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }

        // The data is cast to FindV1, and a different type throws ClassCastException, which also
        // reaches onFindError.
        FindV1 data = (FindV1) dto.getData();
        view.showFind(data);
    }

    private void onFindError(Throwable e) {
        showError(e);
        view.showFindError(e);
    }

    /**
     * page and pageSize are passed unchanged to getFollowedPosts.
     */
    public void loadPosts(int page, int pageSize) {
        disposables.add(ApiClient.getInstance()
                .getFollowedPosts(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onPageResult(dto),
                        e -> onPageError(e)));
    }

    /**
     * Same saveConfig and checkResponse order as onFindResult, with the data cast to Page.
     */
    private void onPageResult(DataDTO dto) throws ApiException {
        saveConfig(dto);
        if (checkResponse(dto)) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }

        view.showPosts((Page) dto.getData());
    }

    private void onPageError(Throwable e) {
        showError(e);
        view.showPostError(e);
    }

    /**
     * Fetches a token first. A null response, or data for which StringUtils.isTrimEmpty is true, stops the chain with
     * ApiException. The token is stored under pref_poety_token before getPoetySentence is called.
     */
    public void loadPoetry() {
        disposables.add(ApiClient.getInstance()
                .getPoetyToken()
                .flatMap(jsonDTO -> {
                    // The null check comes first, so getData is never called on a null response.
                    if (null == jsonDTO || StringUtils.isTrimEmpty(jsonDTO.getData())) {
                        throw new ApiException("Get poety token failed.");
                    } else {
                        // The token is stored before getPoetySentence is called.
                        PrefsStore.putDefaultString("pref_poety_token", jsonDTO.getData());
                        return ApiClient.getInstance()
                                .getPoetySentence();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onPoetySentence(data),
                        e -> onSentenceError(e)));
    }

    /**
     * A non-zero errCode is reported through showPoetryError with a null throwable, so the view must
     * accept null.
     */
    private void onPoetySentence(PoetySentence data) {
        if (data.getErrCode() == 0) {
            view.showPoetry(data);
        } else {
            view.showPoetryError(null);
        }
    }

    /**
     * Unlike the other error callbacks here, this one does not call showError.
     */
    private void onSentenceError(Throwable e) {
        view.showPoetryError(e);
    }
}
