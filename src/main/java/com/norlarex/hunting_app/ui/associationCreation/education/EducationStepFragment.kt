/*
 * Shows the education step of association creation: it inflates its layout, loads a preview image
 * for the education video, labels itself step 3 of 5 and wires two buttons. The preview and the
 * play button both read the same eduVideoId from the view model, so they always point at the same
 * locale-chosen video. Continue moves on to hunting-ground creation through navigateSafe.
 */
package com.norlarex.hunting_app.ui.associationCreation.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.associationCreation.AssociationCreationStepFragment
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import org.koin.android.viewmodel.ext.android.viewModel

class EducationStepFragment : AssociationCreationStepFragment<EducationStepViewModel>() {

    override val viewModel by viewModel<EducationStepViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_association_step_education, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the layout inflated in onCreateView, so the lookups here and below
        // need these ids in fragment_association_step_education.
        val imageView = requireView().findViewById<ImageView>(R.id.previewImage)
        loadVideoPreview(imageView, viewModel.eduVideoId)

        initViews()
        initButtonListener()
    }

    private fun initViews() {
        val stepNumberText = requireView().findViewById<TextView>(R.id.association_step_number)
        // Step and total are fixed strings, so reordering the steps means updating them by hand.
        setStepNumber(stepNumberText, "3", "5")
    }

    private fun initButtonListener() {
        requireView().findViewById<ImageButton>(R.id.previewPlay)
            .setOnClickListener { playYoutubeVideo(viewModel.eduVideoId) }
        requireView().findViewById<Button>(R.id.btnContinue)
            .setOnClickListener { navigateSafe(R.id.action_associationStepEducation_to_huntingGroundCreationFragment) }
    }
}
