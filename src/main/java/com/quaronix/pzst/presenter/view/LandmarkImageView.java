/*
 * Extends ImageUploadView with landmark results wrapped in DataRet and a landmark error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LandmarkDto;

public interface LandmarkImageView extends ImageUploadView{

    void showLandmarkError(Throwable throwable);

    void showLandmarks(DataRet<LandmarkDto> data);
}
