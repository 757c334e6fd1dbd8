/*
 * Lists the pens stored in the database and lets the user delete one or toggle it in a saved
 * connect list. Construction registers with EventBus, inflates the layout, binds the views and
 * sets up an adapter over the shared list. It then reads stored MACs on the IO dispatcher and
 * fills the list on Main. Both item actions edit the "lastConnectMac" preference, a string of MACs
 * that each end with a comma. Connect taps are throttled, and onDestroy ends the EventBus
 * registration made in init.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.bbb.database.peninfo.PenMac
import com.nordeza.common.popup.adapter.PenHistoryAdapter
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PenHistoryPopup(context: Context?) : BaseGKPopupWindow(context) {
    private val recycler_devices: RecyclerView
    private val linear_search: LinearLayout
    private val linear_empty: LinearLayout
    private val text_title: TextView
    private val textTips: TextView
    private var btnClick: BtnClick? = null
    var penHistoryAdapter: PenHistoryAdapter? = null
    /**
     * The list is handed to the adapter and filled in place. Each change to it is followed by an
     * adapter notify or remove call.
     */
    val list: MutableList<PenMac> = ArrayList()

    init {
        EventBusUtils.register(this)
        setContentView(onCreateContentView())
        val ivPopupDeleted: FrameLayout = findViewById(R.id.iv_popup_deleted)
        recycler_devices = findViewById(R.id.recycler_devices)
        linear_search = findViewById(R.id.linear_search)
        linear_empty = findViewById(R.id.linear_empty)
        text_title = findViewById(R.id.text_title)
        textTips = findViewById(R.id.textTips)
        text_title.text = "本设备连接过的智能笔"
        // The same layout also has a search row, which is hidden here while the tips and the
        // device list are shown.
        linear_search.visibility = View.GONE
        textTips.visibility = View.VISIBLE
        recycler_devices.visibility = View.VISIBLE
        ivPopupDeleted.setOnClickListener { dismiss() }
        ViewUtil.onTouchClick(ivPopupDeleted)
        initAdapter()

        // Load saved pens off the main thread, then refresh the list on the main thread
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val connectMac: List<PenMac>? = DbManager.getInstance().connectMac
                withContext(Dispatchers.Main) {
                    // A null or empty result leaves the list as it was.
                    if (connectMac != null && connectMac.isNotEmpty()) {
                        list.clear()
                        list.addAll(connectMac)
                        penHistoryAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        recycler_devices.layoutManager = LinearLayoutManager(context)
        penHistoryAdapter = PenHistoryAdapter(list)
        recycler_devices.adapter = penHistoryAdapter
        penHistoryAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val strBuffer =
                if (SpUtils.contains("lastConnectMac")) SpUtils.getString("lastConnectMac") ?: ""
                else ""
            // strBuffer is empty when the key is missing. Deleting "BB" turns "AA,BB," into "AA,",
            // and the row is also removed from the database.
            if (view.id == R.id.textDel) {
                DbManager.getInstance().deleteMac(list[position].mac)
                if (strBuffer.contains(list[position].mac)) {
                    val content = strBuffer.replace(list[position].mac + ",", "")
                    SpUtils.put("lastConnectMac", content)
                }
                // The entry at list[position] is used for the database and the preference before
                // the item is removed.
                penHistoryAdapter?.remove(list[position])
            } else if (view.id == R.id.text_connect) {
                // A second connect tap within 800 ms of the last accepted one is ignored.
                if (isFastClick()) {
                    return@setOnItemChildClickListener
                }
                // This toggles the MAC in the preference. With "AA,", connecting BB stores
                // "AA,BB,", and tapping it again stores "AA," once more.
                if (strBuffer.contains(list[position].mac)) {
                    val content = strBuffer.replace(list[position].mac + ",", "")
                    SpUtils.put("lastConnectMac", content)
                } else if (!strBuffer.contains(list[position].mac)) {
                    val content =
                        StringBuilder(strBuffer).append(list[position].mac + ",").toString()
                    SpUtils.put("lastConnectMac", content)
                }
                // Redraws the row so that it can reflect the updated preference.
                penHistoryAdapter?.notifyItemChanged(position)
            }
        }
        // Sets R.layout.fragment_empty as the adapter's empty view.
        penHistoryAdapter?.setEmptyView(R.layout.fragment_empty)
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_pen_search_app)
    }

    fun setBtnClick(btnClick: BtnClick?): PenHistoryPopup {
        this.btnClick = btnClick
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with EventBusUtils.register in init.
        EventBusUtils.unRegister(this)
    }


    interface BtnClick {
        fun click(device: String?)
    }

    /**
     * Shared by both isFastClick overloads. It moves forward only when a click is accepted.
     */
    private var lastClickTime: Long = 0
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        // Example: with clicks at 1000, 1500 and 1900 ms, 1500 is rejected (500 < 800) and
        // lastClickTime stays 1000, so 1900 is accepted.
        return if (time - lastClickTime < 800) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    /**
     * Same rule as above, with the caller giving the interval in milliseconds.
     */
    fun isFastClick(time1: Long): Boolean {
        val time = System.currentTimeMillis()
        return if (time - lastClickTime < time1) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(sqlList: ArrayList<PenMac>) {
    }
}
