/*
 * Holds the state of one dictation session, in which words are played, the answers are handwritten
 * and uploaded, and the record is submitted. download turns dataBeanList into parallel lists and
 * one TingxieSubmitBean per word; when subjectId is "1" each word carries one SingleBean per
 * character, and otherwise the word has a single image. upload writes each stroke bitmap to a file
 * and asks repo for a token, and qiniuUpload sends the file and stores the returned link through
 * setPinyinImg. Once the last item is flagged and nothing is pending, the enforce-submit methods
 * check for gaps and compose a summary bitmap into dataBitmap. A whole-sheet upload, marked by
 * child and parentPos of -1, ends in requestSubmit.
 */
package com.nordeza.tingxie.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.nordeza.common.R
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.BitmapUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import com.nordeza.tingxie.bean.QiniuBean
import com.nordeza.tingxie.bean.ShurufaBean
import com.nordeza.tingxie.bean.ShurufaResult
import com.nordeza.tingxie.bean.TingxieBean
import com.nordeza.tingxie.bean.TingxieEngUploadBean
import com.nordeza.tingxie.bean.TingxieSubmitBean
import com.nordeza.tingxie.bean.TingxieSuccess
import com.nordeza.tingxie.bean.TingxieUploadBean
import com.nordeza.tingxie.bean.TxEvents
import com.nordeza.tingxie.repo.TingxieRepo
import com.nordeza.tingxie.ui.TxConfig
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.ceil
import kotlin.math.floor

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class TingxieViewModel(private val repo: TingxieRepo) : BaseViewModel() {
    var courseId = ""
    var sectionId = ""
    var subjectId = ""
    var sectionName = ""
    val playList = mutableListOf<String>()
    val pinyinList = mutableListOf<String>()
    val hanziList = mutableListOf<String>()
    /**
     * Raw word records that download copies into playList, pinyinList, hanziList and submitBeans;
     * it must be filled before download or resume is called.
     */
    val dataBeanList = mutableListOf<TingxieBean.QueryTingXieListBean>()
    /**
     * One entry per word, indexed in the same order as dataBeanList; position, parentPos and the
     * JumpPosBean indices all point into this list.
     */
    val submitBeans = mutableListOf<TingxieSubmitBean>()

    //上传中文类型
    var tingxieUploadBeans = mutableListOf<TingxieUploadBean>()

    //上传英文类型
    var tingxieEngUploadBeans = mutableListOf<TingxieEngUploadBean>()
    val penStateLiveData = PenStateLiveData<TingxieSuccess>()
    val infoStateLiveData = PenStateLiveData<TingxieBean>()
    val dataBitmap = CommonLiveData<Bitmap>()
    val tipsStateLiveData = CommonLiveData<String>()
    val qiniuBeanLiveData = CommonLiveData<QiniuBean>()
    val shurufaResultLiveData = CommonLiveData<ShurufaResult>()
    val showLoading = MutableLiveData<Boolean>()//是否显示网络加载动画
    /**
     * Index into submitBeans used by setIsPlayList, rewrite and draw, so it must stay within range
     * while those are called.
     */
    var position = 0 //第几个词语
    var time : Int = 0

    //输入法
    var child = -1
    /**
     * child and parentPos keep the pair from the last qiniuToken call; -1/-1 stands for the whole
     * sheet rather than one character or word.
     */
    var parentPos = -1
    var currentParentPos = 0
    var currentChildPos = 0

    //七牛
    var uploadManager: UploadManager? = null
    lateinit var file: File
    var type = -1
    var fileKey = ""
    /**
     * Overwritten on every upload call, so only the flag from the latest call decides whether
     * setPinyinImg triggers the final submission.
     */
    var isEnd = false //是否最后一个词

    init {
        // Inside the class this call resolves to the private member function below, not the
        // library class constructor, so uploadManager is built before any upload.
        Configuration()
    }

    /**
     * ==================================== 中文 ======================================
     */
    //标记当前词语已播放
    fun setIsPlayList() {
        // The size check only guards the empty case; position must still be a valid index.
        if (submitBeans.size > 0) {
            val item = submitBeans[position]
            item.isPlay = true
            submitBeans[position] = item
        }
    }

    fun resume() {
        download(1)
    }

    //中文判断是否全部播放单词
    fun isAllReadEnd(): Boolean {
        // Returns true for an empty list, since no item is found unplayed.
        for (item in submitBeans) {
            if (!item.isPlay) {
                return false
            }
        }
        return true
    }

    //是否还有已上传的字词在等待图片链接
    private fun hasPendingUpload(): Boolean {
        // In the per-character case a character counts as pending when it is drawn and uploaded
        // but still has no link. In the word case a word counts when it is uploaded with no img.
        return submitBeans.any { item ->
            if (subjectId == "1") {
                item.singleBeans.any { it.isDraw && it.isUpload && "" == it.imgUri }
            } else {
                item.isUpload && "" == item.img
            }
        }
    }

    //set当前字词单个汉字是否书写完成
    fun setPinyinImg(childPos: Int, parentPos: Int, img: String) {
        val item = submitBeans[parentPos]
        if (subjectId == "1") {
            val beans = item.singleBeans[childPos]
            beans.imgUri = img
            item.singleBeans[childPos] = beans
        } else {
            item.img = img
        }
        submitBeans[parentPos] = item
        // isEnd comes from the most recent upload() call; once it is set, the full submission
        // starts when no uploaded item is still waiting for its link.
        if (isEnd && !hasPendingUpload()) {
            if (subjectId == "1") {
                chEnforceSubmit()
            } else {
                engEnforceSubmit()
            }
        }
    }

    //重写该字
    fun rewrite(childPos: Int) {
        // Clearing isUpload together with the image keeps hasPendingUpload from waiting on a link
        // for this slot.
        val item = submitBeans[position]
        if (subjectId == "1") {
            val beans = item.singleBeans[childPos]
            beans.imgUri = ""
            beans.isDraw = false
            beans.isUpload = false
            beans.bitmap = null
            item.singleBeans[childPos] = beans
        } else {
            item.img = ""
            item.isDraw = false
            item.maxX = 0f
            item.bitmap = null
            item.isUpload = false
            item.bigBitmap = null
        }
        submitBeans[position] = item
    }

    fun upload(childPos: Int, parentPos: Int, bitmap: Bitmap, bigBitmap: Bitmap?, maxX: Float, isEnd: Boolean) {
        this.isEnd = isEnd
        // The Chinese path marks the character as uploaded even when it was never drawn. An
        // undrawn last character can then start the final check at once, and that check reports it
        // as missing.
        val item = submitBeans[parentPos]
        if (subjectId == "1") {
            val beans = item.singleBeans[childPos]
            beans.isUpload = true
            item.singleBeans[childPos] = beans
            submitBeans[parentPos] = item
            if (submitBeans[parentPos].singleBeans[childPos].isDraw) {
                getQiniuToken(bitmap, childPos, parentPos)
            } else if (isEnd && !hasPendingUpload()) {
                chEnforceSubmit()
            }
        } else {
            // The word path uploads every time without checking isDraw. bitmapWidth is kept for
            // the column width in engSubmit, and bitmap is kept so the stroke can be redrawn
            // there.
            item.maxX = maxX
            item.bitmap = bitmap
            item.bigBitmap = bigBitmap
            item.bitmapWidth = bitmap.width
            item.isUpload = true
            getQiniuToken(bitmap, childPos, parentPos)
        }
    }

    fun getPhotoQiniuToken(bitmap: Bitmap, childPos: Int, parentPos: Int) {
        // A -1/-1 pair saves to the whole-sheet file, and any other pair saves to the single-page
        // file. Type 2 is passed on, so requestSubmit later omits recordItems.
        qiniuToken(
            if (childPos == -1 && parentPos == -1) nowAllBitmapFile(bitmap) else nowPageBitmapFile(bitmap),
            childPos,
            parentPos,
            2
        )
    }

    fun qiniuUpload(token: String, file: File, flieKey: String, child: Int, parentPos: Int, type: Int) {
        // When uploadManager is null the safe call skips the upload, and the callback never runs.
        uploadManager?.put(file, flieKey, token, { key, info, response ->
            try {
                // 上传成功, 获取图片链接
                if (info.isOK && response.has("key")) {
                    // The child/parentPos pair picks the path: -1/-1 marks a whole-sheet upload
                    // that becomes the final submission, and any other pair stores the link on one
                    // character or word. A failed upload, or a response with no key, is reported: a
                    // sheet's hand-in fails as a refused one does, and a character or word is marked
                    // as not uploaded, keeps no link and lets the final check go on.
                    val imgUrl = "https://images.example/" + response.getString("key")
                    if (child == -1 && parentPos == -1) {
                        requestSubmit(imgUrl, type)
                    } else {
                        setPinyinImg(child, parentPos, imgUrl)
                    }
                } else if (child == -1 && parentPos == -1) {
                    ToastUtil.show("图片上传失败，请重试")
                    penStateLiveData.value = BaseKouyuJson<TingxieSuccess>().apply { errors = emptyList() }
                } else {
                    ToastUtil.show("图片上传失败，请重试")
                    val item = submitBeans[parentPos]
                    if (subjectId == "1") item.singleBeans[child].isUpload = false else item.isUpload = false
                    // Passing an empty link through setPinyinImg both clears the stored link and
                    // reruns the end-of-list check, which then reports the gap.
                    setPinyinImg(child, parentPos, "")
                }
            } catch (e: JSONException) {
                // Only JSON parsing errors are caught here; the item's flags are left as they
                // were.
                e.printStackTrace()
            }
        }, null)
    }

    //提交中文数据和图片
    fun submit() {
        // Rebuilt on every call; each word's hwrPic lists the character links in order, and
        // requestSubmit serializes this list.
        tingxieUploadBeans.clear()
        var maxColumn = 0
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            val bean = TingxieUploadBean(item.tingxieId)
            val hanziPinyin = mutableListOf<String>()
            for (j in item.singleBeans.indices) {
                val singleBean = item.singleBeans[j]
                hanziPinyin.add(singleBean.imgUri)
            }
            bean.hwrPic = hanziPinyin
            tingxieUploadBeans.add(bean)
            /*计算最大竖行数*/
            if (maxColumn < item.singleBeans.size) {
                maxColumn = item.singleBeans.size
            }
        }
        val font = SizeUtils.dp2px(78f)
        // Three words share a row, so for example 4 words give ceil(4/3.0) = 2 rows.
        val maxRow = ceil(submitBeans.size / 3.0).toInt()
        val bmp: Bitmap = BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_888)
        val bmp1: Bitmap = BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_444)
        val xx: Bitmap = BitmapUtil.scaleImage(bmp, font + 30, font)
        val xx1: Bitmap = BitmapUtil.scaleImage(bmp1, font, font)
        // Each column fits the widest word's character boxes plus one trailing icon that is 30 px
        // wider than a box; for example, a widest word of 3 characters gives 3F + F + 30, where F
        // is the box size.
        val allWidth = (font * maxColumn) + (font + 30)
        val allColumnsWidth = allWidth * 3
        val allRow = (font + 30) * maxRow
        val dst = Bitmap.createBitmap(allColumnsWidth, allRow, Bitmap.Config.ARGB_8888) //"创建"输出（背景）图片
        val canvas = Canvas(dst)
        val paint = Paint()
        paint.color = Color.WHITE
        canvas.drawRect(0f, 0f, allColumnsWidth.toFloat(), allRow.toFloat(), paint)
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            // Both branches give i % 3 for every non-negative index, so words fill three columns
            // left to right, row by row.
            val column = if (i < 3) {
                i
            } else {
                i % 3
            }
            /*当前词语所有字格之后的X轴位置*/
            val singleX = font * maxColumn - (maxColumn - item.singleBeans.size) * font + column * allWidth
            // Rows step by F, with a 30 px top offset; for example, word index 3 is in column 0 at
            // y = F + 30.
            val singleY = (font * floor((i / 3).toDouble())).toInt() + 30

            canvas.drawBitmap(xx, singleX.toFloat(), singleY.toFloat(), null)

            for (j in item.singleBeans.indices) {
                val singleBean = item.singleBeans[j] as TingxieSubmitBean.SingleBean
                val x = singleX - font * (item.singleBeans.size - j) //第j个字的X轴位置
                if ("" == singleBean.imgUri) {
                    // A character with no link gets the blank frame icon instead of its stroke.
                    canvas.drawBitmap(xx1, x.toFloat(), singleY.toFloat(), null)
                    // The bitmap is published from inside the last word's last character box,
                    // once every box has been drawn. If submitBeans is empty, the loop never runs and dataBitmap is never
                    // set. Also, with no words maxRow is 0 and createBitmap receives a zero
                    // height.
                    if (i == submitBeans.size - 1 && j == item.singleBeans.size - 1 && null != dst) {
                        dataBitmap.value = dst
                        return
                    }
                } else {
                    val bitmap = BitmapUtil.scaleImage(singleBean.bitmap, font, font)
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, x.toFloat(), singleY.toFloat(), null)
                    }
                    if (i == submitBeans.size - 1 && j == item.singleBeans.size - 1 && null != dst) {
                        dataBitmap.value = dst
                        return
                    }
                }
            }
        }
    }

    //检查中文答案有无遗漏，有遗漏则提示答案包括哪个词的哪个字漏写
    private fun checkCn(): Boolean {
        // Words and characters are scanned in order, so only the first gap is reported. For
        // example, a missing first character in the second word gives indices 2 and 1 in the tip.
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            for (j in item.singleBeans.indices) {
                val singleBean = item.singleBeans[j]
                if ("" == singleBean.imgUri) {
                    val tips = "第" + (i + 1) + "个词语的第" + (j + 1) + "个字没有书写哦"
                    //跳转到第i个词语
                    EventBus.getDefault().post(TxEvents.JumpPosBean(i))
                    tipsStateLiveData.value = tips
                    return false
                }
            }
        }
        return true
    }

    fun chEnforceSubmit() {
        if (!checkCn()) {
            return
        }
        // The loading flag is raised only after the check passes; the word path in
        // engEnforceSubmit does not set it.
        showLoading.value = true
        submit()
    }

    /**
     * ==================================== 英文 ======================================
     */
    private fun checkEn(): Boolean {
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            if ("" == item.img) {
                val tips = "第" + (i + 1) + "个单词没有书写哦"
                //跳转到第i个单词
                EventBus.getDefault().post(TxEvents.JumpPosBean(i))
                tipsStateLiveData.value = tips
                return false
            }
        }
        return true
    }

    fun engEnforceSubmit() {
        if (!checkEn()) {
            return
        }
        engSubmit()
    }

    fun engSubmit() {
        // Stores each word's id with its image link for requestSubmit, and tracks the widest
        // stroke bitmap in pixels.
        tingxieEngUploadBeans.clear()
        var maxColumn = 0
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            if (maxColumn < item.bitmapWidth) {
                maxColumn = item.bitmapWidth
            }
            val bean = TingxieEngUploadBean(item.tingxieId, item.img)
            tingxieEngUploadBeans.add(bean)
        }
        val font = SizeUtils.dp2px(70f)
        val maxRow = ceil(submitBeans.size / 3.0).toInt()
        val bmp: Bitmap = BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_888)
        val bmp1: Bitmap = BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_444) //线框
        val xx: Bitmap = BitmapUtil.scaleImage(bmp, font + 30, font)
        val xx1: Bitmap = BitmapUtil.scaleImage(bmp1, font, font)
        // The column width is the box size, plus 30 for the icon, plus the widest stroke width,
        // plus 100 of spacing.
        val allWidth = (font + 30 + maxColumn + 100)
        val allColumnsWidth = allWidth * 3
        val allRow = (font + 50) * maxRow
        val dst = Bitmap.createBitmap(allColumnsWidth, allRow, Bitmap.Config.ARGB_8888) //创建要输出的目标底板
        val canvas = Canvas(dst)
        val paint = Paint()
        paint.color = Color.WHITE
        canvas.drawRect(0f, 0f, allColumnsWidth.toFloat(), allRow.toFloat(), paint)
        for (i in submitBeans.indices) {
            val item = submitBeans[i]
            val column = if (i < 3) {
                i
            } else {
                i % 3
            }
            val width = item.bitmapWidth
            val singleX = (allWidth) * column
            // Rows step by the box size, with a 50 px top offset; for example, word 4 lands in
            // column 1 of row 1, at y = F + 50.
            val singleY = floor((i / 3).toDouble()).toInt() * font + 50
            LogUtil.w("888位置： singleX:$singleX y:$singleY")
            // A word with no link gets the empty frame, and the icon is placed right after it.
            // Otherwise the stroke is scaled to its saved width, with the icon after the scaled
            // width.
            if ("" == item.img) {
                canvas.drawBitmap(xx1, singleX.toFloat(), singleY.toFloat(), null)
                canvas.drawBitmap(xx, singleX.toFloat() + xx1.width, singleY.toFloat(), null)
                if (i == submitBeans.size - 1 && null != dst) {
                    dataBitmap.value = dst
                    return
                }
            } else {
                val bitmap = BitmapUtil.scaleImage(item.bitmap, width, font)
                canvas.drawBitmap(bitmap, singleX.toFloat(), singleY.toFloat(), null)
                canvas.drawBitmap(xx, singleX.toFloat() + bitmap.getWidth(), singleY.toFloat(), null)
                if (i == submitBeans.size - 1 && null != dst) {
                    dataBitmap.value = dst
                    return
                }
            }
        }
    }

    //标记该字已书写
    fun draw(childPos: Int) {
        // Both the character and its word are flagged, so the word counts as drawn once any one
        // character is written.
        val item = submitBeans[position]
        if (subjectId == "1") {
            val beans = item.singleBeans[childPos]
            beans.isDraw = true
            item.singleBeans[childPos] = beans
            item.isDraw = true
        } else {
            item.isDraw = true
        }
        submitBeans[position] = item
    }

    //根据已有数据重新初始化各列表（type为1时保留播放列表）
    fun download(type: Int) {
        // Type 1, used by resume, keeps playList. Every other list and all drawn, uploaded and
        // played state is rebuilt from dataBeanList.
        if (type != 1) {
            playList.clear()
        }
        pinyinList.clear()
        hanziList.clear()
        submitBeans.clear()
        for (i in dataBeanList.indices) {
            val itemList = dataBeanList[i]
            if (type != 1) {
                playList.add(itemList.audio)
            }
            pinyinList.add(itemList._pinyin)
            val hanziPinyin = java.lang.StringBuilder()
            // The first entry of each hanzi_pinyin element goes into the word's hanziList string.
            // The second entry becomes that character's pinyinS, so each element must have at
            // least two entries.
            for (pinyin in itemList.hanzi_pinyin) {
                hanziPinyin.append(pinyin[0])
            }
            val bean = TingxieSubmitBean()
            if (subjectId == "1") {
                hanziList.add(hanziPinyin.toString())
                val singleBeans = mutableListOf<TingxieSubmitBean.SingleBean>()
                for (pinyins in itemList.hanzi_pinyin) {
                    val singleBean = TingxieSubmitBean.SingleBean()
                    singleBean.isDraw = false
                    singleBean.imgUri = ""
                    singleBean.pinyinS = pinyins[1]
                    singleBean.isUpload = false
                    singleBean.bitmap = null
                    singleBeans.add(singleBean)
                }
                bean.singleBeans = singleBeans
            } else {
                hanziList.add(itemList._hanzi)
            }
            bean.pos = i
            bean.hanzi = itemList._hanzi
            bean.isPlay = false
            bean.isDraw = false
            bean.isUpload = false
            bean.bigBitmap = null
            bean.bitmap = null
            bean.img = ""
            bean.bitmapWidth = 0
            bean.tingxieId = itemList.tingxieId
            bean.pinyin = itemList._pinyin
            submitBeans.add(bean)
        }
        // Integer truncation of size / 3; for example, 7 words give 2.
        TxConfig.maxCount = (pinyinList.size / 3f).toInt()  //最大页数
        TxConfig.nowCount = 0 //当前页数
        EventBus.getDefault().post(TxEvents.TxCount())
    }

    //存放图片(当前页面)
    fun nowPageBitmapFile(bitmap: Bitmap): File {
        // The fixed path means each call overwrites the previous page image. PNG is lossless, so
        // the quality of 100 has no effect, and an IOException is only printed and the file is
        // returned anyway.
        val file = File(AppHelper.mContext.filesDir.path + "/filetx.png")
        try {
            val out = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (ignored: IOException) {
            ignored.printStackTrace()
        }
        LogUtil.w("nowPageBitmapFile:" + file.exists())
        return file
    }

    //存放图片(当前所有页面)
    fun nowAllBitmapFile(bitmap: Bitmap): File {
        // Uses a separate fixed file for the whole sheet, so a page upload does not overwrite it.
        val file = File(AppHelper.mContext.filesDir.path + "/filetx1.png")
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        LogUtil.w("nowPageBitmapFile:" + file.exists())
        return file
    }

    /*
    上传图片到七牛-->Start==================================================================================
     */
    fun getQiniuToken(bitmap: Bitmap?, child: Int, parentPos: Int) {
        // The bitmap is asserted non-null, so a null argument throws here.
        val file: File = if (child == -1 && parentPos == -1) {
            nowAllBitmapFile(bitmap!!)
        } else {
            nowPageBitmapFile(bitmap!!)
        }
        qiniuToken(file, child, parentPos, 0)
    }

    private fun qiniuToken(file: File, child: Int, parentPos: Int, type: Int) {
        // Stores the request details in fields, replacing those of any earlier request still in
        // flight.
        this.file = file
        this.child = child
        this.parentPos = parentPos
        this.type = type
        viewModelScope.launch {
            // The key is built from the stored user_id and the current time in milliseconds, so
            // two requests in the same millisecond get the same key.
            fileKey = SpUtils.getString("user_id", "") + "/" + System.currentTimeMillis() + ".jpeg"
            UiUtils.encryption("zhinengbi-" + fileKey + "-SALT_PLACEHOLDER")
            // The token is not returned; it is posted to qiniuBeanLiveData.
            repo.getQiNiuToken(fileKey, qiniuBeanLiveData)
        }
    }

    private fun Configuration() {
        //上传文件相关
        val configuration = Configuration.Builder()
            .chunkSize(256 * 1024) //分片大小
            .connectTimeout(10) //链接超时
            .responseTimeout(60)
            .build()
        uploadManager = UploadManager(configuration)
    }
    /*
    上传到七牛结束 END==================================================================================
     */
    /*
    请求答案列表-->Start==================================================================================
     */
    fun queryTingXieList() {
        viewModelScope.launch {
            // The GraphQL request is written as JSON text and parsed by Gson into a generic map
            // for repo. sectionId must hold an integer, or toInt throws inside the coroutine.
            val data = "{\n" +
                    "\"query\":\"query queryTingXieList(\$sectionID:Int!){queryTingXieList(sectionID:\$sectionID)}\"," +
                    "\n\"variables\":{\"sectionID\":${sectionId.toInt()}}\n}"
            val body = GsonUtils.fromJson(data, Any::class.java)
            repo.queryTingXieList(SpUtils.getString("auth_token"), "exampleandroid/ examplepen/", body, infoStateLiveData)
        }
    }

    /*
    请求输入法图片遮罩数据-->Start==================================================================================
     */
    fun requestShurufaData(shuru: ShurufaBean, cpp: Int, ccp: Int) {
        viewModelScope.launch {
            // The positions are recorded before the request is sent, and the response is delivered
            // to shurufaResultLiveData.
            currentParentPos = cpp
            currentChildPos = ccp
            repo.requestShurufaData(shuru, shurufaResultLiveData)
        }
    }

    /*
    请求接口提交数据和图片-->Start==================================================================================
     */
    private fun requestSubmit(imgUrl: String, type: Int) {
        viewModelScope.launch {
            val list: String
            val language_type: String
            // The subject decides which upload list is serialized and which language_type is sent.
            // This relies on submit or engSubmit having filled that list first.
            if (subjectId == "1") {
                list = GsonUtils.toJson(tingxieUploadBeans)
                language_type = "CHN_ENG"
            } else {
                list = GsonUtils.toJson(tingxieEngUploadBeans)
                language_type = "ENG"
            }
            val data = "{\n" +
                    "\"query\":\"mutation createDictateRecord2(\$sectionID:Int!, \$sectionName:String!, \$time:Int, \$recordItems:Json,\$ocrImageUrl:String,\$dType:Int,\$language_type:String){createDictateRecord2(sectionID:\$sectionID,sectionName:\$sectionName,time:\$time,recordItems:\$recordItems,ocrImageUrl:\$ocrImageUrl,dType:\$dType,language_type:\$language_type)}\"," +
                    "\n\"variables\":{\"sectionID\":${sectionId.toLong()},\"time\":${time},${if (type == 2) "" else "\"recordItems\":$list,"}\"ocrImageUrl\":\"${imgUrl}\",\"language_type\":\"${language_type}\",\"dType\":${type},\"sectionName\":${JSONObject.quote(sectionName)}}\n}"
            val body = GsonUtils.fromJson(data, Any::class.java)
            LogUtil.w("这里调用了")
            repo.requestSubmit(SpUtils.getString("auth_token"), "exampleandroid/ examplepen/", body, penStateLiveData)
        }
    }

    fun completeNext(mContext: Context){

    }
}
