/*
 * Wraps a nullable list of TingxieRecord under the queryUserTingXieRecord field.
 */
package com.nordeza.tingxie.bean

data class ResultTingxieRecord(
    var queryUserTingXieRecord: List<TingxieRecord>?
)
