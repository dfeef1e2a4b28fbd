/*
 * Converts between JSON arrays and Kotlin lists with Moshi, building a List<T> adapter from the
 * reified element type.
 */
package com.norlarex.hunting_app.utils.extensions

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Only T's raw class becomes the element type, so type arguments of a generic T are lost.
 */
inline fun <reified T> Moshi.jsonToList(json: String): List<T>? =
    adapter<List<T>>(
        Types.newParameterizedType(
            List::class.java,
            T::class.java,
        )
    )
        .fromJson(json)

inline fun <reified T> Moshi.listToJson(list: List<T>): String =
    adapter<List<T>>(
        Types.newParameterizedType(
            List::class.java,
            T::class.java,
        )
    )
        .toJson(list)
