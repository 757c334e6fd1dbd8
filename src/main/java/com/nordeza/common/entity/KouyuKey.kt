/*
 * Pairs an appKey with a secretKey, either of which may be null.
 */
package com.nordeza.common.entity

data class KouyuKey(var appKey: String?, var secretKey: String?)
