/*
 * Captures List<BooksAccess> as a full generic type, so Gson can deserialize JSON arrays into it.
 */
package com.nordeza.pen.ui.home

import com.nordeza.common.entity.BooksAccess
import com.google.gson.reflect.TypeToken

class BooksAccessListType : TypeToken<List<BooksAccess>>()
