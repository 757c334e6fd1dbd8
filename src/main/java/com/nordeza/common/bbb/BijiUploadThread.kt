/*
 * Background worker that drains pen strokes saved in the local database to a GraphQL upload
 * endpoint, one stroke per pass. Each pass reloads the stored strokes and sends the first one as a
 * mutation carrying its page id, page type and dots. The stroke is deleted locally only when the
 * response reports success. Every attempt calls postProgress on the shared LocalDataManager, which
 * advances the progress popup and restarts its completion timer. An empty list makes the thread
 * sleep 500 ms before checking again, and a null list ends the thread.
 */
package com.nordeza.common.bbb

import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.bean.UploadBean
import com.nordeza.common.bbb.bean.UploadPointBean
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.bbb.database.Stroke
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.repo.UploadApi
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.utils.SpUtils
import com.google.gson.reflect.TypeToken
import java.io.IOException

@Volatile
var exit: Boolean = false

@Suppress("CAST_NEVER_SUCCEEDS")
class BijiUploadThread : Thread() {

    override fun run() {
        while (!isInterrupted || exit) {
            // Reloaded every pass, so a stroke deleted after a successful upload drops out and a
            // failed one is tried again on the next pass.
            val strokes = DbManager.getInstance().strokes
            // A null result ends the thread instead of retrying.
            if (strokes == null) {
                return
            } else {
                for (stroke: Stroke in strokes) {
                    val upLoadApi = RetrofitManager.initRetrofit().getService(UploadApi::class.java)
                    val uploadBean = UploadBean()
                    uploadBean.query =
                            "mutation my_uploadAiPenPaperHwr(\$pageType:PageType!,\$pageID:String!,\$sizeType:String!,\$coordinate:Json!)" +
                                    "{my_uploadAiPenPaperHwr(pageType:\$pageType,pageID:\$pageID,sizeType:\$sizeType,coordinate:\$coordinate)}"
                    val variablesBean = UploadBean.VariablesBean()
                    // The page number and page type are sent as strings; appending "" only turns
                    // the value into text.
                    variablesBean.pageID = stroke.PageID.toString() + ""
                    variablesBean.pageType = "BBB"
                    variablesBean.sizeType = stroke.PageType.toString() + ""
                    variablesBean.coordinate = stroke.dots
                    uploadBean.variables = variablesBean
                    // Synchronous call made on this worker thread; the auth token is read from
                    // preferences on each attempt.
                    val call = upLoadApi.UploadPenBiji("App " + SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", uploadBean)
                    try {
                        val response = call.execute()
                        val body = response.body()
                        if (body != null) {
                            var responseBean: BaseKouyuJson<UploadPointBean> = GsonUtils.fromJson(body.string(), object : TypeToken<BaseKouyuJson<UploadPointBean>>() {}.type)
                            // Only an explicit true in data removes the row; null data or false
                            // leave the stroke stored for the next pass.
                            if (responseBean.data != null && responseBean.data!!.my_uploadAiPenPaperHwr) {
                                DbManager.getInstance().delStroke(stroke._id)
                            }
                            // Progress is posted whether or not the upload succeeded, so the count
                            // tracks attempts rather than successes.
                            BBBPenHelper.localDataManager.postProgress()
                        } else {
                            BBBPenHelper.localDataManager.postProgress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A network or parsing failure also counts as one progress step.
                        BBBPenHelper.localDataManager.postProgress()
                    }
                    // only one stroke per pass; the list is reloaded from the database afterwards
                    break
                }
            }
            try {
                // Sleeps only when nothing was pending, so a backlog is sent back to back without
                // delay.
                if (strokes!!.isEmpty()) {
                    sleep(500)
                }
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that sleep cleared, so the loop condition can see
                // it.
                interrupt()
            }
        }
    }
}
