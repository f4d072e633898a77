/*
 * Keeps the current page number and the total row count, and tells whether the current page is the
 * last one.
 */
package com.norvavel.commonframework.module;

/**
 * 分页：页码从1开始，每页20条
 */
public class PageEntity {
    private static final int PAGE_SIZE = 20;
    /**
     * Starts at 1; callers move or reset it through setPageNum.
     */
    private int pageNum = 1;
    private int total;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * E.g. total 45: pages 1 and 2 are not last, page 3 (60 >= 45) is.
     */
    public boolean isLastPage() {
        // A total of 0 makes page 1 the last page at once, and a total of exactly 40 makes page 2
        // the last.
        return pageNum * PAGE_SIZE >= total;
    }
}
