/*
 * Maps each LiveData value through mapFun, returning a derived LiveData.
 */
package com.norlarex.hunting_app.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <T, R> LiveData<T>.mapTransform(mapFun: (T) -> R) =
    Transformations.map(this) { mapFun(it) }
