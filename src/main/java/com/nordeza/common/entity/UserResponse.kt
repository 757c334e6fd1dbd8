/*
 * Response envelope carrying a UserBean in data alongside status, msg and serverTime; every field
 * is nullable.
 */
package com.nordeza.common.entity

data class UserResponse(
	var _adDic: List<Any?>?,
	var _env: String?,
	var _pointData: Any?,
	var data: UserBean?,
	var hintInfo: Any?,
	var isEncryption: Int?,
	var msg: String?,
	var serverTime: Int?,
	var status: Int?
)
