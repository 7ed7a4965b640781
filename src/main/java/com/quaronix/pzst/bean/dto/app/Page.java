package com.quaronix.pzst.bean.dto.app;

import java.util.List;

/**
 * One page of a paged list, as the server sends it.
 */
public class Page<T> {
    private List<T> list;
    private int pageNumber;
    private boolean firstPage;
    private boolean lastPage;

    public List<T> getList() {
        return list;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
