/*
 * Stand-in for the tkrefreshlayout library (TwinklingRefreshLayout's listener), which no registry
 * serves; written from the app's calls. The app subclasses it and calls super in its overrides.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Load more: the list reached its end. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    /** Refresh: the header was pulled down, or startRefresh() was called. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
