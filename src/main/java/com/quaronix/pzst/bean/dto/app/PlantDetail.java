/*
 * Extends Plant with the PlantDivision it belongs to and a list of PlantIdLog entries. Both are
 * stored and returned by reference and stay null until set.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class PlantDetail extends Plant {
    private PlantDivision division;
    private List<PlantIdLog> idLogs;

    public PlantDivision getDivision() {
        return division;
    }

    public List<PlantIdLog> getIdLogs() {
        return idLogs;
    }

    public void setDivision(PlantDivision division) {
        this.division = division;
    }

    public void setIdLogs(List<PlantIdLog> idLogs) {
        this.idLogs = idLogs;
    }
}
