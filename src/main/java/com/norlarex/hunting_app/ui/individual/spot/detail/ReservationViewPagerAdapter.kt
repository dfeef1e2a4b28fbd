/*
 * Supplies the two reservation pages for one spot to a ViewPager. Position FUTURE and position
 * PAST each get a new SpotDetailReservationsFragment built from the same spotId and accessCode.
 * Page titles come from string resources through ctx.
 */
package com.norlarex.hunting_app.ui.individual.spot.detail

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailFragment.Companion.FUTURE
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailFragment.Companion.PAST

class ReservationViewPagerAdapter(
    private val spotId: Long,
    private val accessCode: String,
    private val ctx: Context,
    fm: FragmentManager
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val COUNT = 2 // There are only future and past reservations
    }

    override fun getCount(): Int = COUNT

    override fun getItem(position: Int) = when (position) {
        FUTURE -> SpotDetailReservationsFragment.newInstance(
            FUTURE,
            spotId,
            accessCode
        )
        PAST -> SpotDetailReservationsFragment.newInstance(
            PAST,
            spotId,
            accessCode
        )

        else -> error("ReservationDetail can have be only FUTURE or PAST")
    }

    /**
     * Every position other than FUTURE gets the past title, so an unexpected position raises no
     * error here, unlike getItem.
     */
    override fun getPageTitle(position: Int): CharSequence? = if (position == FUTURE) {
        ctx.getString(R.string.individual_future_reservations)
    } else {
        ctx.getString(R.string.individual_past_reservations)
    }
}
