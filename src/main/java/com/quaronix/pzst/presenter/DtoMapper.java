package com.quaronix.pzst.presenter;

import io.reactivex.functions.Function;

import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.ExRate;

/**
 * For a code-0 response, records page and pageSize as the ExRate's from and to indexes (as
 * ExRatePresenter's rate ticker does), then returns the same object unchanged.
 */
public final class DtoMapper implements Function {
    public final int page;
    public final int pageSize;

    public DtoMapper(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object v) {
        int page = this.page;
        int pageSize = this.pageSize;
        DataDTO dto = (DataDTO) v;
        if (dto.getCode() == 0) {
            ((ExRate) dto.getData()).setFrom(page);
            ((ExRate) dto.getData()).setTo(pageSize);
        }
        return dto;
    }
}
