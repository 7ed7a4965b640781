/*
 * Runs car recognition for one image and, when a usable match comes back, uploads that image
 * labelled with the top name. Each request first calls toggleSetting for the car category, and
 * only a zero code lets the chain continue into recognizeCar. Results and errors are delivered on
 * the Android main thread. Every subscription is added to the inherited disposables.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.image.CarDto;
import com.quaronix.pzst.bean.dto.bd.image.CarRet;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.CarImageView;

import java.util.List;

public class CarPresenter extends ImageUploadPresenter<CarImageView> {

    /**
     * 车辆识别
     */
    public void recognizeCar(String imagePath, boolean disable) {
        Disposable disposable = ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryCar, disable)
                .flatMap((DataDTO dataDTO) -> {
                    if (dataDTO.getCode() != 0) {
                        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
                    } else {
                        // The setting response's data is cast to String and passed as the first
                        // argument, so any non-String data fails the chain with a
                        // ClassCastException that reaches onCarError.
                        return ApiClient.getInstance().recognizeCar((String) dataDTO.getData(),
                                hashPath(imagePath), 5, 6);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> onCarResult(imagePath, ret), e -> onCarError(e));
        disposables.add(disposable);
    }

    private void onCarResult(String imagePath, CarRet ret) {
        view.showCars(ret);
        // The view gets every result first. An upload follows only for error_code 0, a non-empty
        // list and a first entry whose name is not "非车类".
        if (ret.getError_code() == 0) {
            List<CarDto> result = ret.getResult();
            if (result != null && result.size() > 0 && !result.get(0).getName().equals("非车类")) {
                uploadImage(imagePath, CategoryConstants.categoryCar, result.get(0).getName());
            }
        }
    }

    private void onCarError(Throwable e) {
        showError(e);
        view.showCarError(e);
    }
}
