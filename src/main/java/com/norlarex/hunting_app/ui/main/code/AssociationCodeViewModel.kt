/*
 * Holds the logic behind the association access-code screen. It checks an entered code against
 * member and guest codes, and it loads association detail from the API or the local database. It
 * also asks for a forgotten code to be e-mailed. The associationDetail and emailSend LiveData come
 * straight from the repositories, so results of the repository calls show up there. A 403 from the
 * API is turned into an error flag or a false emailSend.
 */
package com.norlarex.hunting_app.ui.main.code

import androidx.lifecycle.MutableLiveData

import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.repository.AssociationCodeRepository
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel

import kotlinx.coroutines.launch

class AssociationCodeViewModel(
    private val associationRepository: AssociationRepository,
    private val associationCodeRepository: AssociationCodeRepository
) : StatusViewModel() {

    val _isError = SingleLiveEvent<Boolean>()
    val isError: Boolean
        get() = _isError.value ?: false

    fun setError(status: Boolean) {
        _isError.value = status
    }

    val associationDetail = associationRepository.associationDetailApi
    val associationDetailDB = MutableLiveData<Association?>()

    val emailSend = associationCodeRepository.emailSend

    fun getAssociationDetailAPI(accessCode: String, associationId: Long) {
        runLongOperation(
            operation = { associationRepository.getAssociationDetail(accessCode, associationId) },
            onError = { errorData ->
                when {
                    // Only a 403 raises the error flag; other error codes leave isError unchanged.
                    errorData?.code == 403 -> setError(true)
                }
                true
            })
    }

    /**
     * The value is posted rather than set, so it may be written from a background thread.
     */
    suspend fun getAssociationDetailDB(itemId: Long) = launch {
        associationDetailDB.postValue(associationRepository.getAssociationDetail(itemId))
    }

    fun validateAccessCodes(
        accessCode: String,
        memberCode: String,
        guestCode: String
    ): UserRole {
        // The member code is checked first, so if memberCode and guestCode are equal, a matching
        // code such as "abc" against "abc"/"abc" yields MEMBER.
        when {
            accessCode == memberCode -> return UserRole.MEMBER
            accessCode == guestCode -> return UserRole.GUEST
            else -> return UserRole.FORBIDDEN
        }
    }

    fun sendForgottenCode(userEmail: String, associationId: Long) {
        runLongOperation(
            operation = { associationCodeRepository.sendForgottenCode(userEmail, associationId) },
            onError = { errorData ->
                when {
                    // A 403 writes false into the repository's emailSend LiveData, so observers
                    // see a failed send. Other errors leave it unchanged.
                    errorData?.code == 403 -> emailSend.value = false
                }
                false
            })

    }

}
