/*
 * Extends ImageUploadView with car results as CarRet and their error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.image.CarRet;

public interface CarImageView extends ImageUploadView{
    void showCars(CarRet data);

    void showCarError(Throwable throwable);
}
