/*
 * Holds the table of recognition categories shown to the user and merges server-side settings into
 * it. When the class is first loaded, a static block fills the shared CategoryConstants.servers
 * map with a label and an icon for each category id and code. Later, updateServers overwrites
 * names, counts and availability on those entries. isLoaded tells callers whether such a merge has
 * happened.
 */
package com.quaronix.pzst.common.image;

import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.bean.vo.ServerVo;
import com.quaronix.pzst.common.data.CategoryConstants;

import java.util.HashMap;
import java.util.List;

public class ServerRegistry {
    private static ServerRegistry instance = null;
    /**
     * Set by updateServers and never cleared, so once any update has run it stays true for as long
     * as the class stays loaded.
     */
    private boolean loaded = false;

    static {
        // Runs once at class load, before getInstance can return. Each entry is keyed by the same
        // id its ServerVo holds, which lets updateServers match entries by Server id.
        HashMap<Integer, ServerVo> serverList = CategoryConstants.servers;
        serverList.put(CategoryConstants.categoryAll, new ServerVo(CategoryConstants.categoryAll, "花草", R.drawable.ic_grass));
        serverList.put(CategoryConstants.categoryRandom, new ServerVo(CategoryConstants.categoryRandom, "随手拍", R.drawable.cropimage));
        serverList.put(CategoryConstants.categoryFood, new ServerVo(CategoryConstants.categoryFood, "美食", R.drawable.ic_dishes));
        serverList.put(CategoryConstants.categoryAnimal, new ServerVo(CategoryConstants.categoryAnimal, "动物", R.drawable.ic_animal));
        serverList.put(CategoryConstants.categoryCar, new ServerVo(CategoryConstants.categoryCar, "汽车", R.drawable.ic_car));
        serverList.put(CategoryConstants.categoryLogo, new ServerVo(CategoryConstants.categoryLogo, "Logo", R.drawable.ic_logo));
        serverList.put(CategoryConstants.categoryWine, new ServerVo(CategoryConstants.categoryWine, "红酒", R.drawable.ic_win));
        serverList.put(CategoryConstants.categoryCurrency, new ServerVo(CategoryConstants.categoryCurrency, "货币", R.drawable.ic_money));
        serverList.put(CategoryConstants.categoryLandmark, new ServerVo(CategoryConstants.categoryLandmark, "地标", R.drawable.ic_scenic));

        // Under HashMap.put, a constant that repeats an earlier key replaces that entry instead of
        // adding a new one.
        serverList.put(CategoryConstants.vipCodeOne, new ServerVo(CategoryConstants.vipCodeOne, "通用识别", R.drawable.ic_generic));
        serverList.put(CategoryConstants.vipCodeTwo, new ServerVo(CategoryConstants.vipCodeTwo, "含位置识别", R.drawable.ic_generic));
        serverList.put(CategoryConstants.vipCodeThree, new ServerVo(CategoryConstants.vipCodeThree, "高精度识别", R.drawable.ic_generic));
        serverList.put(CategoryConstants.vipCodeFour, new ServerVo(CategoryConstants.vipCodeFour, "拍照翻译", R.drawable.ic_translate));
        serverList.put(CategoryConstants.vipCodeFive, new ServerVo(CategoryConstants.vipCodeFive, "银行卡", R.drawable.ic_bank));
    }

    private ServerRegistry() {
    }

    public static ServerRegistry getInstance() {
        if (null == instance) {
            instance = new ServerRegistry();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only ids already in the map are updated; unknown ids are ignored and no entries are added.
     * The server's name replaces the built-in label. loaded becomes true even when the list is
     * empty.
     */
    public void updateServers(List<Server> servers) {
        HashMap<Integer, ServerVo> serverList = CategoryConstants.servers;
        for (Server server : servers) {
            ServerVo server2 = serverList.get(server.getId());
            if (server2 != null) {
                server2.setAwardCount(server.getAwardCount());
                server2.setName(server.getName());
                server2.setCount(server.getCount());
                server2.setUseable(server.isUseable());
                server2.setVipCount(server.getVipCount());
                server2.setLeftCount(server.getLeftCount());
            }
        }
        loaded = true;
    }
}
