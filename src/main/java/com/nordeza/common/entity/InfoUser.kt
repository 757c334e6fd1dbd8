/*
 * Holds a user's profile in nullable, mutable fields, nesting a Student and a UserAddress.
 */
package com.nordeza.common.entity

data class InfoUser(var id: Int?, var logo: String?, var mobile: String?,
                    var nick_name: String?, var real_name: String?, var sex: String?,
                    var student: Student?, var user_address: UserAddress?,
                    var user_type: String?)
