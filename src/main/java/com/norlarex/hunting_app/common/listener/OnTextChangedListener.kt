package com.norlarex.hunting_app.common.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that reports only the new text of the field.
 */
abstract class OnTextChangedListener : TextWatcher {

    abstract fun onTextChanged(changedText: String)

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged(s?.toString().orEmpty())
    }
}
