/*
 * Shows chapters in a closable list popup; a child-view click on a row sends that chapter to
 * jumpCallback when it is submitted and to submitCallback otherwise, then dismisses the popup.
 */
package com.nordeza.common.popup.jiaofu

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordeza.common.R
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.popup.adapter.ChapterAdapter

import razerdp.basepopup.BasePopupWindow

class ChapterPopup(context: Context, chapters: List<MyPageChapter>, submitCallback: (MyPageChapter) -> Unit, jumpCallback: (MyPageChapter) -> Unit) :

    BasePopupWindow(context) {

    private var mView: View = this.createPopupById(R.layout.popup_chapter)

    private val ivClose: ImageView

    private val rvChapter: RecyclerView

    /**
     * The adapter holds its own mutable copy, but clicks index the original chapters list, so the
     * two must keep the same order and size.
     */
    private val adapter: ChapterAdapter by lazy {
        ChapterAdapter(chapters.toMutableList())
    }

    init {
        contentView = mView
        ivClose = findViewById(R.id.ivClose)
        ivClose.setOnClickListener {
            dismiss()
        }
        rvChapter = findViewById(R.id.rvChapter)
        rvChapter.layoutManager = LinearLayoutManager(context)
        rvChapter.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            if (chapters[position].isSubmit == true) {
                jumpCallback.invoke(chapters[position])
            } else {
                submitCallback.invoke(chapters[position])
            }
            dismiss()
        }
    }
}
