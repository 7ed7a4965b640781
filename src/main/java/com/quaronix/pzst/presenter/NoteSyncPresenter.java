/*
 * Manages notes kept in the local CharPoDao table that still await upload. It lists them ten at a
 * time, counts them, uploads one or many, and deletes a local row once the server accepts it.
 * Database work is wrapped in Observable.create so it runs on the IO scheduler, and each result
 * reaches NoteSyncView on the main thread. A single upload goes syncNote, onNoteUploaded,
 * deleteChar, onCharDeleted. A batch upload instead deletes inside the stream and reports progress
 * through shared counters. Every subscription is added to the inherited disposables, which dispose
 * clears.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.GsonUtils;
import com.quaronix.pzst.App;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.dao.CharPoDao;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.util.DraftBlockUtils;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.presenter.view.NoteSyncView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NoteSyncPresenter extends BasePresenter<NoteSyncView> {
    public void loadNotes(int page) {
        disposables.add(Observable.<List<CharPo>>create(emitter -> {
                    try {
                        // Newest first by CreatedAt, ten per page, with pages counted from 0. For
                        // example, page 2 gives offset 20 and so returns rows 21 to 30.
                        List<CharPo> chars = App.getInstance().getCharPoDao()
                                .queryBuilder()
                                .orderDesc(CharPoDao.Properties.CreatedAt)
                                .offset(page * 10)
                                .limit(10)
                                .list();
                        emitter.onNext(chars);
                        emitter.onComplete();
                    } catch (Exception ex) {
                        // Any DAO exception becomes a stream error and reaches onCharsError.
                        emitter.onError(ex);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCharsLoaded, this::onCharsError));
    }

    private void onCharsLoaded(Object result) {
        // The unchecked cast holds because the only value emitted is the List built in loadNotes.
        view.showCharList((List<CharPo>) result);
    }

    private void onCharsError(Throwable th) {
        view.showCharListError(th);
    }

    /**
     * Content is converted with DraftBlockUtils.fromPlainText and then GsonUtils.toJson before sending. The
     * title and preview come from the unconverted text, and the group is 0.
     */
    public void syncNote(CharPo po) {
        String html = po.getContent();
        List<DraftEditBlock> drafts = DraftBlockUtils.fromPlainText(html);
        String ssid = GsonUtils.toJson(drafts);
        disposables.add(ApiClient.getInstance().addPlantRecord(0, DraftBlockUtils.getTitleFromText(html), DraftBlockUtils.getPreviewSegment(html), ssid, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> this.onNoteUploaded(po, r), this::onUploadError));
    }

    private void onNoteUploaded(CharPo po, DataDTO<Integer> integerResponse) throws ApiException {
        saveConfig(integerResponse);
        if (!checkResponse(integerResponse)) {
            // The view gets the server's new id before the local row is gone. The removal and
            // showNoteSynced follow asynchronously from deleteChar.
            view.showNoteUploaded(integerResponse.getData());
            // The delete happens only after acceptance, so a rejected or failed upload leaves the
            // note in the table.
            deleteChar(po);
        } else {
            throw new ApiException(integerResponse.getMsg(), integerResponse.getCode());
        }
    }

    private void onUploadError(Throwable th) {
        showError(th);
        view.showNoteUploadError(th);
    }

    /**
     * One request per record, all subscribed without waiting for each other. The counters are
     * shared across callbacks, hence the AtomicIntegers. An empty list sends nothing, and the view
     * never gets showAllSynced.
     */
    public void syncNotes(List<CharPo> list) {
        // Fixed before any request starts. The callback that raises processedCount to this value
        // triggers showAllSynced.
        final int totalCount = list.size();
        final AtomicInteger processedCount = new AtomicInteger();
        final AtomicInteger successCount = new AtomicInteger();

        // each record is sent to the server and removed locally once it was accepted
        for (CharPo po : list) {
            String html = po.getContent();
            List<DraftEditBlock> drafts = DraftBlockUtils.fromPlainText(html);
            String ssid = GsonUtils.toJson(drafts);
            Disposable disposable = ApiClient.getInstance().addPlantRecord(0, DraftBlockUtils.getTitleFromText(html), DraftBlockUtils.getPreviewSegment(html), ssid, 0)
                    .map(response -> {
                        try {
                            // The code is compared with 0 directly; this path does not use
                            // saveConfig or checkResponse.
                            if (response.getCode() == 0) {
                                App.getInstance().getCharPoDao().deleteByKey(po.getId());
                                return true;
                            }
                        } catch (Exception ignored) {
                        }
                        // A delete that throws also lands here, so that record counts as not
                        // synced in the totals.
                        return false;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> onBatchSynced(successCount, processedCount, totalCount, success),
                            th -> onBatchError(processedCount, totalCount, successCount, th));
            // Each request gets its own Disposable, so the shared container holds all of them.
            disposables.add(disposable);
        }
    }

    /**
     * Each result moves progress on by one; the last one reports the success total instead. For
     * example, 3 records with 2 accepted produce showSyncProgress(1), then showSyncProgress(2), then
     * showAllSynced(2).
     */
    private void onBatchSynced(AtomicInteger successCount, AtomicInteger processedCount, int totalCount, Boolean success) {
        if (success) {
            successCount.incrementAndGet();
        }
        // Incremented after successCount, so the showAllSynced call below reads a total that
        // already includes this record.
        int processed = processedCount.incrementAndGet();
        if (processed == totalCount) {
            view.showAllSynced(successCount.get());
        } else {
            view.showSyncProgress(processed);
        }
    }

    /**
     * A stream error still counts as processed so the final showAllSynced is reached; it is never
     * counted as a success.
     */
    private void onBatchError(AtomicInteger processedCount, int totalCount, AtomicInteger successCount, Throwable th) {
        // Uses the same counter as onBatchSynced, so any mix of results and errors ends at exactly
        // totalCount.
        int processed = processedCount.incrementAndGet();
        if (processed == totalCount) {
            view.showAllSynced(successCount.get());
        } else {
            view.showSyncProgress(processed);
        }
    }

    public void deleteChar(CharPo po) {
        disposables.add(Observable.<Boolean>create(emitter -> {
                    try {
                        App.getInstance().getCharPoDao().deleteByKey(po.getId());
                        emitter.onNext(true);
                        emitter.onComplete();
                    } catch (Exception ex) {
                        emitter.onError(ex);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> this.onCharDeleted(po, r), this::onDeleteError));
    }

    private void onCharDeleted(CharPo po, Object result) {
        // The Boolean is ignored; reaching this point means deleteByKey returned without throwing.
        view.showNoteSynced(po.getId());
    }

    private void onDeleteError(Throwable th) {
        view.showCharDeleteError(th);
    }

    public void countChars() {
        disposables.add(Observable.<Long>create(emitter -> {
                    try {
                        // Counts every local row, and the view presents that number as the
                        // unsynced notes.
                        emitter.onNext(App.getInstance().getCharPoDao().count());
                        emitter.onComplete();
                    } catch (Exception ex) {
                        emitter.onError(ex);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountLoaded, this::onCountError));
    }

    private void onCountLoaded(Object count) {
        view.showUnsyncedCount((Long) count);
    }

    private void onCountError(Throwable th) {
        view.showUnsyncedCountError(th);
    }

    public void dispose() {
        // Clears the container that every subscription of this presenter was added to.
        disposables.clear();
    }
}
