/*
 * Opens a bottom sheet for one ad. show() stores the ad id and the from-notification flag in the
 * fragment arguments, and the view model is built from them on first use. The observer then styles
 * the picture and the close button from the ad that the view model publishes.
 */
package com.norlarex.hunting_app.ui.adBanner

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.CampaignPicturePosition
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows one campaign from the database in a bottom sheet. Its view model records the showing, so
 * the same campaign is not shown again too soon.
 */
class AdBannerBottomSheet : BottomSheetDialogFragment() {

    /**
     * Resolved lazily, so the arguments are read on first access; a sheet created without show()
     * has none, and requireArguments throws IllegalStateException.
     */
    private val viewModel: AdBannerViewModel by viewModel(parameters = {
        parametersOf(requireArguments().getLong(ARG_AD_ID), requireArguments().getBoolean(ARG_FROM_NOTIFICATION))
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_ad_banner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picture = view.findViewById<ImageView>(R.id.adPicture)
        val close = view.findViewById<ImageView>(R.id.adClose)
        close.setOnClickListener { dismiss() }
        // Observing with the view's lifecycle stops updates once the view is destroyed, even if
        // the sheet's view model lives on.
        viewModel.ad.observe(viewLifecycleOwner) { ad ->
            picture.scaleType = if (ad.picturePosition == CampaignPicturePosition.COVER)
                ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            // Color.parseColor throws IllegalArgumentException if crossColor is not a colour
            // string it understands.
            close.setColorFilter(Color.parseColor(ad.crossColor))
        }
        // A view recreated over the kept view model already has its ad, which was recorded as shown.
        if (viewModel.ad.value == null) viewModel.loadAd()
    }

    companion object {
        const val TAG = "AdBannerBottomSheet"
        private const val ARG_AD_ID = "adId"
        private const val ARG_FROM_NOTIFICATION = "isFromNotification"

        /**
         * Passing TAG to show lets the fragment manager find this sheet again by its tag.
         */
        fun show(adId: Long, isFromNotification: Boolean, fragmentManager: FragmentManager) {
            AdBannerBottomSheet().apply {
                arguments = Bundle().apply {
                    putLong(ARG_AD_ID, adId)
                    putBoolean(ARG_FROM_NOTIFICATION, isFromNotification)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
