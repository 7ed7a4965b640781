package com.quaronix.pzst.bean.vo;

import com.quaronix.pzst.bean.dto.app.Server;

/**
 * A recognition service as the screens show it: the server's Server entry plus the icon shown
 * for it.
 */
public class ServerVo extends Server {

    private int iconRes;

    public ServerVo(Integer id, String name, int iconRes) {
        super(id, name);
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
