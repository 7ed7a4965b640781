/*
 * Extends ImageUploadView with a cash result wrapped in DataRet and its error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.CashDto;

public interface CashImageView extends ImageUploadView{

    void showCashError(Throwable throwable);

    void showCash(DataRet<CashDto> data);
}
