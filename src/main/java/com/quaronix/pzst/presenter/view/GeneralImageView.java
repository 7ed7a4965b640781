package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.GeneralDto;

import java.util.List;

/**
 * Adds general results, delivered as a list wrapped in DataRet, to ImageUploadView.
 */
public interface GeneralImageView extends ImageUploadView{
    void showGeneralError(Throwable throwable);

    void showGenerals(DataRet<List<GeneralDto>> data);
}
