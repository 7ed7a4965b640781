package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FoodDto;

import java.util.List;

/**
 * Adds food results, delivered as a list wrapped in DataRet, to ImageUploadView.
 */
public interface FoodImageView extends ImageUploadView{
    void showFoodError(Throwable throwable);

    void showFoods(DataRet<List<FoodDto>> data);
}
