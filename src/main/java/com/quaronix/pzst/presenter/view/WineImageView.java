/*
 * Extends ImageUploadView with wine results wrapped in DataRet and a wine error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.WineDto;

public interface WineImageView extends ImageUploadView{
    void showWineError(Throwable throwable);

    void showWines(DataRet<WineDto> data);
}
