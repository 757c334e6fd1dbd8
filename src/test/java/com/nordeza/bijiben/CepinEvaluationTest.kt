/*
 * Drives the oral evaluation dialogs end to end under Robolectric. open() starts MyReactActivity
 * and calls alertKouyuView on its native module. binding() waits for a dialog by tag and reads its
 * view binding. read() feeds AudioRecord a sine tone or zeros, then presses the dialog's record
 * control twice. The tests check scores, the lesson record and history the server returns, a
 * refused microphone, the close confirmation, a recreated activity, and VideoPlayerDialog for a
 * known and an unknown course. ShadowAudioRecord's source is static and outlives a test, so
 * quiet() clears it after each one.
 */
package com.nordeza.bijiben

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.nordeza.bijiben.databinding.DialogCepinCloseBinding
import com.nordeza.bijiben.databinding.DialogCepinDetailBinding
import com.nordeza.bijiben.databinding.DialogCepinRecordBinding
import com.nordeza.bijiben.databinding.DialogCepinSentenceBinding
import com.nordeza.bijiben.databinding.DialogCepinSentenceResultBinding
import com.nordeza.bijiben.databinding.DialogCepinStartBinding
import com.nordeza.bijiben.databinding.DialogCepinWordBinding
import com.nordeza.bijiben.databinding.DialogCepinWordResultBinding
import com.nordeza.bijiben.ui.xuepinyin.CepinPage
import com.nordeza.bijiben.ui.xuepinyin.DialogFragmentManager
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinStartDiaolog
import com.nordeza.bijiben.ui.xuepinyin.fragment.VideoPlayerDialog
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.facebook.react.bridge.ReactApplicationContext
import com.nordeza.common.draw.bean.xuepinyin.KouyuEvaluate
import com.nordeza.common.entity.RNPenData
import com.nordeza.librn.MyReactActivity
import com.nordeza.librn.module.GKRNNotification
import com.nordeza.librn.module.MyReactPackage
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer
import org.json.JSONObject
import kotlin.math.sin
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Oral evaluation as MyReactActivity opens it on its bundle's alertKouyuView (React Native's runtime does not run on the
 * JVM, so the test makes the bundle's call on the page's native module): the words of a lesson from the
 * stand-in server, each read into the speech SDK stand-in through Robolectric's AudioRecord, scored, uploaded, and the
 * lesson's record saved and shown by the server.
 */
@RunWith(RobolectricTestRunner::class)
class CepinEvaluationTest {
    /**
     * Default lesson for open() and the history. With evaluating type 1 the first test sees the
     * word dialog, and its title must appear as "Unit 1 Hello" on the start dialog.
     */
    private val lesson = KouyuEvaluate(1, "xh-u1-l1", "Unit 1 Hello")

    /**
     * Without this, the tone or silence source installed by read() would still feed AudioRecord in
     * the next test.
     */
    @After
    fun quiet() = ShadowAudioRecord.clearSource()

    /** The React Native page of a book of type 18, and its bundle's alertKouyuView for the lesson (see ReactPageTest). */
    private fun open(bean: KouyuEvaluate = lesson): FragmentActivity {
        touristLogin()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.filesDir.parent + "/lib"
        val intent = Intent(app, MyReactActivity::class.java).putExtra("event", RNPenData(10f, 20f, 0, 80001, 1))
        val page = Robolectric.buildActivity(MyReactActivity::class.java, intent).setup().get()
        // The context is resumed with the page as its host, so calls made through the module find
        // a current activity. single() fails the test unless the package makes exactly one native
        // module.
        val bridge = MyReactPackage().createNativeModules(ReactApplicationContext(page).apply { onHostResume(page) }).single() as GKRNNotification
        // The lesson goes over as a JSON string with the three keys the bundle would send.
        // settle() then runs what alertKouyuView posts, so the start dialog exists when open()
        // returns.
        bridge.alertKouyuView(JSONObject().put("evaluatingType", bean.evaluatingType).put("lessons_id", bean.lessons_id)
            .put("lessons_name", bean.lessons_name).toString())
        settle()
        return page
    }

    /**
     * await retries until the tagged fragment is a resumed DialogFragment with a created view, so
     * a dialog still being added is not read too early. Its private field named binding is then
     * read by reflection. Because B is reified, the cast is checked and throws ClassCastException
     * at once if B is not that dialog's binding class.
     */
    private inline fun <reified B> FragmentActivity.binding(tag: String): B = await {
        (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.takeIf { it.isResumed && it.view != null }
    }.let { f -> f.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(f) as B }

    /** Reads the word shown into the microphone: a voice (a tone) or silence, then stops; returns the result dialog's scores. */
    private fun FragmentActivity.read(voice: Boolean): DialogCepinWordResultBinding {
        // The word round records through the word dialog's flCepinRecord. After the stop click,
        // the result appears in a separate dialog, which binding() waits for.
        read(voice, CepinPage.CEPIN_WORD_DIALOG) { b: DialogCepinWordBinding -> b.flCepinRecord }
        return binding(CepinPage.CEPIN_WORD_RESULT_DIALOG)
    }

    /**
     * Shared by word, phrase and sentence rounds. The caller picks the dialog by tag and the
     * record control from its binding. The source is installed before the first click, so the
     * recorder reads this test's audio from its first buffer.
     */
    private inline fun <reified B> FragmentActivity.read(voice: Boolean, tag: String, record: (B) -> View) {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // The sample counter is kept across buffers, so the tone's phase runs on without a
            // jump between reads.
            var t = 0
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, block: Boolean): Int {
                // Each pair of bytes is one 16-bit sample, low byte first. For example v = 1000
                // (0x03E8) is written as 0xE8 then 0x03. The amplitude is 8000 at 0.07 radians per
                // sample. Silence writes zeros.
                for (i in 0 until size / 2) {
                    val v = if (voice) (8000 * sin(t++ * 0.07)).toInt() else 0
                    data[offset + 2 * i] = v.toByte(); data[offset + 2 * i + 1] = (v shr 8).toByte()
                }
                // Always reports the full request as read, so the recorder never sees a short or
                // failed read.
                return size
            }
        })
        val button = record(binding<B>(tag))
        click(button)
        // Real time, not looper time, passes between the start and stop clicks, so the recording
        // has audio in it when it stops.
        Thread.sleep(300)
        click(button)
    }

    @Test
    fun eachWordIsReadScoredAndUploadedAndTheLessonsRecordIsShown() {
        // Granted up front so the start button goes straight to the first word. The
        // refused-microphone test leaves this out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = open()
        assertEquals("Unit 1 Hello", host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).tvCepinStartTitle.text)
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)

        // The lesson's words are checked in their order: "apple" first, then "hello".
        await { host.binding<DialogCepinWordBinding>(CepinPage.CEPIN_WORD_DIALOG).tvWord.text.toString().takeIf { it == "apple" } }
        val spoken = host.read(voice = true)
        val apple = spoken.tvScore.text.toString().toInt()
        assertTrue("a voiced reading scores high: $apple", apple >= 80)
        // A voiced reading gets exactly 100 for fluency, pronunciation and integrity, while the
        // overall score is only held to 80 or more.
        assertEquals(listOf("100", "100", "100"), listOf(spoken.tvFluency, spoken.tvPronounce, spoken.tvIntegrity).map { it.text.toString() })
        click(spoken.btnCepinNext)

        await { host.binding<DialogCepinWordBinding>(CepinPage.CEPIN_WORD_DIALOG).tvWord.text.toString().takeIf { it == "hello" } }
        val silent = host.read(voice = false)
        val hello = silent.tvScore.text.toString().toInt()
        // All-zero samples score exactly 0. On the last word the next button reads "完成" and leads
        // to the lesson's detail.
        assertEquals("silence scores low", 0, hello)
        assertEquals("完成", silent.btnCepinNext.text.toString())
        click(silent.btnCepinNext)

        // The server saved the lesson (the mean of the words) and answers its items, shown word by word with their scores.
        val detail = host.binding<DialogCepinDetailBinding>(CepinPage.CEPIN_DETAIL_DIALOG)
        // The overall score is the mean of the word scores, rounded half up. For example 91 and 0
        // give 45.5, which Math.round turns into 46.
        assertEquals(((apple + hello) / 2f).let { Math.round(it) }.toString(), detail.btnCepinOverall.text.toString())
        val rows = await { detail.rvCepinDetail.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
        // A RecyclerView never measured or laid out has no view holders, and row() would hit its
        // !!. The layout creates them, and settle() binds them.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); settle()
        assertEquals(listOf("apple", apple.toString()), row(rows, 0))
        assertEquals(listOf("hello", hello.toString()), row(rows, 1))
    }

    /**
     * Returns the name and score texts of the holder at position i. The list must already be laid
     * out.
     */
    private fun row(rows: RecyclerView, i: Int): List<String> {
        val v = rows.findViewHolderForAdapterPosition(i)!!.itemView
        return listOf(v.findViewById<TextView>(R.id.tv_name).text.toString(), v.findViewById<TextView>(R.id.tv_score).text.toString())
    }

    /** alertVideoView's Video event: MyReactActivity lays VideoPlayerDialog over its page; it lists the course and plays the section. */
    @Test
    fun theVideoDialogListsTheCourseAndPlaysTheSection() {
        StandInServer.shared()   // course 77 of data/courses.json: one lesson, two sections
        // VideoPlayerDialog is a view added to the content frame, so a plain FragmentActivity is
        // enough as its host.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val video = VideoPlayerDialog(host, "77", "701")
        host.findViewById<ViewGroup>(android.R.id.content).addView(video)
        await { video.binding.jzvdStd.jzDataSource?.currentUrl?.toString()?.takeIf { it == "https://video.nordeza.example/701.mp4" } }
        // Three rows for the course's one lesson and two sections.
        await { video.binding.recyclerCourseList.adapter?.itemCount?.takeIf { it == 3 } }
    }

    /** A course the server doesn't have: its detail request fails, the dialog gets no course and lists nothing. */
    @Test
    fun theVideoDialogOfAnUnknownCourseListsNothing() {
        StandInServer.shared()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val details = ArrayList<Any?>()
        // Collection starts before the dialog is added and records every value, so the failed
        // detail request's emission is seen and counted.
        val watch = MainScope().launch { ViewModelProvider(host)[CepinViewModel::class.java].courseDetailLiveData.collect { details += it } }
        settle()
        val video = VideoPlayerDialog(host, "78", "")
        host.findViewById<ViewGroup>(android.R.id.content).addView(video)
        until { details.isNotEmpty() }
        // Cancelled before asserting, so a later emission cannot change the list while it is
        // checked.
        watch.cancel()
        // Exactly one value, null: the failed request gives no course and emits nothing else.
        assertEquals(listOf(null), details)
        assertEquals(0, video.binding.recyclerCourseList.adapter!!.itemCount)
    }

    @Test
    fun withoutTheMicrophoneTheEvaluationDoesNotStartAndSaysWhy() {
        // No RECORD_AUDIO grant here, so the start button has to ask for it.
        val host = open()
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)
        val asked = shadowOf(host).lastRequestedPermission
        // Answers the recorded request with a single denial, as the system would.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        val toast = ShadowToast.getLatestToast().view!!
        // The toast's view is either a TextView itself or holds one with android.R.id.message;
        // both cases are handled.
        assertEquals("需要录音权限才能进行口语测评哦", ((toast as? TextView) ?: toast.findViewById(android.R.id.message)).text)
        // The first word dialog was never added.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag(CepinPage.CEPIN_WORD_DIALOG))
    }

    /** A round of phrases, then one of sentences, each item read and scored, saved; the history lists both, a record opens its items. */
    @Test
    fun phraseAndSentenceRoundsAreSavedAndTheHistoryOpensTheirItems() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Evaluating type 7 leads to the phrase dialogs instead of the word dialogs.
        val host = open(KouyuEvaluate(7, "xh-u1-l1", "Unit 1 Hello"))
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)
        for (phrase in listOf("good morning", "thank you")) {
            await { host.binding<DialogCepinWordBinding>(CepinPage.CEPIN_PHRASE_DIALOG).tvWord.text.toString().takeIf { it == phrase } }
            host.read(true, CepinPage.CEPIN_PHRASE_DIALOG) { b: DialogCepinWordBinding -> b.flCepinRecord }
            val result = host.binding<DialogCepinWordResultBinding>(CepinPage.CEPIN_PHRASE_RESULT_DIALOG)
            assertTrue(result.tvScore.text.toString().toInt() >= 80)
            click(result.btnCepinNext)
        }
        // The phrase round's overall score, kept for comparing with the sentence round and the
        // history.
        val phrases = host.binding<DialogCepinDetailBinding>(CepinPage.CEPIN_DETAIL_DIALOG).btnCepinOverall.text.toString().toInt()

        // Every evaluation dialog is removed before the next start dialog is shown directly on the
        // page, so the previous round's dialogs cannot answer the tag lookups.
        DialogFragmentManager.removeCepinAll(host.supportFragmentManager)
        CepinStartDiaolog(KouyuEvaluate(2, "xh-u1-l1", "Unit 1 Hello")).show(host.supportFragmentManager, CepinPage.CEPIN_START_DIALOG)
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)
        for ((i, sentence) in listOf("How are you today", "I like red apples").withIndex()) {
            await { host.binding<DialogCepinSentenceBinding>(CepinPage.CEPIN_SENTENCE_DIALOG).tvWord.text.toString().takeIf { it == sentence } }
            // Only the first sentence is voiced; the second is read in silence.
            host.read(i == 0, CepinPage.CEPIN_SENTENCE_DIALOG) { b: DialogCepinSentenceBinding -> b.flCepinRecord }
            val result = host.binding<DialogCepinSentenceResultBinding>(CepinPage.CEPIN_SENTENCE_RESULT_DIALOG)
            // the sentence's result word by word: each word with its score, a silent reading's all 0
            val words = await { result.rvWord.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            words.measure(0, 0); words.layout(0, 0, 1080, 300); settle()
            val shown = (0 until words.adapter!!.itemCount).map { row(words, it) }
            // Word texts are trimmed before comparing with the sentence split on spaces.
            assertEquals(sentence.split(" "), shown.map { it[0].trim() })
            // All word scores are "0" exactly for the silent reading (i == 1), and not all are
            // zero for the voiced one.
            assertEquals(i == 1, shown.all { it[1] == "0" })
            click(result.btnCepinNext)
        }
        val sentences = host.binding<DialogCepinDetailBinding>(CepinPage.CEPIN_DETAIL_DIALOG).btnCepinOverall.text.toString().toInt()
        // One silent sentence pulls the sentence round's mean below the phrase round's, where both
        // phrases scored 80 or more.
        assertTrue("one sentence read, one silent: $sentences < $phrases", sentences < phrases)

        // the history, from the start dialog: both rounds, newest first; the phrases' record opens its two items
        DialogFragmentManager.removeCepinAll(host.supportFragmentManager)
        // The history is opened from a type 1 start dialog, yet it lists the type 7 and type 2
        // rounds of the same lesson.
        CepinStartDiaolog(lesson).show(host.supportFragmentManager, CepinPage.CEPIN_START_DIALOG)
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinRecord)
        val history = await { host.binding<DialogCepinRecordBinding>(CepinPage.CEPIN_RECORD_DIALOG).rvList.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
        history.measure(0, 0); history.layout(0, 0, 1080, 1920); settle()
        val rows = (0..1).map { history.findViewHolderForAdapterPosition(it)!!.itemView }
        // Newest first, so the sentence round comes before the phrase round.
        assertEquals(listOf(sentences, phrases).map { it.toString() }, rows.map { it.findViewById<TextView>(R.id.tv_score).text.toString() })
        // The second row is the phrase round. Its detail must show that round's score and its two
        // items.
        click(rows[1])
        val detail = host.binding<DialogCepinDetailBinding>(CepinPage.CEPIN_DETAIL_DIALOG)
        assertEquals(phrases.toString(), detail.btnCepinOverall.text.toString())
        await { detail.rvCepinDetail.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
    }

    /** Closing a round midway asks first: "continue" keeps the round, "exit" closes every evaluation dialog. */
    @Test
    fun closingARoundAsksAndExitLeavesNoEvaluationOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = open()
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)
        val word = host.binding<DialogCepinWordBinding>(CepinPage.CEPIN_WORD_DIALOG)
        click(word.ivCepinClose)
        val close = host.binding<DialogCepinCloseBinding>(CepinPage.CEPIN_CLOSE_DIALOG)
        // The close dialog's text, shown for a word round that is not yet finished.
        assertEquals("单词评测未结束，现在退出结果不保留，是否退出？", close.tvCepinTitle.text.toString())
        click(close.btnCepinContinue)
        // "Continue" removes only the close dialog. The word dialog stays resumed, and the same
        // close icon can be used again.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag(CepinPage.CEPIN_CLOSE_DIALOG))
        assertTrue(host.supportFragmentManager.findFragmentByTag(CepinPage.CEPIN_WORD_DIALOG)!!.isResumed)
        click(word.ivCepinClose)
        click(host.binding<DialogCepinCloseBinding>(CepinPage.CEPIN_CLOSE_DIALOG).btnCepinExit)
        // "Exit" leaves no DialogFragment at all on the activity, not only the word and close
        // dialogs.
        assertEquals(emptyList<Any>(), host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }

    /** The screen made again by the system (the phone turned, or the app restored) while a round's close dialog shows: none is open. */
    @Test
    fun aScreenMadeAgainComesBackWithNoEvaluationOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = open()
        click(host.binding<DialogCepinStartBinding>(CepinPage.CEPIN_START_DIALOG).btnCepinStart)
        click(host.binding<DialogCepinWordBinding>(CepinPage.CEPIN_WORD_DIALOG).ivCepinClose)
        // State is saved while the word dialog and its close dialog are showing.
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(host, it) }
        // A new MyReactActivity is built from the same intent and the saved state, as the system
        // does when it recreates a screen.
        val again = Robolectric.buildActivity(MyReactActivity::class.java, host.intent).setup(saved)
        assertEquals(emptyList<Any>(), again.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
        // The recreated activity is run down through pause, stop and destroy so it does not stay
        // alive after the test.
        again.pause().stop().destroy()
    }
}
