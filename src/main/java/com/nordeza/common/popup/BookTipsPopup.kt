/*
 * Shows a tip popup for the book named by bookName, with images and saved keys that depend on type
 * 1 to 4. Each construction reads and increments a per-type show counter in SpUtils (shufaClick1
 * to shufaClick4), which decides whether the textNoShow row is visible. It also fills
 * ShufaBookTipsAdapter with the tip images in a horizontal list. Toggling textNoShow saves the
 * matching shufaHideTips flag. The popup calls the BtnClick listener and closes either when
 * textStart is tapped or when the countdown started in the constructor runs out.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.popup.adapter.ShufaBookTipsAdapter
import com.nordeza.common.utils.AnimationUtils
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.utils.bean.AnimaDirection

/**
 * A type outside 1 to 4 adds no images and touches no counter. It leaves textNoShow as the layout
 * sets it, and the check toggle then writes nothing.
 */
class BookTipsPopup(context: Context, bookName: String, type: Int) : BaseGKPopupWindow(context) {

    private lateinit var textStart: TextView
    private lateinit var textBookTips: TextView
    private lateinit var textNoShow: LinearLayout
    private lateinit var imageCheck: ImageView
    private lateinit var imageBooks: RecyclerView
    private lateinit var adapter: ShufaBookTipsAdapter

    private var btnClick: BtnClick? = null

    /**
     * Always starts false, even when the shufaHideTips flag for this type was saved as true
     * earlier, so the first tap stores true.
     */
    private var isCheck = false

    init {
        setContentView(onCreateContentView())
        imageBooks = findViewById(R.id.imageBooks)
        textNoShow = findViewById(R.id.textNoShow)
        imageCheck = findViewById(R.id.imageCheck)
        imageBooks.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = ShufaBookTipsAdapter(getContext())
        imageBooks.adapter = adapter

        // Worked example: the first construction finds no key, keeps the layout's visibility and
        // stores 1. The second reads 1, hides textNoShow and stores 2. From the third on it reads
        // 2 or more and shows textNoShow.
        var clickValue = 0
        when(type) {
            1 -> {
                if (SpUtils.contains("shufaClick1")) {
                    clickValue =  SpUtils.getInt("shufaClick1")
                    if (clickValue >= 2) {
                        textNoShow.visibility = View.VISIBLE
                    } else {
                        textNoShow.visibility = View.GONE
                    }
                }
                // Counted on construction, not on show, so a popup that is built but never shown
                // still adds one.
                clickValue++
                SpUtils.put("shufaClick1", clickValue)
                val datas = ArrayList<Int>()
                datas.add(R.mipmap.iv_book_tips_5)
                adapter.addAllDevice(datas)
            }
            2 -> {
                if (SpUtils.contains("shufaClick2")) {
                    clickValue =  SpUtils.getInt("shufaClick2")
                    if (clickValue >= 2) {
                        textNoShow.visibility = View.VISIBLE
                    } else {
                        textNoShow.visibility = View.GONE
                    }
                }
                clickValue++
                SpUtils.put("shufaClick2", clickValue)
                adapter.addDevice(R.mipmap.iv_book_tips_2)
            }
            3 -> {
                if (SpUtils.contains("shufaClick3")) {
                    clickValue =  SpUtils.getInt("shufaClick3")
                    if (clickValue >= 2) {
                        textNoShow.visibility = View.VISIBLE
                    } else {
                        textNoShow.visibility = View.GONE
                    }
                }
                clickValue++
                SpUtils.put("shufaClick3", clickValue)
                val datas = ArrayList<Int>()
                datas.add(R.mipmap.iv_book_tips_3)
                adapter.addAllDevice(datas)
            }
            4 -> {
                if (SpUtils.contains("shufaClick4")) {
                    clickValue =  SpUtils.getInt("shufaClick4")
                    if (clickValue >= 2) {
                        textNoShow.visibility = View.VISIBLE
                    } else {
                        textNoShow.visibility = View.GONE
                    }
                }
                clickValue++
                SpUtils.put("shufaClick4", clickValue)
                adapter.addDevice(R.mipmap.iv_book_tips_1)
                // Type 4 is the only case with two images in the list.
                adapter.addDevice(R.mipmap.iv_book_tips_1_1)
            }
        }

        textBookTips = findViewById(R.id.textBookTips)
        textStart = findViewById(R.id.textStart)

        textBookTips.text = context.getString(R.string.book_tips)

        imageBooks.visibility = View.VISIBLE
        AnimationUtils.showView(imageBooks, AnimaDirection.BOTTOM2TOP)

        textNoShow.setOnClickListener {
            isCheck = !isCheck
            if (isCheck) {
                imageCheck.setImageResource(R.mipmap.icon_check_tips_true)
            } else {
                imageCheck.setImageResource(R.mipmap.icon_check_tips_false)
            }
            // Saves under the same type number as the counter key, so each type keeps its own hide
            // flag.
            when(type) {
                1 -> {
                    SpUtils.put("shufaHideTips1", isCheck)
                }
                2 -> {
                    SpUtils.put("shufaHideTips2", isCheck)
                }
                3 -> {
                    SpUtils.put("shufaHideTips3", isCheck)
                }
                4 -> {
                    SpUtils.put("shufaHideTips4", isCheck)
                }
            }
            if (isCheck) {
                // Unchecking shows no toast, but the flag is still saved as false.
                ToastUtil.show("《${bookName}》 提示框不再显示")
            }
        }

        textStart.setOnClickListener {
            btnClick?.click()
            dismiss()
        }

        // Starts as soon as the popup is built. The label shows 6 minus the tick number, so tick 2
        // reads (4). When the number reaches 6, the same callback and dismiss as a textStart tap
        // run.
        RxTimerUtil.interval(1, 6
        ) { number ->
            textStart.text = "准备好了(${6 - number})"
            if (number == 6L) {
                btnClick?.click()
                dismiss()
            }
        }

        ViewUtil.onTouchClick(textStart)
    }


    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_book_tips)
    }

    interface BtnClick {
        fun click()
    }

    /**
     * Overrides the counter-based visibility chosen in the constructor. Call it after construction
     * to force textNoShow on or off.
     */
    fun changeCheck(showCheck: Boolean){
        textNoShow.visibility = if(showCheck) View.VISIBLE else View.GONE
    }

    fun setBtnClick(btnClick: BtnClick?): BookTipsPopup {
        this.btnClick = btnClick
        return this
    }


}
