/*
 * Wraps one nullable GetLastTingXieRecord, so a missing record stays null.
 */
package com.nordeza.common.entity

data class LastTingxieBean(var getLastTingXieRecord: GetLastTingXieRecord?)
