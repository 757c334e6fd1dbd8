/*
 * Checks ZuowenSelectView's row snapping under Robolectric. The view is built on the test
 * application and given its row spacing, page height and writing-zone top and bottom. It is then
 * asked to snap positions that fall inside the zone, above it, below it and on the next page.
 */
package com.nordeza.bijiben.weight;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ZuowenSelectViewTest {

    /** Box edges snap to the nearest row line inside the writing zone of the page they are on. */
    @Test
    public void edgesSnapToTheRowsOfTheirPage() {
        ZuowenSelectView box = new ZuowenSelectView(RuntimeEnvironment.getApplication());
        box.initZuowenben(40f, 1000f, 100f, 900f); // rows every 40 px from 100 to 900 on each page
        // Rows lie at 100, 140 and 180; 135 is 5 from 140 and 35 from 100, so it snaps to 140.
        assertEquals(140f, box.snap(135f), 0f);
        assertEquals(100f, box.snap(20f), 0f);     // above the zone: its first line
        assertEquals(900f, box.snap(960f), 0f);    // below the zone: its last line
        // 1175 is 175 into the second page, whose nearest row is 180, so it snaps to 1000 + 180.
        assertEquals(1180f, box.snap(1175f), 0f);  // second page
    }
}
