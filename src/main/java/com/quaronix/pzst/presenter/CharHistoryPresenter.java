/*
 * Loads and deletes locally stored CharPo records and fetches a remote note page for a
 * CharHistoryView. Each public method builds one RxJava chain. The chain does its work on the io
 * scheduler, switches to the main thread, and hands the result or error to a private callback that
 * calls one view method. Every subscription is added to the inherited disposables container.
 * Database work goes through the CharPoDao held by App and is wrapped in Observable.create, so any
 * exception reaches the error callback instead of escaping the worker thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import com.quaronix.pzst.App;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.dao.CharPoDao;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.CharHistoryView;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class CharHistoryPresenter extends BasePresenter<CharHistoryView> {
    /**
     * Counts every row in the CharPoDao table with no filter, so the number covers all stored
     * CharPo entries.
     */
    public void countUnsyncedNotes() {
        disposables.add(Observable.create(emitter -> {
            try {
                emitter.onNext(App.getInstance().getCharPoDao().count());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> onCountLoaded(count),
                        e -> onCountError(e)));
    }

    /**
     * The emitter is untyped, so the count arrives as Object and is cast back to Long, the boxed
     * value of the DAO's count.
     */
    private void onCountLoaded(Object count) {
        view.showUnsyncedCount((Long) count);
    }

    private void onCountError(Throwable e) {
        view.showUnsyncedCountError(e);
    }

    /**
     * Runs the delete on the io scheduler. Any exception from the DAO goes to the emitter and then
     * to onDeleteError on the main thread.
     */
    public void deleteChar(CharPo item) {
        disposables.add(Observable.create(emitter -> {
            try {
                App.getInstance().getCharPoDao().delete(item);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onDeleteSuccess(aBoolean),
                        e -> onDeleteError(e)));
    }

    /**
     * The emitted flag is ignored. After any successful delete the view is told the record is
     * deleted.
     */
    private void onDeleteSuccess(Object aBoolean) {
        view.showCharDeleted();
    }

    private void onDeleteError(Throwable e) {
        view.showCharDeleteError(e);
    }

    public void loadNotes() {
        // Always requests page 1 with a null second argument, so repeated calls reload the same
        // first page.
        disposables.add(ApiClient.getInstance()
                .getNotePage(1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onPageLoaded(dto),
                        e -> onPageError(e)));
    }

    /**
     * saveConfig runs before the response check, so it also sees failed responses. When
     * checkResponse returns true, the ApiException thrown here is caught by RxJava's subscriber
     * and routed to onPageError, which calls showError and then showNotesError.
     */
    private void onPageLoaded(DataDTO dto) throws ApiException {
        saveConfig(dto);
        if (checkResponse(dto)) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }

        // The data is cast to Page, and only its list reaches the view.
        view.showNotes(((Page) dto.getData()).getList());
    }

    private void onPageError(Throwable e) {
        showError(e);
        view.showNotesError(e);
    }

    /**
     * Pages are zero-based with a fixed size of 10. For example, pageIndex 2 gives offset 20 and
     * returns rows 21 to 30, newest CreatedAt first. A page past the end yields an empty list
     * rather than an error.
     */
    public void loadChars(final int pageIndex) {
        disposables.add(Observable.create(emitter -> {
            try {
                int limit = 10;
                int offset = pageIndex * limit;
                QueryBuilder<CharPo> dataBuilder = App.getInstance().getCharPoDao()
                        .queryBuilder()
                        .orderDesc(CharPoDao.Properties.CreatedAt)
                        .offset(offset)
                        .limit(limit);
                emitter.onNext(dataBuilder.list());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onListLoaded(list),
                        e -> onListError(e)));
    }

    private void onListLoaded(Object data) {
        view.showChars((List<CharPo>) data);
    }

    private void onListError(Throwable e) {
        view.showCharsError(e);
    }
}
