/*
 * Extends ImageUploadView with bank results wrapped in DataRet and a bank error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.BankDto;

public interface BankImageView extends ImageUploadView{
    void showBankError(Throwable throwable);

    void showBanks(DataRet<BankDto> data);
}
