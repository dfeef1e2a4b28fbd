/*
 * Runs the checks and the send step of a content-report form. The field and email checks run
 * synchronously, while the report goes to the repository through the inherited runLongOperation.
 * Its outcome is posted to emailSend as true or false for the screen to observe.
 */
package com.norlarex.hunting_app.ui.main.inappropriatecontent

import android.util.Patterns
import com.norlarex.hunting_app.common.SingleLiveEvent
import com.norlarex.hunting_app.data.remote.response.ErrorData
import com.norlarex.hunting_app.data.remote.response.other.ContentReport
import com.norlarex.hunting_app.data.repository.InappropriateContentRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel

class InappropriateContentViewModel(private val inappropriateContentRepository: InappropriateContentRepository) : StatusViewModel() {

    val validFields = SingleLiveEvent<Boolean>()
    val emailSend = SingleLiveEvent<Boolean>()

    /**
     * Blank means empty or whitespace only, so a name of "  " fails; the result is pushed to
     * validFields rather than returned.
     */
    fun areFieldsValid(nameText: String, content: String) {
        validFields.value = (!nameText.isBlank() && !content.isBlank())
    }

    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun sendContentReport(body: ContentReport) {
        runLongOperation(
                operation = { inappropriateContentRepository.sendContentReport(body) },
                onSuccess = { _: ContentReport? -> emailSend.value = true },
                onError = { _: ErrorData? ->
                    emailSend.value = false
                    false
                }
        )
    }
}
