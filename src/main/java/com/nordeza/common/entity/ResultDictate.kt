/*
 * Holds a nullable, reassignable list of DictateItem values.
 */
package com.nordeza.common.entity

data class ResultDictate(var querySectionListIsDictate: List<DictateItem>?)
