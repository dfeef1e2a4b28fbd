/*
 * Drives a screen for creating, viewing, editing and cancelling a reservation of a spot, reading
 * the spot id, reservation id, access code, filter flag and preset dates from the fragment
 * arguments. On view creation it wires listeners and observers. It then asks the view model for
 * the spot name and, outside create mode, for the reservation detail, whose observer fills the
 * form and decides which inputs and buttons stay usable. Saving first hands the typed dates and
 * times to the view model, checks them against its parsed dates, stores the typed name and
 * submits, while cancelling deletes by reservation id. Results come back through observed values
 * and end in dialogs, most of which leave the screen.
 */
package com.norlarex.hunting_app.ui.individual.spot.reservation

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

import androidx.navigation.fragment.findNavController

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservation
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.dateAndTime
import com.norlarex.hunting_app.utils.extensions.setAdjustPan
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import com.norlarex.hunting_app.utils.extensions.showDatePicker
import com.norlarex.hunting_app.utils.extensions.showTimePicker
import com.norlarex.hunting_app.utils.extensions.showValidationErrorDialog
import com.norlarex.hunting_app.utils.extensions.toText

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_spot_reservation.*
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.viewModelByClass

/**
 * Must be hosted in a NavHostActivity, because navHostActivity casts the activity without a check;
 * whether it runs in create or edit mode depends only on whether a reservation id argument was
 * passed.
 */
class SpotReservationFragment : StatusFragment<SpotReservationViewModel>() {
    override val viewModel: SpotReservationViewModel by viewModelByClass(SpotReservationViewModel::class)

    /**
     * Bundle.getLong yields 0 for a missing key, so DEFAULT_ID is reached only when the whole
     * arguments bundle is null; a missing key gives the same 0 anyway.
     */
    private val spotId: Long by lazy {
        arguments?.getLong(ARG_SPOT_ID) ?: DEFAULT_ID
    }
    private val accessCode: String by lazy {
        arguments?.getString(ARG_ACCESS_CODE) ?: ""
    }
    private val reservationId: Long by lazy {
        arguments?.getLong(ARG_RESERVATION_ID) ?: DEFAULT_ID
    }
    private val showFiltered: Boolean by lazy {
        arguments?.getBoolean(ARG_SHOW_FILTERED) ?: false
    }
    /**
     * With no start or end date argument this stays 0, and fillDates then leaves the date and time
     * fields untouched, since it skips any zero timestamp.
     */
    private val argStartDate: Long by lazy {
        arguments?.getLong(ARG_START_DATE) ?: DEFAULT_ID
    }
    private val argEndDate: Long by lazy {
        arguments?.getLong(ARG_END_DATE) ?: DEFAULT_ID
    }
    /**
     * True when no reservation id was passed (0); create mode submits with the spot id, edit mode
     * with the reservation id.
     */
    private val createMode: Boolean by lazy { reservationId == DEFAULT_ID }
    private val navHostActivity: NavHostActivity by lazy { activity as NavHostActivity }

    companion object {
        fun newInstance() = SpotReservationFragment()

        const val ARG_SPOT_ID = "argSpotId"
        const val ARG_ACCESS_CODE = "argAccessCode"
        const val ARG_RESERVATION_ID = "argReservationId"
        const val ARG_SHOW_FILTERED = "argShowFiltered"
        const val ARG_START_DATE = "argStartDate"
        const val ARG_END_DATE = "argEndDate"
        private const val DEFAULT_ID = 0L
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_spot_reservation, container, false)

    /**
     * Views and listeners are set up before the observers, and the argument dates are written
     * last; if the reservation detail observer fires, its fillView overwrites these same fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        initViews()
        initClickListener()
        initDataObserver()

        getSpotName()
        getSpotReservationDetail()
        fillDates(Date(argStartDate), Date(argEndDate))
    }

    private fun initClickListener() {
        // saveDates must run before validateDates, because validation reads viewModel.dates, so
        // the typed texts are handed to the view model first; the name is stored only when the
        // start is before the end.
        btnSave.setOnClickListener {
            if (!isConnectedToInternet()) {
                showOfflineDialog()
                return@setOnClickListener
            }
            saveDates()
            when (validateDates()) {
                true -> {
                    viewModel.saveUsername(nameSurname.text.toString())
                    insertReservation()
                }
                false -> showDateErrorDialog()
            }
        }

        // Cancelling deletes by the reservationId argument; the outcome arrives through the
        // spotReservationDeleted observer.
        btnCancelReservation.setOnClickListener {
            if (!isConnectedToInternet()) {
                showOfflineDialog()
                return@setOnClickListener
            }
            deleteReservation(reservationId)
        }
    }

    private fun initViews() {
        requireActivity().setAdjustPan()
        setToolbarTitle()
        setUsername()
        emptyTextWatcher()
        // Until a detail is loaded the action buttons show only in create mode; the detail
        // observer may show them again for the user's own reservation.
        reservationActionLayout.visibility = if (createMode) View.VISIBLE else View.GONE

        startDate.setOnClickListener {
            // Each picker is seeded with the field's current text; date pickers format through the
            // date formatter, while time pickers pass false to use the time formatter.
            showDatePicker(startDate.text.toString()) {
                updateDateLabel(it, startDate)
            }
        }

        endDate.setOnClickListener {
            showDatePicker(endDate.text.toString()) {
                updateDateLabel(it, endDate)
            }
        }

        startTime.setOnClickListener {
            showTimePicker(startTime.text.toString()) {
                updateDateLabel(it, startTime, false)
            }
        }

        endTime.setOnClickListener {
            showTimePicker(endTime.text.toString()) {
                updateDateLabel(it, endTime, false)
            }
        }
    }

    private fun initDataObserver() {
        observe(viewModel.spotName) {
            spotName.text = it
        }
        // A successful delete shows a dialog that leaves the screen, while a failed one shows an
        // error dialog and keeps the form open.
        observe(viewModel.spotReservationDeleted) { successfullyDeleted ->
            hideLoading()

            if (successfullyDeleted) {
                showReservationDeleteSuccessDialog()
            } else if (!successfullyDeleted) {
                showReservationDeleteErrorDialog()
            }
        }
        observe(viewModel.spotReservationCreated) {
            hideLoading()

            showSpotReservationSuccess(it)
        }

        // The toolbar reads as edit for the user's own reservation and as detail otherwise; the
        // action layout is hidden only for someone else's reservation outside create mode.
        observe(viewModel.spotReservationDetail) { reservation ->
            navHostActivity.setToolbarTitle(
                if (reservation.myReservation) getString(R.string.edit_reservation) else getString(R.string.detail_reservation)
            )
            reservationActionLayout.visibility =
                if (!reservation.myReservation && !createMode) View.GONE else View.VISIBLE
            fillView(
                reservation.userName,
                reservation.dateFrom,
                reservation.dateTo,
                reservation.comment
            )
            handleEditViews(reservation.dateFrom, reservation.dateTo, reservation.myReservation)
        }
    }

    private fun setToolbarTitle() =
        navHostActivity.setToolbarTitle(if (createMode) R.string.new_reservation else R.string.edit_reservation)

    private fun setUsername() {
        nameSurname.setText(viewModel.username)
    }

    /**
     * canShow is true only while the reservation start lies in the future. Example: a reservation
     * that started an hour ago gives false, so controlInputs locks the fields, the save button
     * switches to the note-edit label and the cancel button is hidden; a future one in edit mode
     * keeps cancel visible.
     */
    private fun handleEditViews(dateFrom: Date, dateTo: Date, isMyReservation: Boolean) {
        val calendar = Calendar.getInstance()
        val canShow = dateFrom.after(calendar.time)

        controlInputs(canShow, isMyReservation)

        btnSave.text = getString(
            if (canShow) R.string.individual_finish_reservation else R.string.individual_edit_note
        )

        btnCancelReservation.visibility = if (createMode || !canShow) View.GONE else View.VISIBLE
    }

    /**
     * Disables the inputs once the reservation has already started; only the owner of the
     * reservation can still edit the note.
     */
    private fun controlInputs(canShow: Boolean, isMyReservation: Boolean) {
        if (!canShow) {
            nameSurname.isEnabled = false
            startDate.isEnabled = false
            endDate.isEnabled = false
            startTime.isEnabled = false
            endTime.isEnabled = false
            note.isEnabled = isMyReservation
        }
    }

    private fun fillView(
        name: String?,
        dateFrom: Date?,
        dateTo: Date?,
        comment: String?
    ) {
        nameSurname.setText(name)
        note.setText(comment)
        fillDates(dateFrom, dateTo)
    }

    /**
     * Fields are written only when both dates are present and neither holds the zero timestamp, so
     * a missing argument date is never shown as the epoch.
     */
    private fun fillDates(dateFrom: Date?, dateTo: Date?) {
        if (dateFrom != null && dateTo != null && dateTo.time != 0L && dateFrom.time != 0L) {
            val (startDate, startTime) = getFormattedDate(dateFrom)
            val (endDate, endTime) = getFormattedDate(dateTo)

            this.startDate.setText(startDate)
            this.startTime.setText(startTime)

            this.endDate.setText(endDate)
            this.endTime.setText(endTime)
        }
    }

    /**
     * The save button is enabled only while the name, both dates and both times are non-empty; the
     * note is not watched and may stay empty. Example: clearing the end time disables saving until
     * a time is picked again.
     */
    private fun emptyTextWatcher() {
        addTextWatcherToAllInputs(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnSave?.isEnabled = editTextsAreNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun addTextWatcherToAllInputs(textWatcher: TextWatcher) {
        nameSurname.addTextChangedListener(textWatcher)
        startDate.addTextChangedListener(textWatcher)
        startTime.addTextChangedListener(textWatcher)
        endDate.addTextChangedListener(textWatcher)
        endTime.addTextChangedListener(textWatcher)
    }

    private fun editTextsAreNotEmpty(): Boolean = (nameSurname.text.isNotEmpty()
            && startDate.text.isNotEmpty()
            && startTime.text.isNotEmpty()
            && endDate.text.isNotEmpty()
            && endTime.text.isNotEmpty())

    /**
     * Writes the picked calendar time into the given field; isDate chooses the date formatter by
     * default, or the time formatter when false.
     */
    fun updateDateLabel(calendar: Calendar, editText: EditText, isDate: Boolean = true) {
        val sdf = if (isDate) viewModel.dateFormatter else viewModel.timeFormatter
        editText.setText(sdf.format(calendar.time))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
    }

    /**
     * Closing restores viewModel.filterActivated from the showFiltered argument before going back;
     * every item is reported as handled, because true is returned regardless of the id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            viewModel.filterActivated = showFiltered
            findNavController().popBackStack()
        }
        return true
    }

    private fun showDateErrorDialog() {
        showValidationErrorDialog(
            title = R.string.individual_dialog_error_title,
            errorString = R.string.individual_dialog_error_date_desc
        )
    }

    private fun showSpotTakenDialog() {
        showValidationErrorDialog(
            title = R.string.individual_dialog_error_spot_taken_title,
            errorString = R.string.individual_dialog_error_spot_taken_desc
        )
    }

    private fun showReservationDeleteSuccessDialog() {
        showInfoDialog(
            title = R.string.individual_reservation_deleted,
            message = R.string.individual_reservation_deleted_desc
        ) { dialog ->
            dialog.dismiss()
            // After a successful delete the screen is left through the activity's back handling.
            activity?.onBackPressed()
        }
    }

    private fun showReservationDeleteErrorDialog() {
        showInfoDialog(
            title = R.string.all_error,
            message = R.string.individual_reservation_not_deleted_desc
        )
    }

    /**
     * Fills the saved-reservation string with the spot name and the formatted start and end; a
     * null timestamp is passed on as null.
     */
    private fun showSpotReservationSuccess(reservation: SpotReservation) {
        val title = getString(R.string.individual_reservation_saved)
        val message = getString(
            R.string.individual_reservation_saved_desc,
            reservation.spotName,
            reservation.dateTimeFrom?.dateAndTime(),
            reservation.dateTimeTo?.dateAndTime()
        )

        showInfoDialog(
            title = title,
            message = message
        ) { dialog ->
            dialog.dismiss()
            // A save clears the filter flag, unlike closing through the menu, which restores the
            // argument value.
            viewModel.filterActivated = false
            showRatingDialogIfRequired()
        }
    }

    /**
     * No dialog is shown here: when the view model reports that one is needed, only the flag for
     * it is set, and the back stack is popped in every case.
     */
    private fun showRatingDialogIfRequired() {
        if (viewModel.shouldShowRatingDialog) {
            viewModel.setRatingShownInSpotReservation = true
        }
        findNavController().popBackStack()
    }

    private fun getSpotName(){
        // The request runs in a coroutine started with launch on this fragment's scope; the name
        // comes back through the spotName observer.
        launch {
            viewModel.getSpotName(spotId)
        }
    }

    private fun deleteReservation(reservationId: Long) {
        viewModel.deleteReservation(accessCode, reservationId)
    }

    private fun insertReservation() {
        // In create mode the spot id is sent with the third argument false, in edit mode the
        // reservation id with true; the note goes as typed, possibly empty.
        viewModel.insertReservation(
            accessCode,
            if (createMode) spotId else reservationId,
            !createMode,
            note.text.toString()
        )
    }

    private fun getSpotReservationDetail() {
        // In create mode nothing is loaded, so the form keeps the stored username and the argument
        // dates.
        if (reservationId == DEFAULT_ID) return

        viewModel.getSpotReservation(reservationId)
    }

    /**
     * Every 422 response is shown as the spot-taken dialog; the server's message text is not
     * displayed.
     */
    override fun handle422Error(errorMessage: String) {
        showSpotTakenDialog()
    }

    /**
     * Passes the entered dates and times to the use case.
     */
    private fun saveDates() {
        viewModel.setDatesToUseCase(
            startDate.toText(),
            startTime.toText(),
            endDate.toText(),
            endTime.toText()
        )
    }

    /**
     * Checks that the start of the reservation is before its end.
     */
    private fun validateDates(): Boolean {
        val (dateFrom, dateTo) = viewModel.dates
        return dateFrom.before(dateTo)
    }

    /**
     * Returns the formatted dates so the user can read them.
     */
    private fun getFormattedDate(date: Date): Pair<String, String> =
        Pair(viewModel.dateFormatter.format(date), viewModel.timeFormatter.format(date))
}
