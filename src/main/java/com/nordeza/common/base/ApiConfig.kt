package com.nordeza.common.base

import com.nordeza.common.support.Constants

/**
 * Base URLs of the services reached through com.nordeza.common.api.BaseApi. Read at call time, so
 * the environment chosen by GkApiUtil.initApi applies.
 */
object ApiConfig {
    /** The course and video calls (course/getResource, recordCourse/one) are on the app domain. */
    val BASEURL: String get() = Constants.APP_DOMAIN
}
