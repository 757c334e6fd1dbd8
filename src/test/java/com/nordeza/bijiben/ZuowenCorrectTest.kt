package com.nordeza.bijiben

import android.widget.EditText
import com.nordeza.common.draw.bean.ZuowenCorrectBean
import com.nordeza.common.support.Zuowen
import com.nordeza.testing.Screens
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.BijibenCalls
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A Chinese composition written on a page: the page recognised, the text the user edits and chooses is the text sent for
 * marking, and the server's result page opens.
 */
@RunWith(RobolectricTestRunner::class)
class ZuowenCorrectTest {
    @Test
    fun theChosenTextIsMarked() {
        Screens.touristLogin()
        // What the writing page keeps while the pen writes in a composition area of page 11000.
        Zuowen.zuowenIds.add(11000)
        Zuowen.zuowenCorrectBeans.add(ZuowenCorrectBean().apply { pageId = 11000; sizeType = 1; minX = 20f; maxX = 180f; minY = 40f; maxY = 90f })
        ARouter.getInstance().build("/bijiben/zuowen/ZwCorrectActivity").withInt("from", 1).navigation()
        val correct = next()
        click(correct.findViewById(R.id.textCorrect))
        val content = next()
        assertEquals("ZwContentActivity", content.javaClass.simpleName)
        val text = "春天来了，小草从地里钻出来，柳树抽出新的枝条，燕子从南方飞回来，田野里到处是忙着播种的农民，我们也去公园里放风筝，玩得很开心。"
        content.findViewById<EditText>(R.id.editContent).setText(text)
        click(content.findViewById(R.id.textSubmit))
        val web = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(text, BijibenCalls.markedBody(web.getStringExtra("url")!!))
    }
}
