/*
 * Holds one row of the record list, where itemType 1 is a header and 2 is a data row.
 */
package com.nordeza.aishufa.v2.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ShufaReLesson(
    override val itemType: Int //类型  1课时title  2 数据
) : MultiItemEntity {
    /**
     * These properties are set after construction. Type 1 rows read createTime, and type 2 rows
     * read bean.
     */
    var level: Int = 0
    var createTime: String?=null
    var bean:ShufaReItem?=null
}
