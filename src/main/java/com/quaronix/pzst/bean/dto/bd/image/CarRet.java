/*
 * Extends BaseRet with a list of CarDto candidates, a BDLocation and a color string, so one object
 * carries the candidates together with their location and color.
 */
package com.quaronix.pzst.bean.dto.bd.image;

import com.quaronix.pzst.bean.dto.bd.base.BaseRet;
import com.quaronix.pzst.bean.dto.bd.ocr.BDLocation;

import java.util.List;

public class CarRet extends BaseRet {

    private BDLocation location_result;
    /**
     * Stays null until setResult is called, since no empty list is assigned by default, so check
     * it for null before iterating.
     */
    private List<CarDto> result;
    private String color_result;

    public String getColor_result() {
        return color_result;
    }

    public BDLocation getLocation_result() {
        return location_result;
    }

    public List<CarDto> getResult() {
        return result;
    }

    public void setColor_result(String color_result) {
        this.color_result = color_result;
    }

    public void setLocation_result(BDLocation location_result) {
        this.location_result = location_result;
    }

    public void setResult(List<CarDto> result) {
        this.result = result;
    }
}
