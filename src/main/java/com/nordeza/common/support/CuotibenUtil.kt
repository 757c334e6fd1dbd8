/*
 * Copies a logged-in UserBean's token, user id and profile fields into SpUtils under cuoti_ keys.
 */
package com.nordeza.common.support

import com.nordeza.common.entity.UserBean
import com.nordeza.common.utils.SpUtils

object CuotibenUtil {

    fun loginData(data: UserBean) {
        SpUtils.put("cuoti_sdk_token", data.auth_sdktoken)
        SpUtils.put("cuoti_sdk_icon", 1)
        SpUtils.put("cuoti_user_id", data.user_id.toString())
        // The template turns a missing userinfo or grade_id into the text "null" rather than
        // leaving the key unset.
        SpUtils.put("cuoti_grade_id", "${data?.userinfo?.grade_id}")
        SpUtils.put("cuoti_nice_name", data?.userinfo?.nick_name)
        SpUtils.put("cuoti_sdk_logo", data?.userinfo?.logo)
    }

}
