/*
 * Stores the app's settings and session values in SharedPreferences as typed properties. Getters
 * read the stored value on every access and fall back to a default when the key is absent. Setters
 * go through the saveX helpers into savePref, which makes one edit per value. The hunt user role
 * is also mirrored into LiveData, which only setHuntUserRole keeps in step with storage.
 */
package com.norlarex.hunting_app.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole

class AppPreferenceHelper(private val preferences: SharedPreferences) {
    /**
     * The stored key strings, not the constant names, identify the saved data, so changing a
     * string's value loses whatever was saved under it before.
     */
    companion object {
        private const val WALKTHROUGH_PREF_KEY = "WALKTHROUGH_PREF_KEY"
        private const val PUSH_MESSAGES_PREF_KEY = "PUSH_MESSAGES_PREF_KEY"
        private const val FIRST_LOCATION_PERM_REQ_PREF_KEY = "FIRST_LOCATION_PERM_REQ_PREF_KEY"
        private const val HELP_PREF_KEY = "HELP_PREF_KEY"
        private const val USERNAME = "USERNAME"
        private const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
        private const val ASSOCIATION_ID = "ASSOCIATION_ID"
        private const val USER_ROLE_IN_ASSOC = "USER_ROLE_IN_ASSOC"
        private const val HUNT_USER_ROLE = "HUNT_USER_ROLE"
        private const val ACCESS_CODE = "ACCESS_CODE"
        private const val USER_ROLE = "USER_ROLE"
        private const val HUNT_ID = "HUNT_ID"
        private const val WAS_DIALOG_SHOWN_IN_RESERVATION = "WAS_SHOWN_IN_RESERVATION"
        private const val SHOULD_SHOW_DIALOG_IN_RESERVATION = "SHOULD_SHOW_DIALOG_IN_RESERVATION"
        private const val WAS_DIALOG_SHOWN_IN_HUNT = "WAS_SHOWN_IN_HUNT"
        private const val DONT_WANT_TO_RATE = "DONT_WANT_TO_RATE"
        private const val NOTIFICATION_UNSUBSCRIBE = "NOTIFICATION_UNSUBSCRIBE"
    }

    /**
     * Starts with the role the preferences hold (no value before the first setHuntUserRole), so a
     * new instance restores the chosen role.
     */
    private val _huntUserRole = UserRole.toUserRole(preferences.getInt(HUNT_USER_ROLE, -1))?.let { MutableLiveData(it) } ?: MutableLiveData<UserRole>()
    /**
     * This is a read-only view, so observers only see new roles through setHuntUserRole.
     */
    val huntUserRole: LiveData<UserRole> = _huntUserRole

    var wasWalkthroughShown: Boolean
        get() = preferences.getBoolean(WALKTHROUGH_PREF_KEY, false)
        set(value) {
            saveBoolean(WALKTHROUGH_PREF_KEY, value)
        }

    var arePushMessagesAllowed: Boolean
        get() = preferences.getBoolean(PUSH_MESSAGES_PREF_KEY, false)
        set(value) {
            saveBoolean(PUSH_MESSAGES_PREF_KEY, value)
        }

    /**
     * Defaults to true, so this reads true until something saves false.
     */
    var isFirstLocationPermissionRequest: Boolean
        get() = preferences.getBoolean(FIRST_LOCATION_PERM_REQ_PREF_KEY, true)
        set(value) {
            saveBoolean(FIRST_LOCATION_PERM_REQ_PREF_KEY, value)
        }

    var dontShowHelp: Boolean
        get() = preferences.getBoolean(HELP_PREF_KEY, false)
        set(value) {
            saveBoolean(HELP_PREF_KEY, value)
        }

    /**
     * The fallback maps both a missing key and a null result to "", so an empty username cannot be
     * told apart from one that was never saved.
     */
    var username: String
        get() = preferences.getString(USERNAME, "") ?: ""
        set(value) {
            saveString(USERNAME, value)
        }

    var firebaseToken: String
        get() = preferences.getString(FIREBASE_TOKEN, "") ?: ""
        set(value) {
            saveString(FIREBASE_TOKEN, value)
        }

    var accessCode: String
        get() = preferences.getString(ACCESS_CODE, "") ?: ""
        set(value) {
            saveString(ACCESS_CODE, value)
        }

    /**
     * Reads 0L when no hunt id has been saved.
     */
    var huntId: Long
        get() = preferences.getLong(HUNT_ID, 0L)
        set(value) {
            saveLong(HUNT_ID, value)
        }

    var userRole: Int
        get() = preferences.getInt(USER_ROLE, 0)
        set(value) {
            saveInt(USER_ROLE, value)
        }

    /**
     * Stores the role's id first, then publishes the role. LiveData.setValue must run on the main
     * thread, so this method must run there too.
     */
    fun setHuntUserRole(role: UserRole) {
        saveInt(HUNT_USER_ROLE, role.id)
        _huntUserRole.value = role
    }

    /**
     * This property has no setter; the value only changes through saveAssociationData.
     */
    val associationId: Long
        get() = preferences.getLong(ASSOCIATION_ID,0L)

    var userRoleInAssociation: Int
        get() = preferences.getInt(USER_ROLE_IN_ASSOC,0)
        set(value) {
            saveInt(USER_ROLE_IN_ASSOC, value)
        }

    var wasRateDialogShownInSpotReservation: Boolean
        get() = preferences.getBoolean(WAS_DIALOG_SHOWN_IN_RESERVATION, false)
        set(value) {
            saveBoolean(WAS_DIALOG_SHOWN_IN_RESERVATION, value)
        }

    var shouldShowRateDialogShownInSpotReservation: Boolean
        get() = preferences.getBoolean(SHOULD_SHOW_DIALOG_IN_RESERVATION, false)
        set(value) {
            saveBoolean(SHOULD_SHOW_DIALOG_IN_RESERVATION, value)
        }

    var wasRateDialogShownInHunt: Boolean
        get() = preferences.getBoolean(WAS_DIALOG_SHOWN_IN_HUNT, false)
        set(value) {
            saveBoolean(WAS_DIALOG_SHOWN_IN_HUNT, value)
        }

    var dontWantToRateApp: Boolean
        get() = preferences.getBoolean(DONT_WANT_TO_RATE, false)
        set(value) {
            saveBoolean(DONT_WANT_TO_RATE, value)
        }

    var notificationsUnsubscribed: Boolean
        get() = preferences.getBoolean(NOTIFICATION_UNSUBSCRIBE, false)
        set(value) {
            saveBoolean(NOTIFICATION_UNSUBSCRIBE, value)
        }

    /**
     * Each of the three values goes through its own editor and apply. They are three separate
     * writes, not one combined edit.
     */
    fun saveAssociationData(userRole: Int, accessCode: String, associationId: Long) {
        this.userRoleInAssociation = userRole
        this.accessCode = accessCode
        saveLong(ASSOCIATION_ID, associationId)
    }

    private fun saveBoolean(key: String, newVal: Boolean) {
        savePref { it.putBoolean(key, newVal) }
    }

    private fun saveString(key: String, newVal: String) {
        savePref { it.putString(key, newVal) }
    }

    private fun saveInt(key: String, newVal: Int) {
        savePref { it.putInt(key, newVal) }
    }

    private fun saveLong(key: String, newVal: Long) {
        savePref { it.putLong(key, newVal) }
    }

    /**
     * The put calls return the editor, so saveFun can hand it back for apply. apply() updates the
     * in-memory values at once and writes to disk in the background, so a getter called right
     * after a setter already sees the new value.
     */
    private fun savePref(saveFun: (SharedPreferences.Editor) -> SharedPreferences.Editor) {
        val editor = preferences.edit()
        saveFun(editor).apply()
    }
}
