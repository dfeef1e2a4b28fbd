/*
 * Lets the user choose a start and end date and time for reservations, shown in four text fields
 * filled through date and time pickers. When the view is created, optional start and end
 * timestamps are read from the fragment arguments, the listeners are attached, and then the fields
 * are prefilled. The confirm button is enabled only while all four fields hold text. Confirming
 * passes the four strings to the ReservationViewModel, reads its resulting dates, and goes back
 * only if the start is strictly before the end. All text is formatted with the view model's date
 * and time formatters.
 */
package com.norlarex.hunting_app.ui.individual.map

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.individual.reservation.ReservationViewModel
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.norlarex.hunting_app.utils.extensions.showValidationErrorDialog
import com.norlarex.hunting_app.utils.extensions.showDatePicker
import com.norlarex.hunting_app.utils.extensions.showTimePicker
import com.norlarex.hunting_app.utils.extensions.toText

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_spot_reservation_picker.*
import org.koin.android.viewmodel.ext.android.viewModel

class SpotReservationPickerFragment : StatusFragment<ReservationViewModel>() {

    override val viewModel: ReservationViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_spot_reservation_picker, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read first, but the fields are filled last, after emptyTextWatcher has
        // attached its watcher, so prefilled text also updates the confirm button's enabled state.
        val (dateFrom, dateTo) = handleEditMode()
        initViews()
        initClickListener()
        fillViewsIfNotEmpty(dateFrom, dateTo)
    }

    private fun initViews() {
        setHasOptionsMenu(true)
        emptyTextWatcher()
        startDate.setOnClickListener {
            showDatePicker(startDate.text.toString()) {
                updateLabel(it, startDate)
            }
        }
        endDate.setOnClickListener {
            showDatePicker(endDate.text.toString()) {
                updateLabel(it, endDate)
            }
        }
        startTime.setOnClickListener {
            showTimePicker(startTime.text.toString()) {
                updateLabel(it, startTime, false)
            }
        }
        endTime.setOnClickListener {
            showTimePicker(endTime.text.toString()) {
                updateLabel(it, endTime, false)
            }
        }
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so 0 is treated as "no date"; when arguments is
     * null, both values are null. newInstance sets no arguments, so in that case the pair is
     * (null, null).
     */
    private fun handleEditMode(): Pair<Date?, Date?> {
        val dateFrom = arguments?.getLong(ARG_DATE_FROM)
        val dateTo = arguments?.getLong(ARG_DATE_TO)
        var resultDateFrom: Date? = null
        var resultDateTo: Date? = null

        if (dateFrom != null && dateFrom != 0L) {
            resultDateFrom = Date(dateFrom)
        }

        if (dateTo != null && dateTo != 0L) {
            resultDateTo = Date(dateTo)
        }

        return Pair(resultDateFrom, resultDateTo)
    }

    private fun initClickListener() {
        show_reservations.setOnClickListener {
            // Offline, only a dialog is shown: no dates are sent to the view model and the
            // fragment stays open.
            if (!isConnectedToInternet()) {
                showOfflineDialog()
            } else {
                viewModel.setDatesToUseCase(
                    startDate.toText(),
                    startTime.toText(),
                    endDate.toText(),
                    endTime.toText()
                )

                // The pair is read from the view model after setDatesToUseCase has received the
                // four field strings, so the check below uses whatever that call stored.
                val (dateFrom, dateTo) = viewModel.dates
                if (areDatesValid(dateFrom, dateTo)) {
                    viewModel.setFilterActive()
                    activity?.onBackPressed()
                } else {
                    showDateErrorDialog()
                }
            }
        }
    }

    /**
     * Date pickers use the default isDate = true and the date formatter, and time pickers pass
     * false to use the time formatter; each picker writes into only its own field.
     */
    private fun updateLabel(calendar: Calendar, editText: EditText, isDate: Boolean = true) {
        editText.setText(
            if (isDate) {
                viewModel.dateFormatter.format(calendar.time)
            } else {
                viewModel.timeFormatter.format(calendar.time)
            }
        )
    }

    private fun emptyTextWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Not used
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Not used
            }

            // The button is re-evaluated on every edit to any of the four fields, since one shared
            // watcher is attached to all of them.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                show_reservations.isEnabled = editTextsAreNotEmpty()
            }
        }


        startDate.addTextChangedListener(textWatcher)
        startTime.addTextChangedListener(textWatcher)
        endDate.addTextChangedListener(textWatcher)
        endTime.addTextChangedListener(textWatcher)
    }

    /**
     * Fields are filled only if both dates are present; if only one argument was given, all four
     * fields stay as they are.
     */
    private fun fillViewsIfNotEmpty(dateFrom: Date?, dateTo: Date?) {
        if (dateFrom != null && dateTo != null) {
            val (startDateText, startTimeText) = getFormattedDate(dateFrom)
            val (endDateText, endTimeText) = getFormattedDate(dateTo)

            startDate.setText(startDateText)
            startTime.setText(startTimeText)
            endDate.setText(endDateText)
            endTime.setText(endTimeText)
        }
    }

    private fun getFormattedDate(date: Date): Pair<String, String> {
        return Pair(viewModel.dateFormatter.format(date), viewModel.timeFormatter.format(date))
    }

    private fun editTextsAreNotEmpty(): Boolean {
        return startDate.text.isNotEmpty() &&
            startTime.text.isNotEmpty() &&
            endDate.text.isNotEmpty() &&
            endTime.text.isNotEmpty()
    }

    /**
     * The comparison is strict, so equal values fail: a start of 10:00 and an end of 10:00 on the
     * same day show the error dialog.
     */
    private fun areDatesValid(dateFrom: Date, dateTo: Date): Boolean {
        return dateFrom.before(dateTo)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.close_menu, menu)
    }

    /**
     * Every menu item is reported as handled, because both branches return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close -> {
                // setFilterActive is called here only when isFilterActive reports true, and then
                // the fragment goes back with no validation, unlike the confirm button.
                if (viewModel.isFilterActive()) {
                    viewModel.setFilterActive()
                }
                activity?.onBackPressed()
                true
            }

            else -> true
        }
    }

    private fun showDateErrorDialog() {
        showValidationErrorDialog(
            R.string.individual_dialog_error_title,
            R.string.individual_dialog_error_date_desc
        )
    }

    companion object {
        fun newInstance(): SpotReservationPickerFragment {
            return SpotReservationPickerFragment()
        }

        /**
         * The argument keys are what handleEditMode reads; a caller must store epoch-millisecond
         * longs under them for the fields to be prefilled.
         */
        const val TAG = "datePicker"
        const val ARG_DATE_FROM = "startDate"
        const val ARG_DATE_TO = "endDate"
    }
}
