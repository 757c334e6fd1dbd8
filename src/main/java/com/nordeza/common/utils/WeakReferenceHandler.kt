/*
 * Handler on a non-null looper that holds its target weakly; referencedObject becomes null once
 * the target is collected.
 */
package com.nordeza.common.utils

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

open class WeakReferenceHandler<T>(looper: Looper?, referencedObject: T) : Handler(looper!!) {
    private val mReference: WeakReference<T> = WeakReference(referencedObject)

    protected val referencedObject: T? get() = mReference.get()
}
