/*
 * Places the cursor after the last character of the text.
 */
package com.norlarex.hunting_app.utils.extensions

import android.widget.EditText

fun EditText.moveCursorToEnd() = setSelection(length())
