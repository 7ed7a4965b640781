/*
 * Holds a wine description as flat text fields: classification by color and by sugar, color,
 * country, region and subregion, grape, winery and wine name, a serving temperature and a
 * free-text description. Most place and name facts come as a Cn and En pair of separate fields
 * that are set independently, so one of a pair may be filled while the other is null. Apart from
 * the int hasdetail flag, every field is a String, and no setter validates or trims its input.
 */
package com.quaronix.pzst.bean.dto.bd.image;

public class WineDto {
    /**
     * Both classification fields are plain strings; no set of allowed values is enforced here.
     */
    private String classifyByColor;
    private String classifyBySugar;
    private String color;
    /**
     * Each Cn field has an En partner with its own setter, and setting one never changes the
     * other.
     */
    private String countryCn;
    private String countryEn;
    private String description;
    private String grapeCn;
    private String grapeEn;
    /**
     * Primitive int, so an instance whose hasdetail was never set reads 0; CashDto has the same
     * field.
     */
    private int hasdetail;
    private String regionCn;
    private String regionEn;
    private String subRegionCn;
    private String subRegionEn;
    /**
     * Stored as text rather than a number, so whoever reads it must parse any range it holds.
     */
    private String tasteTemperature;
    /**
     * The two wine name fields are independent, so code that displays a name must choose which
     * language to fall back on when one is null.
     */
    private String wineNameCn;
    private String wineNameEn;
    private String wineryCn;
    private String wineryEn;

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public String getClassifyBySugar() {
        return classifyBySugar;
    }

    public String getColor() {
        return color;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getDescription() {
        return description;
    }

    public String getGrapeCn() {
        return grapeCn;
    }

    public String getGrapeEn() {
        return grapeEn;
    }

    public int getHasdetail() {
        return hasdetail;
    }

    public String getRegionCn() {
        return regionCn;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public String getSubRegionCn() {
        return subRegionCn;
    }

    public String getSubRegionEn() {
        return subRegionEn;
    }

    public String getTasteTemperature() {
        return tasteTemperature;
    }

    public String getWineNameCn() {
        return wineNameCn;
    }

    public String getWineNameEn() {
        return wineNameEn;
    }

    public String getWineryCn() {
        return wineryCn;
    }

    public String getWineryEn() {
        return wineryEn;
    }

    public void setClassifyByColor(String classifyByColor) {
        this.classifyByColor = classifyByColor;
    }

    public void setClassifyBySugar(String classifyBySugar) {
        this.classifyBySugar = classifyBySugar;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrapeCn(String grapeCn) {
        this.grapeCn = grapeCn;
    }

    public void setGrapeEn(String grapeEn) {
        this.grapeEn = grapeEn;
    }

    public void setHasdetail(int hasdetail) {
        this.hasdetail = hasdetail;
    }

    public void setRegionCn(String regionCn) {
        this.regionCn = regionCn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public void setSubRegionCn(String subRegionCn) {
        this.subRegionCn = subRegionCn;
    }

    public void setSubRegionEn(String subRegionEn) {
        this.subRegionEn = subRegionEn;
    }

    public void setTasteTemperature(String tasteTemperature) {
        this.tasteTemperature = tasteTemperature;
    }

    public void setWineNameCn(String wineNameCn) {
        this.wineNameCn = wineNameCn;
    }

    public void setWineNameEn(String wineNameEn) {
        this.wineNameEn = wineNameEn;
    }

    public void setWineryCn(String wineryCn) {
        this.wineryCn = wineryCn;
    }

    public void setWineryEn(String wineryEn) {
        this.wineryEn = wineryEn;
    }
}
