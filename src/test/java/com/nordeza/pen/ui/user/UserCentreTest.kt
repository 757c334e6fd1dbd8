/*
 * Drives the user centre, opened from Home's user card, against the shared server. Tests log in as
 * a tourist or as a phone user registered through LoginApi. They read the SMS codes the server
 * keeps and check what it stored: feedback entries, the avatar bytes and refused logins. popup()
 * waits for the latest popup window that is showing, and toast() reads the latest toast from
 * either its custom view or its plain text. The before step marks the guide as seen and primes
 * ClickHelper.
 */
package com.nordeza.pen.ui.user

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.RandomPhoneNumber
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.ui.LoginActivity
import com.nordeza.login.ui.RegisterActivity
import com.nordeza.pen.R
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer
import com.nordeza.aishufa.R as ShufaR
import com.nordeza.common.R as CommonR
import com.nordeza.login.R as LoginR

/** The user centre from Home's user card: the nickname, feedback, the phone, the password's reset and the account's deletion. */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    /**
     * One server for every test, also used to read SMS codes and feedback.
     */
    private val server = StandInServer.shared()

    @Before
    fun noGuide() {
        SpUtils.put("KEY_HOME_GUIDE", true)
        ClickHelper.isFastClick()   // its clock starts when it loads: the first click after that counts
    }

    @Test
    fun aNewNicknameShowsWhenTheScreenOpensAgainAndLogoutLeadsToLogin() {
        touristLogin()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val user = openUser(home)
        click(user.findViewById(R.id.name))
        val popup = popup().contentView
        popup.findViewById<TextView>(R.id.edit_name).text = "小明同学"
        click(popup.findViewById(R.id.text_success))
        // Waits for this exact toast, since other toasts may come first.
        assertEquals("修改成功", await { toast()?.takeIf { it == "修改成功" } })
        user.finish()
        val again = openUser(home)
        // The new name must be shown by a newly opened screen, not just the edited one.
        await { again.findViewById<TextView>(R.id.text_name).text.toString().takeIf { it == "小明同学" } }
        click(again.findViewById(R.id.logout))
        // Confirms the logout in its popup.
        click(popup().contentView.findViewById(R.id.text_success))
        assertTrue(next() is LoginActivity)
    }

    @Test
    fun anAlbumPictureCroppedBecomesTheAvatarTheServerKeeps() {
        val token = touristLogin()
        // Storage permissions are granted, so the avatar picker goes on without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val user = openUser(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        click(user.findViewById(R.id.image_user_logo))
        // The dialog's second option leads to the album, whose pick is answered below.
        click(await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(CommonR.id.tv_two))
        val picture = File.createTempFile("album", ".png")
        // A 64 by 64 picture, black except for one coloured pixel, so its bytes can be compared
        // after upload.
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { setRGB(5, 5, 0x3F8CFF) }, "png", picture)
        // Registers an activity that accepts the CROP action for image data, so the app finds a
        // cropper to start.
        val cropApp = ComponentName("com.android.camera", "com.android.camera.CropActivity")   // the device's crop screen
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(cropApp)
            addIntentFilterForActivity(cropApp, IntentFilter("com.android.camera.action.CROP").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            })
        }
        val album = shadowOf(user).nextStartedActivityForResult.intent
        shadowOf(user).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(user).nextStartedActivityForResult.intent   // cropped: the picture as it is
        // The crop screen's work is done by writing the picture unchanged to the output URI the
        // app asked for.
        File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(picture.readBytes())
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, Intent())
        assertEquals("上传成功", await { toast()?.takeIf { it == "上传成功" } })
        val logo = runBlocking {
            RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(UserApi::class.java).userBaseDetail(token, "")
        }.data!!.user!!.logo!!
        assertTrue(logo, logo.startsWith(Constants.PIC_URL))
        // The downloaded avatar must be byte for byte the picture uploaded.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(logo).build()).execute().body!!.bytes().contentEquals(picture.readBytes()))
    }

    @Test
    fun feedbackIsKeptByTheServerAndAnEmptyOneIsRefused() {
        val token = touristLogin()
        val user = openUser(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        click(user.findViewById(R.id.yijianjubao))
        val feedback = next() as FeedbackActivity
        click(feedback.findViewById(R.id.submit))
        // An empty submit gives this toast, and the server holds nothing for the token.
        assertEquals("请输入您要反馈或者投诉举报的内容哦", toast())
        assertEquals(emptyList<String>(), server.advice(token))
        feedback.findViewById<TextView>(R.id.et_input).text = "点读时声音有点小"
        click(feedback.findViewById(R.id.submit))
        // The screen finishes once the server accepts the feedback.
        await { feedback.isFinishing.takeIf { it } }
        assertEquals(listOf("点读时声音有点小"), server.advice(token))
    }

    @Test
    fun aWrongCodeShowsItsMessageANewPhoneIsBoundAndTheDeletedAccountsLoginIsRefused() {
        // Two numbers, one registered now and one bound later.
        val (phone, newPhone) = RandomPhoneNumber.createMobile(1) to RandomPhoneNumber.createMobile(1)
        phoneLogin(phone, "pass123")
        val user = openUser(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        // Only the last four digits are compared with the shown phone.
        await { user.findViewById<TextView>(R.id.text_phone).text.takeIf { it.endsWith(phone.takeLast(4)) } }
        click(user.findViewById(R.id.phone))
        val account = next() as GkAccountActivity
        click(account.findViewById(R.id.phone))
        val popup = popup().contentView
        click(popup.findViewById(ShufaR.id.get_code))
        // Polls until the server has issued a code to this number.
        val code = await { server.lastSmsCode(phone) }
        // Picks a code sure to differ from the real one, whichever it is.
        popup.findViewById<TextView>(ShufaR.id.code).text = if (code == "000000") "111111" else "000000"
        click(popup.findViewById(ShufaR.id.next))
        assertEquals("验证码错误", await { toast() })
        popup.findViewById<TextView>(ShufaR.id.code).text = code
        click(popup.findViewById(ShufaR.id.next))
        // The new phone field appears only after the right code is accepted.
        await { popup.findViewById<View>(ShufaR.id.edit_phone).takeIf { it.visibility == View.VISIBLE } }
        popup.findViewById<TextView>(ShufaR.id.edit_phone).text = newPhone
        click(popup.findViewById(ShufaR.id.get_code))
        popup.findViewById<TextView>(ShufaR.id.code).text = await { server.lastSmsCode(newPhone) }
        click(popup.findViewById(R.id.text_success))
        assertEquals("手机号修改成功", await { toast()?.takeIf { it == "手机号修改成功" } })

        click(account.findViewById(R.id.zhuxiao))
        val delete = next() as GkDeleteActivity
        click(delete.findViewById(R.id.bt_next_1))
        click(delete.findViewById(R.id.bt_code))
        // The deletion code goes to the newly bound phone.
        delete.findViewById<TextView>(R.id.et_code).text = await { server.lastSmsCode(newPhone) }
        click(delete.findViewById(R.id.bt_next))
        click(popup().contentView.findViewById(CommonR.id.id_choose_dialog_ok))
        val login = next() as LoginActivity
        login.findViewById<TextView>(LoginR.id.et_user_name).text = newPhone
        login.findViewById<TextView>(LoginR.id.et_password).text = "pass123"
        click(login.findViewById(LoginR.id.private_msg_check))
        click(login.findViewById(LoginR.id.bt_login))
        // The deleted account's number and password now get the unregistered reply.
        assertEquals("该手机号未注册", await { toast()?.takeIf { it == "该手机号未注册" } })
    }

    @Test
    fun theCentresOtherEntriesClearTheCacheCallServiceListPensOpenTheirPagesAndResetThePassword() {
        val phone = RandomPhoneNumber.createMobile(1)
        phoneLogin(phone, "pass123")
        // The connected pen's address, stored with a trailing comma.
        SpUtils.put("lastConnectMac", "AA:BB:CC:DD:EE:FF,")
        DbManager.getInstance().saveConnectMac("AA:BB:CC:DD:EE:FF", "2026-01-01 10:00")
        val user = openUser(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        click(user.findViewById(R.id.clear_cache))
        click(popup().contentView.findViewById(R.id.text_success))
        assertEquals("清理完成", toast())
        click(user.findViewById(R.id.kefu))
        click(popup().contentView.findViewById(CommonR.id.id_choose_dialog_ok))
        assertEquals("tel:4000000000", shadowOf(user).nextStartedActivity.dataString)
        click(user.findViewById(R.id.biji))
        // The pens popup should list the address saved above.
        await { popup().contentView.takeIf { "AA:BB:CC:DD:EE:FF" in texts(it).joinToString() } }
        // The VIP entry needs vipInfo loaded before its URL can be compared.
        until { Constants.vipInfo?.url != null }
        click(user.findViewById(R.id.vip_layout))
        assertEquals(Constants.vipInfo!!.url, next().intent.getStringExtra("url"))
        click(user.findViewById(R.id.about))
        assertEquals("about", next().intent.getStringExtra("from"))
        click(user.findViewById(R.id.pwd))
        val reset = next() as RegisterActivity
        // type "2" opens RegisterActivity for a password reset.
        assertEquals("2", reset.intent.getStringExtra("type"))
        reset.findViewById<TextView>(LoginR.id.et_user_name).text = phone
        click(reset.findViewById(LoginR.id.req_code))
        reset.findViewById<TextView>(LoginR.id.et_code).text = await { server.lastSmsCode(phone) }
        // Both password fields get the same new password.
        listOf(LoginR.id.et_password, LoginR.id.et_user_pwd).forEach { reset.findViewById<TextView>(it).text = "new456" }
        click(reset.findViewById(LoginR.id.bt_login))
        assertEquals("密码已重置，请重新登录", await { toast()?.takeIf { it == "密码已重置，请重新登录" } })
        click(user.findViewById(R.id.logout))
        click(popup().contentView.findViewById(R.id.text_success))
        val login = next() as LoginActivity
        // The login screen is filled in with the logged-out phone number.
        assertEquals(phone, login.findViewById<TextView>(LoginR.id.et_user_name).text.toString())
        login.findViewById<TextView>(LoginR.id.et_password).text = "new456"
        click(login.findViewById(LoginR.id.private_msg_check))
        click(login.findViewById(LoginR.id.bt_login))
        // The new password logs in and reaches Home.
        assertTrue(next() is HomeActivity)
    }

    /** Home's user card opens the user centre. */
    private fun openUser(home: Activity): Activity {
        click(home.findViewById(R.id.include_user))
        return next().also { assertTrue(it is GkUserActivity) }
    }

    /** A phone user registered and logged in through the app's LoginApi. */
    private fun phoneLogin(phone: String, pwd: String) {
        val api = RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java)
        val user = runBlocking {
            api.sendCode(phone, "1")
            api.register(phone, pwd, server.lastSmsCode(phone)!!, "", "1")
            api.login(phone, pwd, "").data!!
        }
        SpUtils.put("auth_token", user.auth_token!!)
        SpUtils.put("mobile", phone)
    }

    /**
     * Waits for a showing popup, so one already dismissed isn't returned.
     */
    private fun popup(): PopupWindow =
        await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }

    /**
     * Null when no toast has been shown.
     */
    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() } ?: ShadowToast.getTextOfLatestToast()?.toString()
}
