/*
 * Extends ImageUploadView with flower results as a DataRet list, plus a flower count and a flower
 * name, and three distinct Throwable callbacks.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FlowerDto;

import java.util.List;

public interface FlowerImageView extends ImageUploadView{
    void showFlowerCount(Integer flowerCount);

    void showFlowerError(Throwable throwable);

    void showFlowerLoadError(Throwable throwable);

    void showFlowers(DataRet<List<FlowerDto>> data);

    void showFlowerName(String flowerName);

    void showFlowerDetailError(Throwable throwable);
}
