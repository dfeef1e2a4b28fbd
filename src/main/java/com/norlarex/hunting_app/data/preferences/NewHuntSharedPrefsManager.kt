/*
 * Holds an in-progress hunt draft in one private preferences file: its name, selected animal ids,
 * map points, walk directions and a closed flag. Lists are saved as JSON text through Moshi. The
 * map-point and direction adapters are built lazily once, while the animal-id adapter is rebuilt
 * on every get and set. All writes use commit(), so values are already on disk when a setter
 * returns, and resetAll wipes every key at once.
 */
package com.norlarex.hunting_app.data.preferences

import android.annotation.SuppressLint
import android.content.Context
import com.norlarex.hunting_app.data.other.WalkDirection
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewHuntSharedPrefsManager(
    private val context: Context,
    private val moshi: Moshi
) {
    private val latLngListJsonAdapter: JsonAdapter<List<LatLng>> by lazy {
        val listMyData = Types.newParameterizedType(MutableList::class.java, LatLng::class.java)
        moshi.adapter<List<LatLng>>(listMyData)
    }

    /**
     * The element type is spelled out at runtime because the List generic is erased and Moshi
     * needs it to choose the element adapter.
     */
    private val directionsJsonAdapter: JsonAdapter<List<WalkDirection>> by lazy {
        val listMyData = Types.newParameterizedType(MutableList::class.java, WalkDirection::class.java)
        moshi.adapter<List<WalkDirection>>(listMyData)
    }

    private val sharedPrefs by lazy { context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE) }

    var huntName: String?
        get() = sharedPrefs.getString(HUNT_NAME_KEY, null)
        @SuppressLint("ApplySharedPref")
        set(huntName) {
            // Passing null removes the key, so huntName reads back as null.
            sharedPrefs.edit().putString(HUNT_NAME_KEY, huntName).commit()
        }

    var selectedAnimalsIds: List<Int>?
        get() {
            // Defaults to the JSON text [] when unset, so a fresh file yields an empty list.
            val result = sharedPrefs.getString(SELECTED_ANIMALS_KEY, "[]")!!
            return moshi.adapter<List<Int>>(
                Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType)
            ).fromJson(result)
        }
        @SuppressLint("ApplySharedPref")
        set(animals) {
            val usersString: String =
                moshi.adapter<List<Int>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        Int::class.javaObjectType
                    )
                )
                    .toJson(animals ?: emptyList())
            // A null argument is stored as [], so this property never reads back null after a set.
            sharedPrefs.edit().putString(SELECTED_ANIMALS_KEY, usersString).commit()
        }

    var latlngs: List<LatLng>?
        get() = sharedPrefs.getString(NEW_HUNT_LAT_LNG_LIST_KEY, null)?.let {
            latLngListJsonAdapter.fromJson(it)
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPrefs.edit()
                .putString(NEW_HUNT_LAT_LNG_LIST_KEY, latLngListJsonAdapter.toJson(value))
                .commit()
        }

    var huntersDirections: List<WalkDirection>?
        get() = sharedPrefs.getString(HUNTER_DIRECTIONS_KEY, null)?.let {
            directionsJsonAdapter.fromJson(it)
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPrefs.edit()
                .putString(HUNTER_DIRECTIONS_KEY, value?.let { directionsJsonAdapter.toJson(it) })
                .commit()
        }

    var newHuntClosed: Boolean?
        get() = if (sharedPrefs.contains(NEW_HUNT_CLOSED)) {
            sharedPrefs.getBoolean(NEW_HUNT_CLOSED, false)
        } else null
        @SuppressLint("ApplySharedPref")
        set(value) {
            // Null is ignored and the old value stays, so only resetAll can return the flag to
            // unset.
            value ?: return
            sharedPrefs.edit().putBoolean(NEW_HUNT_CLOSED, value).commit()
        }

    @SuppressLint("ApplySharedPref")
    fun resetAll() {
        // After this, newHuntClosed reads null again and selectedAnimalsIds reads an empty list.
        sharedPrefs.edit().clear().commit()
    }

    companion object {
        const val SHARED_PREFS_NAME = "NewHuntCreationSharedPrefs"

        private const val SELECTED_ANIMALS_KEY = "NewHuntSelectedAnimalsListPrefKey"

        private const val NEW_HUNT_LAT_LNG_LIST_KEY = "NewHuntLatLngListPrefKey"

        private const val HUNTER_DIRECTIONS_KEY = "HuntersDirectionsListPrefKey"

        private const val HUNT_NAME_KEY = "NewHuntNamePrefKey"

        private const val NEW_HUNT_CLOSED = "NewHuntClosedPrefKey"
    }
}
