/*
 * Builds GraphQL request bodies for loading, editing and sharing pen-paper notebooks, parses each
 * into Gson's generic map form and passes it with the stored auth token to the repository. Each
 * call launches its own coroutine in viewModelScope and reports through its own live data field:
 * list results go to mLiveData, edits to updateLiveData and share links to shareLiveData.
 */
package com.nordeza.pen.ui.book

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.NoteBookBean
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.network.net.QueryStateLiveData
import com.nordeza.common.utils.SpUtils
import kotlinx.coroutines.launch

class NotebookViewModel(val repo: NotebookRepo):BaseViewModel() {


    val mLiveData = QueryStateLiveData<NoteBookBean>()

    val updateLiveData = PenStateLiveData<Any>()

    val shareLiveData = PenStateLiveData<Any>()

    fun getData(){
        viewModelScope.launch {
            var queryParmas = "{\"query\":\"query my_aiPenPapers{my_aiPenPapers}\",\"variables\":{}}\n"
            // Parsing into Any turns the JSON text into Gson's generic map structure, and the
            // trailing newline is plain whitespace.
            val queryParmaBean = GsonUtils.fromJson(queryParmas,Any::class.java)
            // The token is read on every request, so a token saved in preferences is used by the
            // next call.
            val ssoToken = SpUtils.getString("auth_token")
            repo.getPenData(ssoToken,"gankaoandroid/ gankaopen/",
                queryParmaBean,
                mLiveData)
        }
    }

    /**
     * A null noteBookId is interpolated as the text "null", so it is sent as a string rather than
     * a JSON null.
     */
    fun requestEditBijiInfo(noteBookId:String?, title:String, use:String){
        viewModelScope.launch {
            // title and remark are user text, so they are written as escaped JSON strings
            var requestParams = """{
"query":"mutation  my_setMyAipenPaperInfo(${'$'}myAiPenPaperID:String!,${'$'}cover:String, ${'$'}title:String, ${'$'}remark:String){ my_setMyAipenPaperInfo(myAiPenPaperID:${'$'}myAiPenPaperID,cover:${'$'}cover,title:${'$'}title,remark:${'$'}remark)}",
"variables":{"myAiPenPaperID":"${noteBookId}","title":${GsonUtils.toJson(title)},"remark":${GsonUtils.toJson(use)}}
}"""
            val queryParmaBean = GsonUtils.fromJson(requestParams,Any::class.java)
            val ssoToken = SpUtils.getString("auth_token")
            repo.requestEditBijiInfo(ssoToken,"gankaoandroid/ gankaopen/",
                queryParmaBean,
                updateLiveData)
        }
    }

    fun requestGetQRCodeUrl(type:Int, bookId:String){
        viewModelScope.launch {
            // The Int type is quoted to match the String! declaration, so 2 is sent as "2", and
            // sharePageKeys is left out of variables.
            val requestParams = """{
     "query":"mutation my_createAiPenPaperShareLink(${'$'}shareType:String!, ${'$'}sharePageKeys:Json, ${'$'}shareBookId:String!){ my_createAiPenPaperShareLink(shareType:${'$'}shareType,sharePageKeys:${'$'}sharePageKeys,shareBookId:${'$'}shareBookId)}",
         "variables":{"shareType":"${type}","shareBookId":"${bookId}"}
 }"""
            val queryParmaBean = GsonUtils.fromJson(requestParams,Any::class.java)
            val ssoToken = SpUtils.getString("auth_token")
            repo.requestGetQRCodeUrl(ssoToken,"gankaoandroid/ gankaopen/",
                queryParmaBean,
                shareLiveData)
        }
    }

}
