/*
 * Pairs a nullable Result with a nullable vCodeFollowID string, both reassignable.
 */
package com.nordeza.common.entity

data class SmsBean(var result: Result?, var vCodeFollowID: String?)
