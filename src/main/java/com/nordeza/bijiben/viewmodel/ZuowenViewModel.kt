/*
 * Builds GraphQL request bodies for essay correction and sends them through the repository: page
 * info, base options, OCR of notebook page ranges, and Chinese and English essay submissions. Each
 * request method formats a JSON string, parses it with Gson into a generic object, and launches
 * the repository call in viewModelScope with the stored auth token and the LiveData that should
 * receive the result. Nothing in this class assigns zuowenBaseResult, so it must be set before
 * getStrList or the list getters run, or they throw UninitializedPropertyAccessException. initList
 * must run before requestPageInfo so that list has a slot for the requested index.
 */
package com.nordeza.bijiben.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.bean.zuowen.EngPigaiBean
import com.nordeza.bijiben.bean.zuowen.OcrResult
import com.nordeza.bijiben.bean.zuowen.PigaiResult
import com.nordeza.bijiben.bean.zuowen.YuwenPigaiBean
import com.nordeza.bijiben.bean.zuowen.ZuowenBaseResult
import com.nordeza.bijiben.repo.BijibenApi
import com.nordeza.bijiben.repo.BijibenRepo
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.SpUtils
import com.nordeza.gkwxhd.jiucuoben.bean.SubList
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ZuowenViewModel : BaseViewModel() {
    /**
     * Created lazily, so Retrofit is first initialized by whichever request method runs first.
     */
    private val repo: BijibenRepo by lazy {
        BijibenRepo(RetrofitManager.initRetrofit().getService(BijibenApi::class.java))
    }
    lateinit var zuowenBaseResult: ZuowenBaseResult
    val penInfoLiveData = PenStateLiveData<ResponseBody>()

    val pageId: Long = 0
    var subListGkApiV3LiveData = GkApiV3LiveData<SubList>()
    var zuowenBaseLiveData: PenStateLiveData<ZuowenBaseResult> = PenStateLiveData()
    var ocrResultBaseLiveData: PenStateLiveData<OcrResult> = PenStateLiveData()
    var yuwenSubmitLiveData: PenStateLiveData<PigaiResult> = PenStateLiveData()
    var engSubmitLiveData: PenStateLiveData<PigaiResult> = PenStateLiveData()
    /**
     * One LiveData per page slot, read by index in requestPageInfo; initList only appends, so
     * calling initList(3) twice leaves six slots and the indexes 0 to 5 valid.
     */
    var list: MutableList<PenStateLiveData<PageInfo>> = mutableListOf()

    fun initList(size: Int) {
        for (i in 0 until size) {
            list.add(PenStateLiveData<PageInfo>())
        }
    }

    /**
     * index picks the LiveData that receives the result and must be below list.size, or
     * list[index] throws IndexOutOfBoundsException inside the coroutine; pageId and sizeType are
     * spliced into the JSON as quoted strings.
     */
    fun requestPageInfo(pageId: Long, sizeType: Int, index: Int) {
        viewModelScope.launch {
            val penParamBean =
                "{\n" +
                        "    \"query\":\"query my_getAipenPaperPageInfo(\$inputPaperInfo:InputPaperInfo,\$pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:\$inputPaperInfo,pageKey:\$pageKey)}\",\n" +
                        "    \"variables\":{\n" +
                        "        \"inputPaperInfo\":{\n" +
                        "            \"pageID\":\"$pageId\",\n" +
                        "            \"sizeType\":\"$sizeType\",\n" +
                        "            \"pageType\":\"BBB\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}"
            // Parsing to Any yields Gson's generic map or list structure, which the repository can
            // serialize again as the request body without a dedicated bean.
            val requestParam = GsonUtils.fromJson(penParamBean, Any::class.java)

            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                requestParam,
                list[index]
            )
        }
    }

    fun requestZuowenBase() {
        viewModelScope.launch {
            val penParamBean =
                "{\n" +
                        "\"query\":\"query my_zuoWenPiGaiBaseInfo{my_zuoWenPiGaiBaseInfo}\"}"
            // Same round trip as in requestPageInfo; this query has no variables, so no caller
            // input reaches the body.
            val requestParam = GsonUtils.fromJson(penParamBean, Any::class.java)

            repo.requestZuowenBase(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                requestParam,
                zuowenBaseLiveData
            )
        }
    }

    /**
     * json is spliced in raw as the zuowenNoteBookPageRange value, so it must itself be valid JSON
     * such as an object or array; malformed input makes fromJson fail before any request is sent.
     */
    fun requestOcr(json: String, type: Int) {
        viewModelScope.launch {
            val penParamBean =
                "{\n" +
                        "\"query\":\"mutation my_zuoWenOcrResult(\$zuowenNoteBookPageRange:Json!,\$zuowenType:Int){my_zuoWenOcrResult(zuowenNoteBookPageRange:\$zuowenNoteBookPageRange,zuowenType:\$zuowenType)}\",\n" +
                        "\"variables\":{\"zuowenNoteBookPageRange\":${json},\"zuowenType\":$type}\n" +
                        "}"
            val requestParam = GsonUtils.fromJson(penParamBean, Any::class.java)
            repo.requestOcr(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                requestParam,
                ocrResultBaseLiveData
            )
        }
    }

    fun yuwenSubmit(
        piGaiID: String?,
        piGaiTitle: String?,
        piGaiBody: String?,
        piGaiGrade: String?,
        piGaiPost: String?,
        piGaiZiShu: Int
    ) {
        viewModelScope.launch {
            // Unlike the raw splices above, the variables here come from Gson serializing
            // YuwenPigaiBean, so quotes or line breaks in the essay title and body are escaped and
            // cannot break the surrounding JSON.
            val penParamBean =
                "{\n" +
                        "\"query\":\"mutation my_zuoWenPiGai(\$piGaiID:String!,\$piGaiTitle:String!,\$piGaiBody:String!,\$piGaiGrade:String,\$piGaiPost:String,\$piGaiZiShu:Int){my_zuoWenPiGai(piGaiID:\$piGaiID,piGaiTitle:\$piGaiTitle,piGaiBody:\$piGaiBody,piGaiGrade:\$piGaiGrade,piGaiPost:\$piGaiPost,piGaiZiShu:\$piGaiZiShu)}\",\n" +
                        "\"variables\":${
                            GsonUtils.toJson(
                                YuwenPigaiBean(
                                    piGaiID,
                                    piGaiTitle,
                                    piGaiBody,
                                    piGaiGrade,
                                    piGaiPost,
                                    piGaiZiShu
                                )
                            )
                        }" +
                        "}"
            val requestParam = GsonUtils.fromJson(penParamBean, Any::class.java)
            repo.yuwenSubmit(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                requestParam,
                yuwenSubmitLiveData
            )
        }
    }

    fun engSubmit(piGaiID: String?, contentTxt: String?, grade: Int) {
        viewModelScope.launch {
            // Variables come from Gson serializing EngPigaiBean built from the ID, text and grade,
            // so the essay text is escaped just as in yuwenSubmit.
            val penParamBean =
                "{\n" +
                        "\"query\":\"mutation my_submitEnglishZuoWenPiGai(\$piGaiID:String!,\$grade:Int!, \$contentTxt:String!,\$zuowenType:Int!){my_submitEnglishZuoWenPiGai(piGaiID:\$piGaiID,grade:\$grade,contentTxt:\$contentTxt,zuowenType:\$zuowenType)}\",\n" +
                        "\"variables\":${
                            GsonUtils.toJson(
                                EngPigaiBean(
                                    piGaiID,
                                    contentTxt,
                                    grade
                                )
                            )
                        }" +
                        "}"
            val requestParam = GsonUtils.fromJson(penParamBean, Any::class.java)
            repo.engSubmit(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                requestParam,
                engSubmitLiveData
            )
        }
    }

    /**
     * fromType 1 chooses a grade list: from 1 gives the Chinese grade values and any other from
     * gives the English grade names, so getStrList(1, 2) returns englishGradeList names; any
     * fromType other than 1 returns the posts from the base info.
     */
    fun getStrList(fromType: Int, from: Int): List<String> {
        var list = if (fromType == 1) {
            if (from == 1) {
                yuwenList()
            } else {
                engList()
            }
        } else {
            zuowenBaseResult.getMy_zuoWenPiGaiBaseInfo().getPosts()
        }
        return list
    }

    private fun yuwenList(): List<String> {
        var list = mutableListOf<String>()
        // Takes each Chinese grade entry's value field, whereas engList takes the name field of
        // English entries.
        for (i in 0 until zuowenBaseResult.my_zuoWenPiGaiBaseInfo.gradeList.size) {
            list.add(zuowenBaseResult.my_zuoWenPiGaiBaseInfo.gradeList[i].value)
        }
        return list
    }

    private fun engList(): List<String> {
        var list = mutableListOf<String>()
        for (i in 0 until zuowenBaseResult.my_zuoWenPiGaiBaseInfo.englishGradeList.size) {
            list.add(zuowenBaseResult.my_zuoWenPiGaiBaseInfo.englishGradeList[i].name)
        }
        return list
    }

    /**
     * Returns the beans themselves, for callers that need more than the label strings built by
     * getStrList.
     */
    fun getYuwenList(): List<ZuowenBaseResult.MyZuoWenPiGaiBaseInfoBean.GradeListBean> =
        zuowenBaseResult.my_zuoWenPiGaiBaseInfo.gradeList

    fun getEngList(): List<ZuowenBaseResult.MyZuoWenPiGaiBaseInfoBean.EnglishGradeListBean> =
        zuowenBaseResult.my_zuoWenPiGaiBaseInfo.englishGradeList
}
