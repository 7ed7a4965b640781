/*
 * Callbacks for a PlantDivisionDetail or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.PlantDivisionDetail;

public interface PlantDivisionView extends BaseView{
    void showDivisionError(Throwable throwable);

    void showDivision(PlantDivisionDetail data);
}
