/*
 * Callbacks for a PlantDetail or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.PlantDetail;

public interface PlantDetailView extends BaseView{
    void showPlantDetailError(Throwable throwable);

    void showPlantDetail(PlantDetail data);
}
