/*
 * Reads and writes the admin e-mail list kept in the shared creation repository, and checks e-mail
 * format.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import android.util.Patterns
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.ui.associationCreation.AssociationViewModel

class AssociationStepAdminsViewModel(
    private val createEditRepo: CreateEditAssociationRepository
) : AssociationViewModel(createEditRepo) {


    /**
     * A null repository value reads as an empty list.
     */
    fun getEmails(): List<EmailItem> = createEditRepo.emails ?: listOf()

    fun setEmails(value: List<EmailItem>) {
        createEditRepo.emails = value
    }

    fun isEmailValid(email: String): Boolean {
        // Needs a full match of Android's e-mail pattern, so an empty string fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

}
