/*
 * Drives Home's scan and help features through real screens under Robolectric. Each test starts
 * from a tourist login with the home guide marked as seen, then builds Home. The scan helper opens
 * ZxingActivity from the intent Home started for a result. It feeds in an album picture made by
 * picture, waits for the screen to finish and hands the result back to Home, so that Home acts on
 * it. The help tests read the same helpvideos.json the server answers with, so the expected titles
 * and URLs come from that data.
 */
package com.nordeza.pen.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.R
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.video.ui.VideoActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home's scan button (a QR code from an album picture, the torch, the journal) and its help videos (the help centre, the banner). */
@RunWith(RobolectricTestRunner::class)
class ScanAndHelpTest {
    /**
     * Built fresh before each test by home().
     */
    private lateinit var home: HomeActivity

    @Before
    fun home() {
        touristLogin()
        // Marks the home guide as already shown, so its overlay doesn't take the clicks.
        SpUtils.put("KEY_HOME_GUIDE", true)
        ClickHelper.isFastClick()   // its clock starts when it loads: the first click after that counts
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun aCourseCodeFromAnAlbumPictureOpensItsCourse() {
        // A QR code of "NZ-C506" goes through the album path.
        val result = scan(picture("NZ-C506"))
        // Here type 1 is a recognised code; the no-code test expects 2.
        assertEquals(1, result.getIntExtra("result_type", 0))
        assertEquals("NZ-C506", result.getStringExtra("result_string"))
        // Each nextStartedActivity call consumes one start, so other activities Home starts are
        // passed over until VideoActivity appears.
        val video = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == VideoActivity::class.java.name } }
        // The course id is the digits after "NZ-C", "NZ-C506" giving "506", and the section given
        // is "1".
        assertEquals("506", video.getStringExtra("courseId"))
        assertEquals("1", video.getStringExtra("sectionId"))

        // Again, on a phone with a flash: the torch on and off, and the code kept in the journal drawer scanned from there.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        click(home.findViewById(R.id.btn_scan))
        // Robolectric doesn't launch the screen itself, so it is built from the intent Home
        // started for a result.
        val scan = Robolectric.buildActivity(ZxingActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val torch = scan.findViewById<TextView>(R.id.tv_open)
        assertEquals(View.VISIBLE, torch.visibility)
        click(torch)
        assertEquals("关闭闪光灯", torch.text.toString())
        click(torch)
        assertEquals("开启闪光灯", torch.text.toString())
        // Opens the journal drawer, which lists the code scanned above.
        click(scan.findViewById(R.id.tv_right))
        // The canvas is sized to the decor view, so draw covers the whole window.
        val frame = Canvas(Bitmap.createBitmap(scan.window.decorView.width, scan.window.decorView.height, Bitmap.Config.ARGB_8888))
        val journal = await {   // the phone's frames, drawn, slide the drawer open
            // Each pass advances the main looper by 16 ms, about one frame, before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            scan.window.decorView.draw(frame)
            scan.findViewById<RecyclerView>(R.id.recy_data).takeIf { "NZ-C506" in texts(it) }
        }
        // Taps the first visible row whose texts include the code; first throws if no such row is
        // attached.
        click((0 until journal.childCount).map { journal.getChildAt(it) }.first { "NZ-C506" in texts(it) })
        assertEquals("NZ-C506", shadowOf(scan).resultIntent.getStringExtra("result_string"))
    }

    @Test
    fun aPictureWithNoCodeReportsFailure() {
        val result = scan(picture(null))
        assertEquals(2, result.getIntExtra("result_type", 0))
        // A toast may carry a custom view, whose first text is read, or only plain text.
        assertEquals("没有识别到二维码", await { ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() } ?: ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun theHelpCentreListsTheServersVideosAndPlaysTheOneTappedAndTheBannerPlaysTheHelpVideo() {
        // The standin.home system property names the folder holding the server's data.
        val videos = JsonParser.parseString(File(System.getProperty("standin.home"), "data/helpvideos.json").readText()).asJsonObject
            .getAsJsonObject("helpVideos").getAsJsonArray("videos").map { it.asJsonObject }
        click(home.findViewById(R.id.btn_help))
        // Only a popup that is showing counts, so one left from earlier isn't taken.
        val dialog = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView
        // Waits until the list has bound at least as many texts as there are videos.
        val list = await { dialog.findViewById<RecyclerView>(R.id.recycle_view).takeIf { texts(it).size >= videos.size } }
        // Expects exactly one text per row, in the server's order.
        assertEquals(videos.map { it["sectionName"].asString }, texts(list))
        click(list.getChildAt(1))
        // The first qiniuVideo source of the second entry should be the one the dialog's player
        // loads.
        val second = videos[1].getAsJsonArray("qiniuVideo")[0].asJsonObject["src"].asString
        assertEquals(second, dialog.findViewById<Jzvd>(R.id.jzvdStd).jzDataSource.currentUrl.toString())

        click(home.findViewById(R.id.banner_bottom))
        val player = next().findViewById<Jzvd>(R.id.jzVideo)
        // The banner is expected to play that same second entry's first video.
        assertEquals(videos[1].getAsJsonArray("qiniuVideo")[0].asJsonObject["src"].asString, player.jzDataSource.currentUrl.toString())
    }

    @Test
    fun theHelpCentresNextButtonPlaysTheVideoAfterTheOneTapped() {
        val videos = JsonParser.parseString(File(System.getProperty("standin.home"), "data/helpvideos.json").readText()).asJsonObject
            .getAsJsonObject("helpVideos").getAsJsonArray("videos").map { it.asJsonObject }
        click(home.findViewById(R.id.btn_help))
        val dialog = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView
        val list = await { dialog.findViewById<RecyclerView>(R.id.recycle_view).takeIf { texts(it).size >= videos.size } }
        // Tapping the first row and then next should load the second entry.
        click(list.getChildAt(0))
        click(dialog.findViewById(R.id.tv_next))
        assertEquals(videos[1].getAsJsonArray("qiniuVideo")[0].asJsonObject["src"].asString,
            dialog.findViewById<Jzvd>(R.id.jzvdStd).jzDataSource.currentUrl.toString())
    }

    /** Scan, then the album: the picture picked; gives what the scan screen hands back to Home, and hands it over. */
    private fun scan(picture: File): Intent {
        // The scan button starts the scan screen for a result.
        click(home.findViewById(R.id.btn_scan))
        val scanIntent = shadowOf(home).nextStartedActivityForResult.intent
        val scan = Robolectric.buildActivity(ZxingActivity::class.java, scanIntent).setup().get()
        click(scan.findViewById(R.id.tv_image))
        val pick = shadowOf(scan).nextStartedActivityForResult.intent
        // Returns the picture's file URI as the album's pick.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Decoding runs off the main thread, so this waits until the screen finishes.
        await { scan.isFinishing.takeIf { it } }
        // 100 is the result code the scan screen hands back to Home.
        assertEquals(100, shadowOf(scan).resultCode)
        // Home gets the same request intent and result, as if the scan screen had returned to it.
        shadowOf(home).receiveResult(scanIntent, 100, shadowOf(scan).resultIntent)
        return shadowOf(scan).resultIntent
    }

    /** A white picture, with the QR code of text in it when text is given. */
    private fun picture(text: String?): File {
        val size = 240
        // The encoder is given a 240 by 240 size, and it is left null when no text is given.
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // Dark modules become black pixels; every other pixel is white, so a null code gives a
        // plain white picture.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xFFFFFF)
        // Written to a fresh temporary PNG, so each call gets its own file.
        return File.createTempFile("album", ".png").also { ImageIO.write(image, "png", it) }
    }
}
