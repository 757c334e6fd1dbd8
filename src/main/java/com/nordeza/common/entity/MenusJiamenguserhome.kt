/*
 * Groups an icon, link and name, each a nullable, mutable String.
 */
package com.nordeza.common.entity

data class MenusJiamenguserhome(var icon: String?, var link: String?,
                                var name: String?)
