/*
 * Scans codes with the camera through a CaptureManager, or decodes a QR code from an image picked
 * from the album on an IO thread. Album decodes and journal picks end in result(), which returns
 * result code 100 with a result type and text and then closes the screen. A right-hand drawer
 * shows journal entries that are parsed from the "journal" preference each time the drawer opens.
 * The list object is shared with the adapter, so it is only ever cleared and refilled in place.
 * Lifecycle and save-state calls are passed on to CaptureManager, and the torch label follows the
 * scanner's torch callbacks.
 */
package com.nordeza.pen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.SpacesItemDecoration
import com.nordeza.pen.R
import com.nordeza.pen.adapter.JournalAdapter
import com.nordeza.pen.entity.JournalBean
import com.nordeza.pen.entity.QRCodeDecoder
import com.google.gson.reflect.TypeToken
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ZxingActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener, View.OnClickListener {
    private lateinit var captureManager: CaptureManager
    /**
     * Changed only by the torch callbacks below, so onClick decides between on and off from the
     * state the scanner last reported.
     */
    private var isOpen = false
    private var journalAdapter: JournalAdapter? = null
    private   lateinit var dbvCustom: DecoratedBarcodeView
    private  lateinit var drawerLayout: DrawerLayout
    private  lateinit var tvOpen: TextView
    private  lateinit var recyData: RecyclerView
    /**
     * The adapter is built on this same list object, so it must be cleared and refilled in place
     * and never reassigned.
     */
    private val journalLists: MutableList<JournalBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gk_zxing)
        initView()
    }

    /**
     * Called by the scanner view once the torch is actually on, after setTorchListener(this) is
     * set in initView.
     */
    override fun onTorchOn() {
        isOpen = true
        tvOpen.text = "关闭闪光灯"
    }

    override fun onTorchOff() {
        isOpen = false
        tvOpen.text = "开启闪光灯"
    }

    /**
     * Passing the lifecycle on lets CaptureManager pause and resume the camera preview and
     * decoding together with the activity.
     */
    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets the first chance at each key, and only keys it leaves unhandled
        // reach the default handling.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ll_back -> finish()
            R.id.tv_right -> drawerLayout.openDrawer(Gravity.RIGHT)
            // The torch is only requested here; the label and isOpen change when the onTorchOn or
            // onTorchOff callback arrives.
            R.id.tv_open -> if (isOpen) {
                dbvCustom.setTorchOff()
            } else {
                dbvCustom.setTorchOn()
            }
            R.id.tv_image -> goToPhotoAlbum()
            R.id.tv_clear -> clear()
            R.id.iv_close ->  drawerLayout.closeDrawers()
        }
    }

    private fun initView() {
        dbvCustom = findViewById(R.id.zxing_barcode_scanner)
        drawerLayout = findViewById(R.id.drawerLayout)
        tvOpen = findViewById(R.id.tv_open)
        recyData = findViewById(R.id.recy_data)
        // Needs dbvCustom to be found first. initializeFromIntent reads the scan options from the
        // launching intent, and decode() starts camera decoding, whose results are handled inside
        // CaptureManager rather than by result().
        captureManager = CaptureManager(this, dbvCustom)
        captureManager.initializeFromIntent(intent, null)
        captureManager.decode()
        dbvCustom.setTorchListener(this)
        val context: Context = this
        val spaceVod: Int = GkUtils.dp2px(20f, context)
        val spaceHor: Int = GkUtils.dp2px(15f, context)
        recyData.setLayoutManager(LinearLayoutManager(context))
        val color = Color.parseColor("#FFFFFF")
        recyData.addItemDecoration(SpacesItemDecoration(spaceVod, spaceHor, color))
        // This local name shadows the field but refers to the same list object the adapter shows.
        val journalLists: MutableList<JournalBean> = journalLists
        journalAdapter = JournalAdapter(context, journalLists)
        recyData.setAdapter(journalAdapter)
        journalAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position indexes journalLists directly, which holds because the adapter
                // displays this exact list.
                val bean: JournalBean = journalLists[position]
                val type: Int = bean.itemType
                when (type) {
                    1 -> {
                        // Relaunch this screen with the selected course id
                        val list: List<JournalBean> = journalLists
                        val bundle1 : Bundle = Bundle()
                        bundle1.putString("courseid", "" + list[position].courseId)
                        // The current intent is reused, so the new instance keeps the original
                        // scan options along with the added courseid, and finish() removes this
                        // instance.
                        getIntent().putExtras(bundle1)
                        startActivity(getIntent())
                        finish()
                    }
                    // A type 2 entry is returned as a successful result: result type 1 with the
                    // entry's name as the text.
                    2 -> {
                        val name = bean.name
                        result(1, name)
                    }
                    else -> {}
                }
            }
        })
        // An alpha of zero keeps the camera preview from being dimmed. The locked-closed mode
        // stops swipe gestures, so the drawer only opens through openDrawer on tv_right.
        drawerLayout.setScrimColor(0x00FFFFFF)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // The list is reloaded from storage on every opening, so entries saved since the last
            // opening show up.
            override fun onDrawerOpened(drawerView: View) {
                getJounalList()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
        // The torch button is hidden on devices without a camera flash.
        if (hasFlash()) {
            tvOpen.setVisibility(View.VISIBLE)
        } else {
            tvOpen.setVisibility(View.GONE)
        }
    }

    private fun hasFlash(): Boolean {
        return getApplicationContext().packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * Only results that carry this request code are handled in onActivityResult.
     */
    val REQUEST_PHOTO_ALBUM =124
    fun goToPhotoAlbum() {
        val intent: Intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        intent.setAction(Intent.ACTION_GET_CONTENT)
        startActivityForResult(intent, REQUEST_PHOTO_ALBUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled picks, other request codes and missing data are ignored, and the scanner stays
        // open.
        if (requestCode == REQUEST_PHOTO_ALBUM && Activity.RESULT_OK == resultCode && intent != null) {
            Log.d("scanCode", "" + intent.data)
            // The returned URI is turned into a file path for the decoder; if that fails, a toast
            // is shown and the screen stays open.
            val realPathFromUri: String? = GkUtils.getRealPathFromUri(this, intent.data)
            if (realPathFromUri == null) {
                ToastUtil.show("获取图片失败")
            } else {
                parsePhoto(realPathFromUri)
            }
        }
    }

    fun parsePhoto(path: String?) {
        // Decoding runs on the IO scheduler and its single value is delivered on the main thread.
        // A null decode is sent as an empty string, so every finished decode produces exactly one
        // onNext.
        object : Observable<String>() {
            protected override fun subscribeActual(observer: Observer<in String>?) {
                var s2 = ""
                val s = QRCodeDecoder.syncDecodeQRCode(path ?: "")
                if (s != null) {
                    s2= s
                }
                observer?.onNext(s2)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Maps the decoded text to a result: an empty string gives type 2 with empty text, and "abc"
     * gives type 1 with "abc".
     */
    private val observer: Observer<String> = object : Observer<String> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(value: String) {
            if (value.length == 0) {
                result(2, "")
            } else {
                result(1, value)
            }
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    /**
     * Callers pass 1 together with the decoded or selected text, or 2 together with empty text.
     * The result code is 100 rather than RESULT_OK, so the caller must check for 100.
     */
    private fun result(resultFailed: Int, value: String) {
        val intent : Intent = Intent()
        val bundle1 : Bundle = Bundle()
        bundle1.putInt("result_type", resultFailed)
        bundle1.putString("result_string", value)
        intent.putExtras(bundle1)
        setResult(100, intent)
        finish()
    }

    fun getJounalList() {
        // The list is cleared before reading, so a missing or empty stored value leaves the drawer
        // empty.
        journalLists.clear()
        val s = SpUtils.getString("journal")
        if (!(s ?: "").isNullOrEmpty()) {
            // Entries are added only after the whole JSON parses. Malformed data is logged and the
            // list stays empty.
            try {
                val lists = GsonUtils.fromJson<List<JournalBean>>(s, object : TypeToken<List<JournalBean>>() {}.getType())
                if (lists != null) {
                    journalLists.addAll(lists)
                }
            } catch (e: Exception) {
                Log.d("JounalList", "" + e)
            }
        }
        // The adapter holds this same list, which setNewInstance would not refresh.
        journalAdapter?.notifyDataSetChanged()
    }

    /**
     * Empties both the list on screen and the stored value, so the next opening of the drawer also
     * shows nothing.
     */
    fun clear() {
        journalLists.clear()
        SpUtils.put("journal", "")
        journalAdapter?.notifyDataSetChanged()
    }
}
