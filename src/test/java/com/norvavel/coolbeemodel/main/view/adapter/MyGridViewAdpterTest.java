/*
 * Checks how MyGridViewAdpter cuts a list of icons into one page. For each page index and page
 * size it expects that page's item count, and it expects positions to map to ids counting from
 * page times size.
 */
package com.norvavel.coolbeemodel.main.view.adapter;

import static org.junit.Assert.assertEquals;

import com.norvavel.coolbeemodel.main.module.MainIndexDeptList.MainIndexDeptBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MyGridViewAdpterTest {

    /** Full pages then the rest: 9 icons at 4 a page give 4, 4, 1; 19 at 8 give 8, 8, 3. */
    @Test
    public void pagesCountAndItems() {
        // Each case lists the total, the page size, then the expected count of every page; {4, 4,
        // 4} is a single full page.
        int[][] cases = {{9, 4, 4, 4, 1}, {19, 8, 8, 8, 3}, {4, 4, 4}};
        for (int[] c : cases) {
            List<MainIndexDeptBean> icons = new ArrayList<>();
            for (int i = 0; i < c[0]; i++) {
                icons.add(new MainIndexDeptBean(i, "icon" + i, "icon.png"));
            }
            // c.length - 2 is the number of pages listed in the case.
            for (int page = 0; page < c.length - 2; page++) {
                MyGridViewAdpter adapter = new MyGridViewAdpter(RuntimeEnvironment.getApplication(), icons, page, c[1]);
                assertEquals(c[page + 2], adapter.getCount());
                for (int p = 0; p < adapter.getCount(); p++) {
                    // With 19 icons at 8 a page, page 2 position 0 must be icon 16 and position 2
                    // must be icon 18.
                    assertEquals(page * c[1] + p, adapter.getItem(p).getId());
                    assertEquals(page * c[1] + p, adapter.getItemId(p));
                }
            }
        }
    }
}
