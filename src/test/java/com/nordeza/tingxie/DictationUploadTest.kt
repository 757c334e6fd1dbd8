package com.nordeza.tingxie

import android.graphics.Bitmap
import com.nordeza.common.utils.SpUtils
import com.nordeza.testing.Screens.await
import com.nordeza.tingxie.bean.TingxieSubmitBean
import com.nordeza.tingxie.viewmodel.TingxieViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stub.server.StandInServer
import java.net.URL

/**
 * A dictation answer's picture uploaded as TingxieActivity does it: the token for its file key from service/getQiniuToken,
 * the Qiniu SDK's region query and upload, the picture's address kept on the word, and the picture served at that address.
 */
@RunWith(RobolectricTestRunner::class)
class DictationUploadTest {
    @Test
    fun anAnswerPictureIsUploadedAndServedAtItsAddress() {
        StandInServer.shared()
        SpUtils.put("user_id", "100001")   // as a login leaves it; the file key begins with it
        val words = TingxieViewModel(GlobalContext.get().get()).apply { subjectId = "3"; submitBeans.add(TingxieSubmitBean()) }
        words.upload(0, 0, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), null, 40f, false)
        val token = await { words.qiniuBeanLiveData.value?.result?.token }
        words.qiniuUpload(token, words.file, words.fileKey, words.child, words.parentPos, words.type)   // the activity's observer
        val url = await { words.submitBeans[0].img }
        assertEquals("https://images.example/" + words.fileKey, url)
        assertArrayEquals(words.file.readBytes(), URL(url).readBytes())
    }
}
