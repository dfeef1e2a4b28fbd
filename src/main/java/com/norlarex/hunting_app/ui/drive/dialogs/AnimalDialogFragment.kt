/*
 * Shows a dialog that cannot be cancelled by back or outside touch and lists the animals recorded
 * for one hunt, styled as "seen" or "shot" by a type read from its arguments. onCreate starts the
 * fetch through the view model. onCreateDialog inflates the view, sets title and icon, attaches
 * the adapter and observes the view model's list, which is submitted to the adapter. A row click
 * is forwarded to the listener the host registered with setOnClickListener, and the dialog then
 * closes.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.ui.status.StatusDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel

class AnimalDialogFragment : StatusDialogFragment<AnimalLegendViewModel>() {

    companion object {

        const val TAG = "animalDialog"
        const val ARG_HUNT_ID = "argHuntId"
        const val ARG_HUNT_TYPE = "argHuntType"

        /**
         * Puts the hunt id and the numeric id of the type in the fragment arguments, which the
         * framework restores when the fragment is recreated.
         */
        fun newDialog(huntId: Long, type: HuntActionId): AnimalDialogFragment {

            val dialog = AnimalDialogFragment()

            val bundle = Bundle()

            bundle.putLong(ARG_HUNT_ID, huntId)
            bundle.putInt(ARG_HUNT_TYPE, type.getId())

            dialog.arguments = bundle

            return dialog
        }
    }

    override val viewModel: AnimalLegendViewModel by viewModel()

    /**
     * Lazy, so requireContext runs only on first use in onCreateDialog, when the fragment is
     * already attached.
     */
    private val animalAdapter by lazy { HuntAnimalsAdapter(huntType, requireContext(), myAnimalListener) }

    /**
     * Missing arguments give hunt id 0.
     */
    private val huntId: Long by lazy { arguments?.getLong(ARG_HUNT_ID) ?: 0 }
    /**
     * Only the id of SEEN maps to SEEN; any other stored value, and missing arguments, fall back
     * to SHOT.
     */
    private val huntType: HuntActionId by lazy { arguments?.let {
        val type = it.getInt(ARG_HUNT_TYPE)
        if (type == HuntActionId.SEEN.getId()) { HuntActionId.SEEN }
        else HuntActionId.SHOT
    } ?: HuntActionId.SHOT }

    private var animalListenerOfFragment: OnAnimalInteractionListener? = null

    /**
     * Wraps the host's listener so that the dialog can close itself after forwarding each row
     * click.
     */
    private val myAnimalListener = object : OnAnimalInteractionListener {

        override fun onAnimalItemClick(id: Animal.Id, action: HuntActionId) {
            // A click before setOnClickListener has been called throws IllegalArgumentException
            // instead of being dropped.
            if (animalListenerOfFragment == null) throw
            IllegalArgumentException("Listener must be implemented in HuntAnimalsAdapter")

            animalListenerOfFragment?.onAnimalItemClick(id, action)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts here, before onCreateDialog has attached the observer, and runs through
        // launch in the fragment's coroutine scope.
        fetchAnimals(huntId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_animal_dialog, null)

        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        val imgTitle = view.findViewById<ImageView>(R.id.imgTitle)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val btnClose = view.findViewById<ImageButton>(R.id.btnClose)

        btnClose.setOnClickListener { dismiss() }

        changeTitleAndIconBasedOnType(txtTitle, imgTitle)

        initAdapter(recyclerView)

        initDataObserver()

        // Not cancelable, so only btnClose or a row click closes the dialog.
        return AlertDialog
            .Builder(requireContext())
            .setView(view)
            .setCancelable(false).create()
    }

    private fun initDataObserver() {
        // Each emitted list replaces the adapter's contents.
        viewModel.animalsFromHunt.observe(this) {
            animalAdapter.submitList(it)
        }
    }

    /**
     * SEEN gets the blue colour, the seen title and the eye icon. Every other type gets the red
     * colour, the shot title and the shoot icon.
     */
    private fun changeTitleAndIconBasedOnType(txtTitle: TextView, imageAnimal: ImageView) {

        val color = if (huntType == HuntActionId.SEEN) {
            ContextCompat.getColor(requireContext(), R.color.seenBlue)
        } else {
            ContextCompat.getColor(requireContext(), R.color.shootRed)
        }

        val title = getString(
            if (huntType == HuntActionId.SEEN) R.string.huntDetail_seen
            else R.string.huntDetail_shot)

        val icon = if (huntType == HuntActionId.SEEN) R.drawable.ic_eye
        else R.drawable.ic_shoot

        txtTitle.text = title
        txtTitle.setTextColor(color)

        imageAnimal.setImageResource(icon)
    }

    private fun initAdapter(recyclerView: RecyclerView) {

        recyclerView.adapter = animalAdapter

        // The divider takes its orientation from this manager, which is vertical by default.
        val layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(context, layoutManager.orientation))
        recyclerView.layoutManager = layoutManager
    }

    private fun fetchAnimals(huntId: Long) {
        launch {
            viewModel.fetchAnimalsFromHuntId(huntId)
        }
    }

    /**
     * Must be called before the user can click a row (see the check in myAnimalListener).
     */
    fun setOnClickListener(listener: OnAnimalInteractionListener) {
        this.animalListenerOfFragment = listener
    }
}
