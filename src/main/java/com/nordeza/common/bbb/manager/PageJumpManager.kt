/*
 * Routes a pen point to a module by its book type. jumpActivity checks the ruler, mind map and
 * card codes first. It then handles dictation, notebook and codes 17 and 18 by looking at the
 * current activity's class name, and treats calligraphy last. Along the way it writes the point's
 * page id, paper type and book type into BBBPenHelper's shared fields. Later calls read that book
 * type back to decide whether a jump is needed, and isJaofu uses it to decide whether the screen
 * being left must be finished first.
 */
package com.nordeza.common.bbb.manager

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.dalrilor.bpen.model.PointData
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.entity.RNPenData
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.LogUtil
import java.io.Serializable

/**
 * 页码跳转管理类
 */
object PageJumpManager {
    /**
     * 根据书籍类型跳转页面
     */
    fun jumpActivity(pointData: PointData, bookType: Int): ModuleType {
        // Ruler, mind map and card codes return at once, without touching BBBPenHelper state or
        // opening any screen.
        if (bookType == 9) {
            //尺子
            return ModuleType.RULER
        } else if (bookType == 11) {
            //脑图
            return ModuleType.MINDMAP
        } else if (bookType == 12) {
            //卡片
            return ModuleType.CARD
        } else if (!BookManager.isShufaSyncBook(bookType) && !BookManager.isShufaOneBook(bookType)) {
            if (BookManager.isTingxieBook(bookType)) {
                // For dictation the shared fields are set before the activity check, so they
                // update even when there is no current activity.
                BBBPenHelper.nowPageId = pointData.page_id
                BBBPenHelper.nowSizeType = pointData.paper_type
                BBBPenHelper.bookType = bookType
                if (null != AppUtil.getActivity()) {
                    AppUtil.getActivity()?.apply {
                        // When a dictation screen is already showing, it is only reopened if its
                        // subject disagrees with the new book type; otherwise nothing navigates.
                        if (localClassName.contains("Tingxie")) {
                            //科目与书籍类型不一致时重新打开听写页面
                            LogUtil.e("当前subjectId：${BBBPenHelper.subjectId}  bookType:${BBBPenHelper.bookType}")
                            // BBBPenHelper.bookType was just set to this bookType. Example:
                            // subjectId "3" with bookType 5 closes the screen and reopens it with
                            // subject 1.
                            if (BBBPenHelper.subjectId == "3" && BBBPenHelper.bookType != 7) {
                                finish()
                                ARouter.getInstance().build("/tingxie/DictationActivity")
                                    .withInt("subjectId", 1).navigation()
                            }
                            // Mirror case: subjectId "1" with bookType 7 reopens the screen with
                            // subject 3. Any other pairing leaves the screen as it is.
                            if (BBBPenHelper.subjectId == "1" && BBBPenHelper.bookType == 7) {
                                finish()
                                ARouter.getInstance().build("/tingxie/DictationActivity")
                                    .withInt("subjectId", 3).navigation()
                            }
                        } else {
                            // From any other screen, code 7 opens dictation with subject 3, and
                            // codes 5 and 6 open it with subject 1.
                            ARouter.getInstance().build("/tingxie/DictationActivity")
                                .withInt(
                                    "subjectId",
                                    if (bookType == 7) 3 else 1
                                ).navigation()
                        }
                    }
                }
                return ModuleType.TINGXIE
            } else if (BookManager.isBijibenBook(bookType)) {
                // Unlike dictation, the notebook branch writes the shared fields only inside the
                // activity block, so with no current activity they keep their old values.
                if (null != AppUtil.getActivity()) {
                    AppUtil.getActivity()?.apply {
                        // Same notebook screen and same book type: only page and paper are
                        // refreshed, and nothing navigates. A different notebook type falls
                        // through and opens a new screen.
                        if (localClassName.contains("Bijiben") && BBBPenHelper.bookType == bookType) {
                            //如果当前是笔记本模块，则只更新数据，不跳转模块
                            BBBPenHelper.nowPageId = pointData.page_id
                            BBBPenHelper.nowSizeType = pointData.paper_type
                            BBBPenHelper.bookType = bookType
                            return ModuleType.BIJIBEN
                        }
                        //如果是从视频模块回到笔记本
                        val isVideo =
                            localClassName.contains("VideoActivity") && bookType == 4
                        //如果是从记录本跳转本模块的跳转
                        if (localClassName.contains("RecordActivity") && bookType == 4) {
                            // From the record screen, code 4 only updates state. Other notebook
                            // codes close the record screen and go on to navigation.
                            BBBPenHelper.nowPageId = pointData.page_id
                            BBBPenHelper.nowSizeType = pointData.paper_type
                            BBBPenHelper.bookType = bookType
                            return ModuleType.BIJIBEN
                        } else if (localClassName.contains("RecordActivity") && bookType != 4) {
                            //从记录本跳到其他笔记本时，直接关闭
                            finish()
                        } else if (isJaofu(BBBPenHelper.bookType)) {
                            finish()
                        }

                        // Shared pen state is reset, except when coming back from the video screen
                        // with code 4; in that case isVideo is also passed to the new screen.
                        if (!isVideo) {
                            BBBPenHelper.reset()
                        }
                        LogUtil.d("---------------page jump----------------------")
                        // Raised before navigating; nothing in this method clears it.
                        BBBPenHelper.isLoadingAct = true
                        ARouter.getInstance().build("/bijiben/BijibenActivity")
                            .withLong(
                                "pageId",
                                pointData.page_id
                            ).withInt(
                                "sizeType",
                                pointData.paper_type
                            ).withInt("bookType", bookType)
                            .withBoolean("isVideo", isVideo)
                            .navigation()
                        // Written after reset(), so the reset call above cannot overwrite the new
                        // page, paper and book type.
                        BBBPenHelper.nowPageId = pointData.page_id
                        BBBPenHelper.nowSizeType = pointData.paper_type
                        BBBPenHelper.bookType = bookType
                    }
                }
                return ModuleType.BIJIBEN
            } else if (bookType == 17) {
                if (null != AppUtil.getActivity()) {
                    AppUtil.getActivity()?.apply {
                        // Returns early without updating shared state when the KidPen screen
                        // already shows the same book type.
                        if (localClassName.contains("KidPen") && BBBPenHelper.bookType == bookType) {
                            //已在当前模块，不跳转
                            return ModuleType.KIDPEN
                        }
                        // isJaofu tests the previous book type. It is still in
                        // BBBPenHelper.bookType because the new value is stored only after
                        // navigation.
                        if (isJaofu(BBBPenHelper.bookType)) {
                            finish()
                        }

                        // For bookStatus, page ids 95053 to 95161 inclusive pass 2 and any other
                        // page passes 1; for example, 95100 gives 2 and 95162 gives 1.
                        ARouter.getInstance().build("/bijiben/KidPenActivity")
                            .withFloat(
                                "x",
                                pointData._x
                            ).withFloat(
                                "y",
                                pointData._y
                            )
                            .withLong(
                                "pageId",
                                pointData.page_id
                            ).withInt(
                                "sizeType",
                                pointData.paper_type
                            ).withInt(
                                "bookStatus",
                                if (pointData.page_id in 95053..95161) 2 else 1
                            )
                            .navigation()
                        BBBPenHelper.nowPageId = pointData.page_id
                        BBBPenHelper.nowSizeType = pointData.paper_type
                        BBBPenHelper.bookType = bookType
                    }
                }
                return ModuleType.KIDPEN
            } else if (bookType == 18) {
                if (null != AppUtil.getActivity()) {
                    AppUtil.getActivity()?.apply {
                        // Code 18 opens the React screen only when it is not already in front, but
                        // the shared state below is written in both cases.
                        if (!localClassName.contains("MyReactActivity")) {
                            if (isJaofu(BBBPenHelper.bookType)) {
                                finish()
                            }
                            // Requires this class to be on the classpath: Class.forName throws
                            // ClassNotFoundException otherwise, and nothing here catches it.
                            val clazz = Class.forName("com.nordeza.librn.MyReactActivity")
                            val intent: Intent = Intent(this, clazz)
                            // The point is passed as a Serializable RNPenData built from x, y, a
                            // fixed 0, the page id and the paper type.
                            intent.putExtra(
                                "event", RNPenData(
                                    pointData._x,
                                    pointData._y,
                                    0,
                                    pointData.page_id,
                                    pointData.paper_type
                                ) as Serializable
                            );
                            startActivity(intent);
                            LogUtil.e("---------------666666666----------------------")
                        }
                        BBBPenHelper.nowPageId = pointData.page_id
                        BBBPenHelper.nowSizeType = pointData.paper_type
                        BBBPenHelper.bookType = bookType
                    }
                }
                return ModuleType.XH
            } else {
                // Any other code, for example 0 or 19, gives NULL and changes no state.
                return ModuleType.NULL
            }
        } else {
            //如果是书法
            BBBPenHelper.nowPageId = pointData.page_id
            // Calligraphy codes 1, 2, 3 and 16 only update shared state; no screen is opened here.
            BBBPenHelper.nowSizeType = pointData.paper_type
            BBBPenHelper.bookType = bookType
            return ModuleType.SHUFA
        }
    }

    /**
     * 跳转其他模块时是否需要关闭当前页面
     */
    fun isJaofu(bookType: Int): Boolean {
        // Callers pass the previous BBBPenHelper.bookType. Since 15 is also a notebook code,
        // leaving a type-15 notebook for another notebook type, or for code 17 or 18, finishes
        // that screen.
        if (bookType == 15 || bookType == 17 || bookType == 18) {
            return true
        }
        return false
    }
}
