package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.AnimalDto;

import java.util.List;

/**
 * Adds animal results, delivered as a list wrapped in DataRet, to ImageUploadView.
 */
public interface AnimalImageView extends ImageUploadView{
    void showAnimalError(Throwable throwable);

    void showAnimals(DataRet<List<AnimalDto>> data);
}
