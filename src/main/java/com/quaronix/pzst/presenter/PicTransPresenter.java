/*
 * Translates the text in a picture, saves translated characters locally and posts notes to the
 * server for a PicTransView. translatePic fetches a credential through toggleNotification, then
 * runs the image upload and translation inside map on the io scheduler. On success it uploads the
 * picture through the inherited uploadImage. insertChar writes a CharPo through the App's DAO.
 * saveNote sends a note's fields with a category id.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.BaseUploader;
import app.request.ImageUploader;
import app.result.ApiResult;

import android.app.Activity;

import io.reactivex.Observable;

import com.quaronix.pzst.App;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.view.PicTransView;

import java.io.File;

public class PicTransPresenter extends ImageUploadPresenter<PicTransView> {
    /**
     * 识别图片文字
     */
    public void translatePic(final Activity context,
                             final File pic,
                             boolean toggle) {
        // Stored language indexes default to 0 for the source and 1 for the target. They index
        // AppConstants.languageCodes, so an out-of-range stored index throws inside map and ends
        // up in onTranslateError.
        final int from = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        final int to = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);

        // Gets a credential through toggleNotification with vipCodeFour. A non-zero code throws
        // ApiException carrying the message and the code, which showError acts on.
        disposables.add(ApiClient.getInstance()
                .toggleNotification(CategoryConstants.vipCodeFour, toggle)
                .map(dto -> {
                    if (dto.getCode() != 0) {
                        throw new ApiException(dto.getMsg(), dto.getCode());
                    } else {
                        // The credential's data is passed to the uploader, which is created anew
                        // for each translation.
                        BaseUploader up = new ImageUploader(
                                "YOUR_APP_ID", dto.getData());
                        // upload runs synchronously on the io scheduler because map executes
                        // there, and its ApiResult becomes the emitted item.
                        return up.upload(AppConstants.languageCodes[from],
                                AppConstants.languageCodes[to],
                                pic);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onTranslateResult(pic, result),
                        e -> onTranslateError(e)));
    }

    /**
     * A null result reaches showTransError with a null throwable. When result.getCode() is 0, the
     * picture's absolute path is uploaded with an empty label.
     */
    private void onTranslateResult(File pic, ApiResult result) {
        if (null != result) {
            view.showTransResult(result);

            if (result.getCode() == 0) {
                // 保存并上传到服务器
                String filename = pic.getAbsolutePath();
                uploadImage(filename, CategoryConstants.vipCodeFour, "");
            }
        } else {
            view.showTransError(null);
        }
    }

    private void onTranslateError(Throwable e) {
        showError(e);
        view.showTransError(e);
    }

    /**
     * Exceptions from insert go to the emitter. The returned row id is then passed to showCharSaved.
     */
    public void insertChar(CharPo item) {
        disposables.add(Observable.create(emitter -> {
            try {
                // The DAO's insert returns the new row id, which is emitted as a Long.
                Long id = App.getInstance().getCharPoDao().insert(item);
                emitter.onNext(id);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onCharInserted(aLong),
                        e -> onInsertError(e)));
    }

    /**
     * The untyped emitter delivers the id as Object, so it is cast back to Long.
     */
    private void onCharInserted(Object aLong) {
        view.showCharSaved((Long) aLong);
    }

    private void onInsertError(Throwable e) {
        view.showCharSaveError(e);
    }

    /**
     * The server receives the note's group id, title, summary and content, plus the caller's
     * categoryId.
     */
    public void saveNote(final Note note, int categoryId) {
        disposables.add(ApiClient.getInstance()
                .addPlantRecord(
                        note.getGroupId(),
                        note.getTitle(),
                        note.getSummary(),
                        note.getContent(),
                        categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSaveResult(result),
                        e -> onSaveError(e)));
    }

    /**
     * saveConfig runs before the check. When checkResponse returns true, the thrown ApiException
     * goes to onSaveError.
     */
    private void onSaveResult(DataDTO result) throws ApiException {
        saveConfig(result);
        if (checkResponse(result)) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        // The response data is cast to Integer before it reaches the view.
        view.showNoteSaved((Integer) result.getData());
    }

    private void onSaveError(Throwable e) {
        showError(e);
        view.showNoteSaveError(e);
    }
}
