/*
 * Callbacks for a page of plants or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Plant;

public interface PlantListView extends BaseView{
    void showPlantError(Throwable throwable);

    void showPlants(Page<Plant> page);
}
