/*
 * Gathers UI helpers for fragments and views: keyboard, trimmed text, date and time pickers,
 * tinting, slide animations and radio lookup. Each picker parses the field's current text with a
 * shared format to seed a Calendar. The dialog callback then mutates that same Calendar and passes
 * it to updateLabel. The date dialog runs on a wrapped context whose Resources retry getString
 * after a format conversion error.
 */
package com.norlarex.hunting_app.utils.extensions

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.utils.DAY_MONTH_YEAR_FORMAT
import com.norlarex.hunting_app.utils.HOUR_MINUTE_FORMAT
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.IllegalFormatConversionException
import java.util.Locale

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Trims surrounding whitespace, so a field holding only spaces yields an empty string.
 */
fun EditText.toText() = text.trim().toString()

/**
 * Shows date picker dialog
 */
fun Fragment.showDatePicker(
    textDate: String?,
    updateLabel: (Calendar) -> Unit
) {
    val sdf = SimpleDateFormat(DAY_MONTH_YEAR_FORMAT, Locale.getDefault())
    val cal: Calendar = Calendar.getInstance()
    // Null or empty text keeps cal at the current date and time, which then seeds the dialog.
    if (textDate?.isNotEmpty() == true) {
        val date = sdf.parse(textDate)
        cal.time = date ?: Date()
    }

    // Only year, month and day are overwritten, so the time of day stays as seeded: midnight after
    // a parse, otherwise the current time.
    val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        cal.set(Calendar.YEAR, year)
        // monthOfYear is zero-based like Calendar.MONTH, so it goes in unchanged, e.g. 0 for
        // January.
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        updateLabel(cal)
    }

    DatePickerDialog(
        contextWrapperForDatePickerForBrokenSamsungDevices(requireActivity()),
        R.style.DialogTheme,
        dateSetListener,
        cal.get(Calendar.YEAR),
        cal.get(Calendar.MONTH),
        cal.get(Calendar.DAY_OF_MONTH)
    ).run {
        // Dates before the current moment can't be picked, and the limit is set before show.
        datePicker.minDate = System.currentTimeMillis()
        show()
    }
}

/**
 * Broken Samsung devices needs it
 */
private fun contextWrapperForDatePickerForBrokenSamsungDevices(activity: Activity) =
    object : ContextWrapper(activity) {
        // Created on the first getResources call and reused for every later one.
        private var wrappedResources: Resources? = null

        override fun getResources(): Resources {
            val originalResources = super.getResources()
            if (wrappedResources == null) {
                // Copies assets, metrics and configuration from the activity's resources, so
                // lookups resolve as before and only getString with arguments differs.
                wrappedResources = object : Resources(
                    originalResources.assets,
                    originalResources.displayMetrics,
                    originalResources.configuration
                ) {
                    // On IllegalFormatConversionException, refetches the raw string, swaps the
                    // failing conversion for %s and formats with the configuration locale; e.g. %d
                    // given a String becomes %s and prints the text.
                    override fun getString(id: Int, vararg formatArgs: Any): String {
                        return try {
                            super.getString(id, *formatArgs)
                        } catch (e: IllegalFormatConversionException) {
                            // Replace the conversion the device's string can't handle with %s
                            super.getString(id)
                                .replace(
                                    "%${e.conversion.toString().toRegex()}",
                                    "%s"
                                )
                                .format(configuration.locale, *formatArgs) // Use format instead of formatted here
                        }
                    }
                }
            }
            // Non-null here because the branch above assigns it on the first call.
            return wrappedResources!!
        }
    }

/**
 * Shows time picker dialog
 */
fun Fragment.showTimePicker(
    textTime: String?,
    updateLabel: (Calendar) -> Unit
) {
    val sdf = SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.getDefault())
    val currentTime: Calendar = Calendar.getInstance()
    // A parsed HH-mm style text fills only hour and minute meaningfully; its date part is the
    // parser's default, not today.
    if (textTime?.isNotEmpty() == true) {
        val time = sdf.parse(textTime)
        currentTime.time = time ?: Date()
    }

    // Unlike the date picker, this uses the fragment's context directly and sets no minimum; the
    // final true selects 24-hour mode.
    TimePickerDialog(
        context,
        R.style.DialogTheme,
        { _, hour, minute ->
            currentTime.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }
            // Only hour and minute come from the dialog; the date part stays as seeded above.
            updateLabel(currentTime)
        },
        currentTime.get(Calendar.HOUR_OF_DAY),
        currentTime.get(Calendar.MINUTE),
        true
    ).show()
}

/*
* Function that change background of drawable
* */
fun Drawable.changeDrawableBackground(@ColorRes color: Int, context: Context) {
    // mutate() gives this drawable its own state so the tint doesn't reach other drawables sharing
    // the resource.
    this.mutate().setTint(ContextCompat.getColor(context, color))
}

/*
* slide down - view with animation
* */
fun View.slideDown() {
    // Moves the view down by its own height over 400 ms; a view with height 0 doesn't move.
    val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, height.toFloat()).apply {
        duration = 400
    }
    animator.start()
}

/*
* slide up - view with animation
* */
fun View.slideUp() {
    // Starts one full height below and returns to the laid-out position, the reverse of slideDown.
    val animator = ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f).apply {
        duration = 400
    }
    animator.start()
}

/*
* function that read radioGroup then selected index
* */
/**
 * Extension function to detect which radioButton in RadioGroup is checked
 *
 * @return if radioButton in radioGroup is checked return its position in radioGroup, else return -1
 */
fun RadioGroup.getSelectedIndexFromRadioGroup(): Int {
    val checkedId = checkedRadioButtonId
    // Indexes only RadioButton children, e.g. [TextView, A, B] with B checked gives 1; -1 when no
    // RadioButton carries the checked id.
    val selectedIndex = children
        .filter { it is RadioButton }
        .mapIndexed { index, view -> index to view }
        .firstOrNull { (_, radioButton) ->
            radioButton.id == checkedId
        }
        ?.first ?: -1
    return selectedIndex
}
