/*
 * Runs text recognition on an image using a language and mode chosen in saved preferences, and
 * uploads the image when text is found. It also saves recognized characters locally and notes
 * remotely. recognizeText gates one of three ApiClient OCR calls behind toggleSetting for the
 * mode's category, converts the BDOcrRet reply to a GOcrRet with OcrResultMapper on the io thread,
 * and hands it to the view. saveChar writes to the app's DAO off the main thread. saveNote posts
 * through addPlantRecord and uses the shared saveConfig and checkResponse handling.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.ActivityUtils;
import com.quaronix.pzst.App;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;
import com.quaronix.pzst.bean.dto.bd.ocr.BDOcrRet;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.OcrResultMapper;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.OcrView;

public class OcrPresenter extends ImageUploadPresenter<OcrView> {

    public void recognizeText(String imagePath, boolean disable) {
        // The language comes from the ocr_languages string array at the stored index, which
        // defaults to 0, so that index must stay within the array. The lookup also needs a top
        // activity to exist.
        String language = ActivityUtils.getTopActivity().getResources().getStringArray(R.array.ocr_languages)
                [PrefsStore.getDefaultInt("key_ocr_language_index", 0)];
        // The stored mode index, default 0, selects both the category in vipCategoryIds and,
        // below, the endpoint. It is read once and captured for the later upload.
        int ocrId = PrefsStore.getDefaultInt("key_ocr_type_index", 0);
        Disposable d = ApiClient.getInstance()
                .toggleSetting(CategoryConstants.vipCategoryIds[ocrId], disable)
                .flatMap((DataDTO dataDTO) -> {
                    if (dataDTO.getCode() != 0) {
                        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
                    } else {
                        // Mode 2 calls ocrIdCard, mode 1 calls ocrGeneral, and every other value
                        // calls ocrBankCard. The string flags are passed as literal values.
                        if (ocrId == 2) {
                            return ApiClient.getInstance().ocrIdCard((String) dataDTO.getData(),
                                    hashPath(imagePath), language,
                                    "small", "true", "false",
                                    "true", "true");
                        } else if (ocrId == 1) {
                            return ApiClient.getInstance().ocrGeneral((String) dataDTO.getData(),
                                    hashPath(imagePath), "", "small", language,
                                    "true", "false",
                                    "true", "false", "true");
                        } else {
                            return ApiClient.getInstance().ocrBankCard((String) dataDTO.getData(),
                                    hashPath(imagePath), "", language,
                                    "true", "true", "true", "true");
                        }
                    }
                })
                .map((BDOcrRet ret) -> {
                    // This mapping runs before observeOn, so the conversion happens on the io
                    // thread.
                    return OcrResultMapper.getInstance().convertResult(ret);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> onOcrResult(imagePath, ocrId, ret), e -> onOcrError(e));
        disposables.add(d);
    }

    private void onOcrResult(String imagePath, int ocrId, GOcrRet ret) {
        view.showOcrResult(ret);
        // An upload needs code 0 and at least one result, and it is labelled with an empty string
        // rather than with the recognized text.
        if (ret.getCode() == 0 && ret.getResults() != null && ret.getResults().size() > 0) {
            uploadImage(imagePath, CategoryConstants.vipCategoryIds[ocrId], "");
        }
    }

    private void onOcrError(Throwable e) {
        showError(e);
        view.showOcrResultError(e);
    }

    public void saveChar(final CharPo charPo) {
        Disposable d = Observable.create(emitter -> {
            try {
                // The emitted value is whatever insert returns, cast to Long for showCharSaved.
                emitter.onNext(App.getInstance().getDao().insert(charPo));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCharSaved(o), e -> onCharSaveError(e));
        disposables.add(d);
    }

    private void onCharSaved(Object aLong) {
        view.showCharSaved((Long) aLong);
    }

    private void onCharSaveError(Throwable e) {
        view.showCharSaveError(e);
    }

    public void saveNote(Note note, int ocrId) {
        Disposable d = ApiClient.getInstance().addPlantRecord(note.getGroupId(), note.getTitle(),
                note.getSummary(), note.getContent(), ocrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onNoteSaved(dto), e -> onNoteSaveError(e));
        disposables.add(d);
    }

    /**
     * A failed checkResponse throws inside the consumer, and RxJava hands that ApiException to
     * onNoteSaveError alongside the request errors.
     */
    private void onNoteSaved(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (checkResponse(dataDTO)) {
            // 判断是否有异常状态
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            // On success the data is cast to Integer for showNoteSaved.
            view.showNoteSaved((Integer) dataDTO.getData());
        }
    }

    private void onNoteSaveError(Throwable e) {
        showError(e);
        view.showNoteSaveError(e);
    }
}
