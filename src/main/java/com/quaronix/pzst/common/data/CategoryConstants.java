/*
 * Defines category and VIP codes, arrays that group them, display names and a shared server
 * registry map. The upper-case fields are aliases for the same values, arrays and map as their
 * lower-case counterparts.
 */
package com.quaronix.pzst.common.data;

import com.quaronix.pzst.bean.vo.ServerVo;

import java.util.HashMap;

public interface CategoryConstants {
    /**
     * 花草
     */
    Integer categoryAll = 1;
    /**
     * 随手拍
     */
    Integer categoryRandom = 2;
    /**
     * 美食
     */
    Integer categoryFood = 3;
    /**
     * 动物
     */
    Integer categoryAnimal = 4;
    /**
     * 汽车
     */
    Integer categoryCar = 5;
    /**
     * Logo
     */
    Integer categoryLogo = 6;
    /**
     * 红酒
     */
    Integer categoryWine = 7;
    /**
     * 货币
     */
    Integer categoryCurrency = 8;
    /**
     * 地标
     */
    Integer categoryLandmark = 9;

    Integer vipCodeOne = 101;
    Integer vipCodeTwo = 102;
    Integer vipCodeThree = 103;

    Integer vipCodeFour = 104;
    Integer vipCodeFive = 201;

    int[] allCategoryIds = {
            categoryAll, categoryRandom, categoryFood
            , categoryAnimal, categoryCar, categoryLogo
            , categoryWine, categoryCurrency, categoryLandmark
            , vipCodeOne, vipCodeTwo, vipCodeThree,
            vipCodeFour, vipCodeFive
    };

    int[] vipCategoryIds = {
            vipCodeOne, vipCodeTwo, vipCodeThree
    };

    /**
     * Holds nine names for ids 1 to 9 in id order, so the name of category id n sits at index n -
     * 1; for example, categoryCar (5) is at index 4. The VIP codes have no entry.
     */
    String[] categoryNames = initCategoryNames();

    static String[] initCategoryNames() {
        return new String[]{"花草", "随手拍", "美食"
                , "动物", "汽车", "Logo", "红酒", "货币", "地标"};
    }

    /**
     * A single map shared by the whole process that starts empty; entries put here are also
     * visible through SERVER_REGISTRY_MAP.
     */
    HashMap<Integer, ServerVo> servers = new HashMap<>();

    Integer CATEGORY_ALL = categoryAll;
    Integer CATEGORY_WINE = categoryWine;
    Integer VIP_CODE_ONE = vipCodeOne;
    Integer VIP_CODE_TWO = vipCodeTwo;
    Integer VIP_CODE_THREE = vipCodeThree;
    Integer VIP_CODE_FOUR = vipCodeFour;
    int[] ALL_CATEGORY_IDS = allCategoryIds;
    HashMap<Integer, ServerVo> SERVER_REGISTRY_MAP = servers;

}
