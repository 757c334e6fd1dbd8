/*
 * Stores three strokes through DbManager's singleton and reads them back in the order they were
 * added, each carrying its page type, page id and point list. Deleting one by its _id removes only
 * that record, and the others keep their order.
 */
package com.nordeza.common.bbb

import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.database.DbManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PenLocalStoreTest {
    @Test
    fun strokesAreKeptPerPageUntilTheUploadDeletesThem() {
        val db = DbManager.getInstance()
        // as LocalDataManager / PenDrawView store a finished stroke: "x,y" entries, then the pen settings
        db.addStroke(5, 95100, arrayListOf<Any>("1.00,2.00", "3.00,4.00", PenSettingBean("#000000", 1.5, 0)))
        db.addStroke(5, 95101, arrayListOf<Any>("5.00,6.00", PenSettingBean("#FA3514", 1.0, 1)))
        db.addStroke(2, 95100, arrayListOf<Any>("7.00,8.00", PenSettingBean("#000000", 1.5, 2)))

        val strokes = DbManager.getInstance().strokes
        // Page 95100 appears under page types 5 and 2 as two separate records, so records are read
        // as type/id pairs rather than by page id alone.
        assertEquals(listOf("5/95100", "5/95101", "2/95100"), strokes.map { "${it.PageType}/${it.PageID}" })
        assertEquals(listOf("1.00,2.00", "3.00,4.00"), strokes[0].dots.take(2))
        // The settings bean comes back as a map, not a PenSettingBean, so its color is looked up
        // by key.
        assertEquals("#FA3514", (strokes[1].dots.last() as Map<*, *>)["color"])

        // BijiUploadThread deletes each stroke the server confirmed; the others stay for the next pass
        DbManager.getInstance().delStroke(strokes[1]._id)
        assertEquals(listOf("5/95100", "2/95100"), DbManager.getInstance().strokes.map { "${it.PageType}/${it.PageID}" })
    }
}
