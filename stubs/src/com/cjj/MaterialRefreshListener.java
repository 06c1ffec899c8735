// Stand-in for the MaterialRefreshLayout library (com.cjj): what a pull asks for.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** pulled down with the list at its top */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** pulled up with the list at its end, when load more is on */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
