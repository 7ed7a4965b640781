/*
 * Recognises the animal in an image and then uploads the image under the name of the first result.
 * loadAnimal calls toggleSetting with the animal category and the pool flag. It treats the string
 * data of a code-0 reply as the access token for recognizeAnimal, which also gets the value of
 * hashPath for the image. That work runs on the IO scheduler, and the result reaches the view on
 * the main thread. A non-zero code, or any exception in the chain, ends in handleAnimalError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.AnimalDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.AnimalImageView;

import java.util.List;

public class AnimalPresenter extends ImageUploadPresenter<AnimalImageView> {

    private ObservableSource<DataRet<List<AnimalDto>>> requestAnimalRecognition(final String imagePath, DataDTO<String> response) throws ApiException {
        String accessToken;
        // Only code 0 yields a token; any other code throws, and flatMap turns that throw into the
        // error handleAnimalError receives.
        if (response.getCode() == 0) {
            accessToken = response.getData();
            return ApiClient.getInstance().recognizeAnimal(
                    accessToken,
                    this.hashPath(imagePath),
                    5,
                    6);
        }
        throw new ApiException(response.getMsg(), response.getCode());
    }

    private void handleAnimalResult(final String imagePath, DataRet<List<AnimalDto>> response) {
        // The view gets every result, even one with a non-zero error_code; only the upload waits
        // for error_code 0.
        view.showAnimals(response);
        if (response.getError_code() == 0) {
            List<AnimalDto> list = response.getResult();
            // A null or empty list shows in the view but uploads nothing.
            if (list != null && list.size() > 0) {
                Integer category = CategoryConstants.categoryAnimal;
                // Only the first entry's name becomes the upload subclass; later entries reach the
                // view and nothing else.
                String subclass = list.get(0).getName();
                this.uploadImage(imagePath, category, subclass);
            }
        }
    }

    private void handleAnimalError(Throwable throwable) {
        showError(throwable);
        view.showAnimalError(throwable);
    }

    public void loadAnimal(final String imagePath, boolean isPool) {
        Integer category = CategoryConstants.categoryAnimal;
        disposables.add(ApiClient.getInstance().toggleSetting(category, isPool)
                .flatMap((DataDTO<String> res) -> requestAnimalRecognition(imagePath, res))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DataRet<List<AnimalDto>> res) -> handleAnimalResult(imagePath, res),
                        this::handleAnimalError
                ));
    }
}
