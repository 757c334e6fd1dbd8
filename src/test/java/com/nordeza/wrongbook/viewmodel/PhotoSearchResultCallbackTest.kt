/*
 * Feeds PhotoSearchResultCallback hand-made OkHttp responses and checks WrongViewModel's
 * searchLiveData after the main looper runs. A 200 reply's JSON is parsed into the question's
 * html, the search id and the knowledge names. A 500 reply afterwards leaves the value null,
 * replacing the earlier result.
 */
package com.nordeza.wrongbook.viewmodel

import android.os.Looper
import com.nordeza.wrongbook.repo.WrongApi
import com.nordeza.wrongbook.repo.WrongRepo
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class PhotoSearchResultCallbackTest {
    /**
     * The request and call are not executed here; they only fill the Response and the callback's
     * arguments.
     */
    private val request = Request.Builder().url("https://img.nordeza.example/searchQues/imgSearchQues").build()
    private val call = OkHttpClient().newCall(request)
    /**
     * The repo is only there to build the view model; no request reaches Retrofit's base url in
     * this test.
     */
    private val viewModel = WrongViewModel(
        WrongRepo(Retrofit.Builder().baseUrl("https://videowork.nordeza.example/").build().create(WrongApi::class.java))
    )

    private fun reply(code: Int, body: String) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
        .code(code).message("").body(body.toResponseBody()).build()

    @Test
    fun aFoundQuestionReachesTheScreenAndAServerErrorGivesNone() {
        val callback = PhotoSearchResultCallback(viewModel)
        callback.onResponse(call, reply(200, """{"htmlList":{"ques":"<p>1+1=?</p>","jiexi":"j","answer":"2"},
            "result":{"search_result":{"image_search_id":42}},"knowledges":[{"name":"加法"}]}"""))
        // Idling the main looper runs the posted LiveData update before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val found = viewModel.searchLiveData.value!!
        assertEquals("<p>1+1=?</p>", found.htmlList.ques)
        // The JSON number 42 is read as a Long.
        assertEquals(42L, found.result.search_result.image_search_id)
        assertEquals("加法", found.knowledges[0].name)

        callback.onResponse(call, reply(500, "{}"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.searchLiveData.value)
    }
}
