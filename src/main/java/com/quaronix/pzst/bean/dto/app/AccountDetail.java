/*
 * Mutable data holder that extends Account with a list of recent plant entries, a list of recent
 * server entries and a VIP expiry kept as a string. Each getter returns the stored reference, and
 * each setter replaces it without copying.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class AccountDetail extends Account {
    private List<LatestPlant> latestPlants;
    private List<LatestServer> latestServers;
    /**
     * Kept as text, so no date parsing or expiry check happens in this class.
     */
    private String vipExpiredAt;

    public List<LatestPlant> getLatestPlants() {
        return latestPlants;
    }

    public List<LatestServer> getLatestServers() {
        return latestServers;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setLatestPlants(List<LatestPlant> latestPlants) {
        this.latestPlants = latestPlants;
    }

    public void setLatestServers(List<LatestServer> latestServers) {
        this.latestServers = latestServers;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }
}
