/*
 * Pairs an int sId with a list of Server entries through plain accessors. The list is stored and
 * returned by reference and stays null until set.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class AddServerLogDto {
    private int sId;
    private List<Server> servers;

    public List<Server> getServers() {
        return servers;
    }

    public int getsId() {
        return sId;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }
}
