package com.quaronix.pzst.presenter;

import c.a.y.d_2;

import com.quaronix.pzst.bean.dto.app.DataDTO;

/**
 * Passes its input to ExRatePresenter.access$800 along with page and pageSize, then returns the
 * same object unchanged.
 */
public final class DtoMapper implements d_2 {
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
        ExRatePresenter.access$800(page, pageSize, dto);
        return dto;
    }
}
