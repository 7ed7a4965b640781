/*
 * Handles server log pages and related counts for a ServerLogView. Each public method starts one
 * request on the io scheduler and delivers its result on the main thread. A private callback
 * throws ApiException on failure, which RxJava routes to the matching error callback. The page
 * load uses saveConfig and checkResponse and reports errors through showError. The delete and
 * count callbacks compare the code directly and skip both calls.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.ServerLogView;

public class ServerLogPresenter extends BasePresenter<ServerLogView> {
    /**
     * Sends id to followUser. On code 0 the view is told the log was deleted.
     */
    public void deleteById(int id) {
        disposables.add(ApiClient.getInstance()
                .followUser(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onDeleteResult(dto),
                        e -> onDeleteError(e)));
    }

    /**
     * A non-zero code throws, and the ApiException is handed by RxJava to onDeleteError.
     */
    private void onDeleteResult(BaseDTO result) throws ApiException {
        if (result.getCode() != 0) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        view.showServerLogDeleted();
    }

    /**
     * Only the view is told; showError is not called for a failed delete.
     */
    private void onDeleteError(Throwable e) {
        view.showServerLogDeleteError(e);
    }

    /**
     * Asks getNoteCount for the given id. The reply is shown through showNoteId.
     */
    public void updateCount(int id) {
        disposables.add(ApiClient.getInstance()
                .getNoteCount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onNoteIdResult(dto),
                        e -> onNoteIdError(e)));
    }

    /**
     * The code is checked directly, without saveConfig or checkResponse, and the data is cast to
     * Integer.
     */
    private void onNoteIdResult(DataDTO result) throws ApiException {
        if (result.getCode() != 0) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        view.showNoteId((Integer) result.getData());
    }

    private void onNoteIdError(Throwable e) {
        view.showNoteIdError(e);
    }

    /**
     * currentPosition and pageSize are passed unchanged to getServerLogs.
     */
    public void loadPageItems(int currentPosition, int pageSize) {
        disposables.add(ApiClient.getInstance()
                .getServerLogs(currentPosition, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onItemPageResult(result),
                        e -> onItemPageError(e)));
    }

    /**
     * saveConfig runs before checkResponse, so failed pages are also passed to it. A thrown
     * ApiException leads to showError and then showServerLogPageError.
     */
    private void onItemPageResult(DataDTO result) throws ApiException {
        saveConfig(result);
        if (checkResponse(result)) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        view.showServerLogs((Page) result.getData());
    }

    private void onItemPageError(Throwable e) {
        showError(e);
        view.showServerLogPageError(e);
    }

    /**
     * groupId goes to getLikeCount. The reply is shown through showPlantId by onPlantIdResult.
     */
    public void loadItemsByGroup(int groupId) {
        disposables.add(ApiClient.getInstance()
                .getLikeCount(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onPlantIdResult(dto),
                        e -> onPlantIdError(e)));
    }

    /**
     * Same direct code check as onNoteIdResult. The data is cast to Integer.
     */
    private void onPlantIdResult(DataDTO result) throws ApiException {
        if (result.getCode() != 0) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        view.showPlantId((Integer) result.getData());
    }

    private void onPlantIdError(Throwable e) {
        view.showPlantIdError(e);
    }
}
