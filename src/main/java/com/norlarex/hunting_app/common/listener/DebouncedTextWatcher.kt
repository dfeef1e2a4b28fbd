package com.norlarex.hunting_app.common.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hands the text of [editText] to [onDebounced] once typing has paused for half a second; each
 * change cancels the pending call. [cancelView] is shown while the field holds text.
 */
class DebouncedTextWatcher(
    private val scope: CoroutineScope,
    private val editText: EditText,
    private val cancelView: View,
    private val onDebounced: (String) -> Unit
) : TextWatcher {

    private val debounceMillis = 500L
    private var job: Job? = null

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        cancelView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        job?.cancel()
        job = scope.launch {
            delay(debounceMillis)
            if (editText.text.toString() == text) onDebounced(text)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
