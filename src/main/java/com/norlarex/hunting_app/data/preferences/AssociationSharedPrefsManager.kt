/*
 * Keeps draft association data in one private preferences file: an id, the association object,
 * member emails, a list of map points and a closed flag. Objects and lists are stored as JSON text
 * through Moshi adapters. The association and map-point adapters are built lazily and reused,
 * while the email adapter is rebuilt on every read and write. Every setter except associationId
 * writes with commit(), and resetAll empties the whole file at once.
 */
package com.norlarex.hunting_app.data.preferences

import android.annotation.SuppressLint
import android.content.Context
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AssociationSharedPrefsManager(
    private val context: Context,
    private val moshi: Moshi
) {
    private val associationJsonAdapter: JsonAdapter<NewAssociation> by lazy {
        moshi.adapter(NewAssociation::class.java)
    }

    private val latLngListJsonAdapter: JsonAdapter<List<LatLng>> by lazy {
        // The generic element type is erased at runtime, so it is spelled out here for Moshi to
        // find an adapter for each element.
        val listMyData = Types.newParameterizedType(MutableList::class.java, LatLng::class.java)
        moshi.adapter<List<LatLng>>(listMyData)
    }

    private val sharedPrefs by lazy { context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE) }

    /**
     * -1 stands for no stored id.
     */
    var associationId: Long
        get() = sharedPrefs.getLong(ASSOCIATION_ID_KEY, -1L)
        set(value) {
            // apply() writes in the background, unlike the commit() used by the other setters in
            // this class.
            sharedPrefs.edit().putLong(ASSOCIATION_ID_KEY, value).apply()
        }

    var association: NewAssociation?
        get() = sharedPrefs.getString(ASSOCIATION_KEY, null)?.let {
            associationJsonAdapter.fromJson(it)
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            // A null value passes null to putString, which removes the key, so the getter then
            // returns null.
            sharedPrefs.edit()
                .putString(ASSOCIATION_KEY, value?.let { associationJsonAdapter.toJson(it) })
                .commit()
        }

    var emails: List<String>?
        get() {
            // A missing key defaults to the JSON text [], so the getter gives an empty list, not
            // null; the !! holds because that default is not null.
            val result = sharedPrefs.getString(EMAILS_SET_KEY, "[]")!!
            val myData = moshi.adapter<List<String>>(
                Types.newParameterizedType(MutableList::class.java, String::class.java)
            ).fromJson(result)
            return myData
        }
        @SuppressLint("ApplySharedPref")
        set(emails) {
            val usersString: String =
                moshi.adapter<List<String>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        String::class.java
                    )
                )
                    .toJson(emails ?: emptyList())
            // A null list is saved as [], so it reads back as an empty list rather than null.
            sharedPrefs.edit().putString(EMAILS_SET_KEY, usersString).commit()
        }

    var latlngs: List<LatLng>?
        get() = sharedPrefs.getString(LAT_LNG_LIST_KEY, null)?.let {
            latLngListJsonAdapter.fromJson(it)
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPrefs.edit()
                .putString(LAT_LNG_LIST_KEY, latLngListJsonAdapter.toJson(value))
                .commit()
        }

    var groundClosed: Boolean
        get() = sharedPrefs.getBoolean(GROUND_CLOSED_KEY, false)
        @SuppressLint("ApplySharedPref")
        set(value) {
            sharedPrefs.edit().putBoolean(GROUND_CLOSED_KEY, value).commit()
        }

    fun resetAll() {
        // Removes every key in this file, including the id, so associationId reads -1 afterwards.
        sharedPrefs.edit().clear().commit()
    }

    companion object {
        const val SHARED_PREFS_NAME = "AssocCreationSharedPrefsName"

        private const val ASSOCIATION_KEY = "AssocCreationSharedPrefsKey"

        private const val ASSOCIATION_ID_KEY = "AssocIdPrefsKey"

        private const val EMAILS_SET_KEY = "EmailsSetPrefsKey"

        private const val LAT_LNG_LIST_KEY = "LatLngListPrefKey"

        private const val GROUND_CLOSED_KEY = "GroundClosedPrefKey"
    }
}
