/*
 * Holds process-wide settings and session state in one companion object, so every screen reads and
 * writes the same values and nothing here locks them. Hosts and page links start with release
 * values and stay plain vars. The upload-bucket values change only through their setters and are
 * read through read-only getters. maskViews and maskList are paired by index, guideList follows
 * screen order, and booksAccess drives the lookup in vipBook.
 */
package com.nordeza.common.support

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.nordeza.common.entity.BooksAccess
import com.nordeza.common.entity.NoAccessHint
import com.nordeza.common.entity.VipInfo
import com.nordeza.common.popup.bean.MaskBean
import com.nordeza.common.widget.ScratchCardView3
import java.lang.ref.WeakReference

/**
 * App-wide settings and state. The base URLs are vars because GkApiUtil.initApi rewrites them once
 * at start for the "debug" and "preview" environments; every API host contains "nordeza".
 */
class Constants {
    companion object {
        var APP_DOMAIN = "https://api.nordeza.example/"
        var APP_API = "https://apiv3.nordeza.example/"
        var API_WEB = "https://www.nordeza.example/"
        var API_WORK = "https://work.nordeza.example/"
        var API_VIDEOWORK = "https://videowork.nordeza.example/"
        var API_IMG = "https://img.nordeza.example/"
        var API_SHUFA_AI = "https://shufa.nordeza.example/"
        var PIC_URL = "https://pic.nordeza.example/"

        /** H5 pages, all on API_WEB. */
        var webCuotibenHome = "https://www.nordeza.example/p-cuotiben/"
        var API_zhinengbi = "https://www.nordeza.example/p-aipen/shop"
        var REGISUSERPAGE = "https://www.nordeza.example/p-account/agreement"
        var REGISUSERPAGE1 = "https://www.nordeza.example/p-account/privacy"

        /** WeChat app id: a placeholder, the product's own id is not part of this source. */
        const val _WX_APP_ID = "YOUR_WX_APP_ID"

        fun get_WX_APP_ID(): String = _WX_APP_ID

        /** Upload bucket for voice and file answers, handed over by the web pages (WebFragment). */
        val TIKUBUCKETDOMAIN: String? get() = tikuBucketDomain
        val TIKUUPLOADBUCKET: String? get() = tikuUploadBucket
        val TIKUBUCKETKEY: String? get() = tikuBucketKey
        /**
         * The three backing fields read null until the matching setter has run, and a setter may
         * also put null back.
         */
        private var tikuBucketDomain: String? = null
        private var tikuUploadBucket: String? = null
        private var tikuBucketKey: String? = null

        fun setTIKUBUCKETDOMAIN(value: String?) { tikuBucketDomain = value }
        fun setTIKUUPLOADBUCKET(value: String?) { tikuUploadBucket = value }
        fun setTIKUBUCKETKEY(value: String?) { tikuBucketKey = value }

        /** The Activity in front, kept by BaseApp's lifecycle callbacks. */
        var topResumedActivity: WeakReference<Activity>? = null

        /** Sound and eye-care switches (SoundPopup); BaseApp loads the saved ones at start. */
        var click = true
        var tts = true
        var eye = false
        var bgm = 0
        var bgmPlay = false

        /** Scratch-off areas of the current page; maskList[i] describes maskViews[i]. */
        val maskViews: MutableList<ScratchCardView3> = mutableListOf()
        /**
         * The two lists share indexes, so every add or remove must touch both at the same
         * position, or the descriptions shift onto the wrong views.
         */
        val maskList: MutableList<MaskBean> = mutableListOf()

        /** Home guide: the step shown now, and the home tools' keys (HomeTool.index) in screen order. */
        var guideStr: String? = null
        val guideList: MutableList<String?> = mutableListOf()

        /**
         * An index out of range gives null instead of throwing.
         */
        fun indexGuide(index: Int): String? = guideList.getOrNull(index)

        /**
         * The result is -1 when the key is absent; with duplicate keys the first position wins.
         */
        fun guideIndex(key: String?): Int = guideList.indexOf(key)

        /**
         * Without this rename the property's Java getter would also be isTourist(), which clashes
         * with the function of the same JVM signature below. Java callers therefore see the
         * property as isTouristLogin().
         */
        @get:JvmName("isTouristLogin")
        var isTourist = false

        fun isTourist(): Boolean = isTourist

        var vipInfo: VipInfo? = null
        var booksAccess: MutableList<BooksAccess> = mutableListOf()

        /** The no-access hint of a book type the user may not open, or null when it is open to them. */
        fun vipBook(bookType: Int): NoAccessHint? {
            // Only the first entry with a matching bookId counts, and a type missing from the list
            // counts as open. Example: with entries {bookId 2, access 1} and {bookId 5, access 0},
            // vipBook(2) and vipBook(9) give null, while vipBook(5) gives the second entry's
            // noAccessHint.
            val book = booksAccess.firstOrNull { it.bookId == bookType } ?: return null
            return if (book.access == 1) null else book.noAccessHint
        }

        var fromPage = ""
        var knowpointmindmap_subtitle: String? = null
        var wrongNum = 0
        var wrongNumTotal = 0

        /** Calligraphy: the last character practised, and the class name of the calligraphy home. */
        var shufaLastText = ""
        private var shufaActivityName: String? = null

        fun setShufaActivityName(name: String?) { shufaActivityName = name }

        fun getAppName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()

        /** The distribution channel: the manifest's UMENG_CHANNEL, else the build flavor. */
        fun getChannel(context: Context): String {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares none. Bundle.getString gives null for a
            // missing key or a non-string value such as a number. Each of these cases falls back
            // to the flavor.
            return info.metaData?.getString("UMENG_CHANNEL") ?: com.nordeza.pen.BuildConfig.FLAVOR
        }
    }
}
