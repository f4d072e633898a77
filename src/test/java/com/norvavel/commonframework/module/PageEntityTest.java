package com.norvavel.commonframework.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageEntityTest {

    @Test
    public void lastPageByTotal() {
        // a total that is exactly a page multiple ends on its own page
        assertEquals(false, last(1, 40));
        assertEquals(true, last(2, 40));
        // one more needs another page
        assertEquals(false, last(2, 41));
        assertEquals(true, last(3, 41));
        // an empty list is its own last page
        assertEquals(true, last(1, 0));
    }

    private static boolean last(int pageNum, int total) {
        PageEntity page = new PageEntity();
        page.setPageNum(pageNum);
        page.setTotal(total);
        return page.isLastPage();
    }
}
