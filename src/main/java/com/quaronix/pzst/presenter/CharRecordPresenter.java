package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import c.a.m;

import com.blankj.utilcode.util.p;
import com.quaronix.pzst.App;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.dao.CharPoDao;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.util.DraftBlockUtils;
import com.quaronix.pzst.presenter.view.CharView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CharRecordPresenter extends BasePresenter<CharView> {
    public void loadChars(int page) {
        // Page size is 10, newest first: page 0 covers rows 0–9 and page 2 covers rows 20–29.
        disposables.b(m.<List<CharPo>>g(emitter -> {
                    try {
                        List<CharPo> chars = App.getInstance().getCharPoDao()
                                .queryBuilder()
                                .orderDesc(CharPoDao.Properties.CreatedAt)
                                .offset(page * 10)
                                .limit(10)
                                .list();
                        emitter.d(chars);
                        emitter.a();
                    } catch (Exception ex) {
                        emitter.b(ex);
                    }
                }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onCharsLoaded, this::onCharsError));
    }

    private void onCharsLoaded(Object result) {
        view.showCharList((List<CharPo>) result);
    }

    private void onCharsError(Throwable th) {
        view.showCharError(th);
    }

    /**
     * Content is converted with DraftBlockUtils.fromPlainText and then p.g before sending. The
     * title and preview come from the unconverted text, and the group is 0.
     */
    public void saveChar(CharPo po) {
        String html = po.getContent();
        String drafts = DraftBlockUtils.fromPlainText(html);
        String ssid = p.g(drafts);
        disposables.b(ApiClient.getInstance().addPlantRecord(0, DraftBlockUtils.getTitleFromText(html), DraftBlockUtils.getPreviewSegment(html), ssid, 0)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(r -> this.onCharSaved(po, r), this::onSaveError));
    }

    private void onCharSaved(CharPo po, DataDTO<Integer> integerResponse) throws ApiException {
        saveConfig(integerResponse);
        if (!checkResponse(integerResponse)) {
            view.setCharPage(integerResponse.getData());
            // The local record is deleted only after the server accepted it, so a failed upload
            // keeps it.
            deleteChar(po);
        } else {
            throw new ApiException(integerResponse.getMsg(), integerResponse.getCode());
        }
    }

    private void onSaveError(Throwable th) {
        showError(th);
        view.showCharLoadError(th);
    }

    /**
     * One request per record, all subscribed without waiting for each other. The counters are
     * shared across callbacks, hence the AtomicIntegers. An empty list sends nothing, and the view
     * never gets setCharLevel.
     */
    public void deleteChars(List<CharPo> list) {
        final int totalCount = list.size();
        final AtomicInteger processedCount = new AtomicInteger();
        final AtomicInteger successCount = new AtomicInteger();

        // each record is sent to the server and removed locally once it was accepted
        for (CharPo po : list) {
            String html = po.getContent();
            String drafts = DraftBlockUtils.fromPlainText(html);
            String ssid = p.g(drafts);
            c.a.w.b_2 disposable = ApiClient.getInstance().addPlantRecord(0, DraftBlockUtils.getTitleFromText(html), DraftBlockUtils.getPreviewSegment(html), ssid, 0)
                    .w(response -> {
                        try {
                            // Only code 0 deletes locally. A local delete that throws is swallowed
                            // and counted as not successful.
                            if (response.getCode() == 0) {
                                App.getInstance().getCharPoDao().deleteByKey(po.getId());
                                return true;
                            }
                        } catch (Exception ignored) {
                        }
                        return false;
                    })
                    .F(Schedulers.io())
                    .x(AndroidSchedulers.mainThread())
                    .C(success -> onBatchDeleted(successCount, processedCount, totalCount, success),
                            th -> onBatchError(processedCount, totalCount, successCount, th));
            disposables.b(disposable);
        }
    }

    /**
     * Each result moves progress on by one; the last one reports the success total instead. For
     * example, 3 records with 2 accepted produce setCharStatus(1), then setCharStatus(2), then
     * setCharLevel(2).
     */
    private void onBatchDeleted(AtomicInteger successCount, AtomicInteger processedCount, int totalCount, Boolean success) {
        if (success) {
            successCount.incrementAndGet();
        }
        int processed = processedCount.incrementAndGet();
        if (processed == totalCount) {
            view.setCharLevel(successCount.get());
        } else {
            view.setCharStatus(processed);
        }
    }

    /**
     * A stream error still counts as processed so the final setCharLevel is reached; it is never
     * counted as a success.
     */
    private void onBatchError(AtomicInteger processedCount, int totalCount, AtomicInteger successCount, Throwable th) {
        int processed = processedCount.incrementAndGet();
        if (processed == totalCount) {
            view.setCharLevel(successCount.get());
        } else {
            view.setCharStatus(processed);
        }
    }

    public void deleteChar(CharPo po) {
        disposables.b(m.<Boolean>g(emitter -> {
                    try {
                        App.getInstance().getCharPoDao().deleteByKey(po.getId());
                        emitter.d(true);
                        emitter.a();
                    } catch (Exception ex) {
                        emitter.b(ex);
                    }
                }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(r -> this.onCharDeleted(po, r), this::onDeleteError));
    }

    /**
     * The result is ignored; the id comes from the record passed in.
     */
    private void onCharDeleted(CharPo po, Object result) {
        view.showCharId(po.getId());
    }

    private void onDeleteError(Throwable th) {
        view.showCharFailure(th);
    }

    public void countChars() {
        disposables.b(m.<Long>g(emitter -> {
                    try {
                        emitter.d(App.getInstance().getCharPoDao().count());
                        emitter.a();
                    } catch (Exception ex) {
                        emitter.b(ex);
                    }
                }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onCountLoaded, this::onCountError));
    }

    private void onCountLoaded(Object count) {
        // count() yields a long, boxed here; the Long cast depends on that.
        view.setCharTime((Long) count);
    }

    private void onCountError(Throwable th) {
        view.showCharSaveError(th);
    }

    public void dispose() {
        disposables.d();
    }
}
