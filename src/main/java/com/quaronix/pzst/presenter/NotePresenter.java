package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import a.a.a.a.a_2;
import app.result.b_2;

import android.app.Activity;

import c.a.m;

import com.quaronix.pzst.App;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.view.ScanView;

import java.io.File;

public class NotePresenter extends ImageUploadPresenter<ScanView> {
    /**
     * 识别图片文字
     */
    public void translatePic(final Activity context,
                             final File pic,
                             boolean toggle) {
        // The saved indices default to 0 and 1 and index into AppConstants.languageCodes. A stored
        // index outside that array throws when the request is built.
        final int from = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        final int to = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);

        // Gets a credential through toggleNotification with vipCodeFour. A non-zero code throws
        // ApiException carrying only the message, without the code.
        disposables.b(ApiClient.getInstance()
                .toggleNotification(CategoryConstants.vipCodeFour, toggle)
                .w(dto -> {
                    if (dto.getCode() != 0) {
                        throw new ApiException(dto.getMsg());
                    } else {
                        a_2 up = a.a.a.a.b_2.a(
                                context, "YOUR_APP_ID", dto.getData());
                        return up.a(AppConstants.languageCodes[from],
                                AppConstants.languageCodes[to],
                                pic);
                    }
                })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(result -> onTranslateResult(pic, result),
                        e -> onTranslateError(e)));
    }

    /**
     * A null result reaches showScanResultError with a null throwable. When result.a() is 0, the
     * picture's absolute path is uploaded with an empty label.
     */
    private void onTranslateResult(File pic, b_2 result) {
        if (null != result) {
            view.showScanResult(result);

            if (result.a() == 0) {
                // 保存并上传到服务器
                String filename = pic.getAbsolutePath();
                uploadImage(filename, CategoryConstants.vipCodeFour, "");
            }
        } else {
            view.showScanResultError(null);
        }
    }

    private void onTranslateError(Throwable e) {
        view.showScanResultError(e);
    }

    /**
     * Exceptions from insert go to the emitter. The returned row id is then passed to showScanId.
     */
    public void insertChar(CharPo item) {
        disposables.b(m.g(emitter -> {
            try {
                Long id = App.getInstance().getCharPoDao().insert(item);
                emitter.d(id);
                emitter.a();
            } catch (Exception e) {
                emitter.b(e);
            }
        }).F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(aLong -> onInsertId(aLong),
                        e -> onInsertError(e)));
    }

    private void onInsertId(Object aLong) {
        view.showScanId((Long) aLong);
    }

    private void onInsertError(Throwable e) {
        view.showScanError(e);
    }

    /**
     * The note fields are sent in the order groupId, title, summary, content, followed by
     * categoryId.
     */
    public void saveNote(final Note note, int categoryId) {
        disposables.b(ApiClient.getInstance()
                .addPlantRecord(
                        note.getGroupId(),
                        note.getTitle(),
                        note.getSummary(),
                        note.getContent(),
                        categoryId)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(result -> onSaveResult(result),
                        e -> onSaveError(e)));
    }

    /**
     * saveConfig runs before the check. The data is cast to Integer.
     */
    private void onSaveResult(DataDTO result) throws ApiException {
        saveConfig(result);
        if (checkResponse(result)) {
            throw new ApiException(result.getMsg(), result.getCode());
        }

        view.showScanProgress((Integer) result.getData());
    }

    private void onSaveError(Throwable e) {
        showError(e);
        view.showScanUploadError(e);
    }
}
