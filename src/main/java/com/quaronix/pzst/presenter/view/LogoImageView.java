package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LogoDto;

import java.util.List;

/**
 * Adds logo results, delivered as a list wrapped in DataRet, to ImageUploadView.
 */
public interface LogoImageView extends ImageUploadView {
    void showLogoError(Throwable throwable);

    void showLogos(DataRet<List<LogoDto>> data);
}
