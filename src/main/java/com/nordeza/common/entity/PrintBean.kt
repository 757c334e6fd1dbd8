package com.nordeza.common.entity

/**
 * A web page's print request: type "url" prints the page at content; machine "system" uses the
 * system print service.
 */
data class PrintBean(var type: String? = null, var content: String? = null, var machine: String? = null)
