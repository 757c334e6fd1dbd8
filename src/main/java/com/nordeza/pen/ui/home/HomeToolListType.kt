/*
 * Keeps the generic type List<HomeTool> so Gson can turn JSON arrays into it.
 */
package com.nordeza.pen.ui.home

import com.nordeza.common.entity.HomeTool
import com.google.gson.reflect.TypeToken

class HomeToolListType : TypeToken<List<HomeTool>>()
