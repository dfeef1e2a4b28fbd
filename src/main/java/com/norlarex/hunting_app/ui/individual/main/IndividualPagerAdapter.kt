/*
 * Supplies the pages of a view pager for individual hunting, picking a fragment and a title by
 * page position and the user's role. getCount fixes how many positions the pager asks for: three
 * for MEMBER and two for any other role. Members get their own reservations, all reservations and
 * a spot map, while a guest gets a spot map at every position.
 */
package com.norlarex.hunting_app.ui.individual.main

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.ui.individual.map.SpotMapFragment
import com.norlarex.hunting_app.ui.individual.reservation.ReservationsOverviewFragment

class IndividualPagerAdapter(
    private val associationId: Long,
    private val userRole: UserRole,
    private val accessCode: String,
    private val ctx: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The role check comes before the position check, so for GUEST the position is never looked
     * at.
     */
    override fun getItem(position: Int): BaseFragment {
        return if(userRole == UserRole.GUEST){
            SpotMapFragment.newInstance(associationId, userRole.id, accessCode)
        } else{
            when (position) {
                0 -> ReservationsOverviewFragment.newInstance(associationId, accessCode)
                1 -> ReservationsOverviewFragment.newInstance(associationId, accessCode, false)
                2 -> SpotMapFragment.newInstance(associationId, userRole.id, accessCode)
                else -> throw IllegalArgumentException("Individual hunting with $userRole has $count options")
            }
        }
    }

    /**
     * Titles depend only on the position, not on the role, and every position above 1 is titled as
     * the map.
     */
    override fun getPageTitle(position: Int) = when(position) {
        0 -> ctx.getString(R.string.association_my_reservation)
        1 -> ctx.getString(R.string.association_all_reservation)
        else -> ctx.getString(R.string.association_map)
    }

    override fun getCount(): Int {
        return if(userRole == UserRole.MEMBER) MEMBER_COUNT else GUEST_COUNT
    }

    companion object {
        const val GUEST_COUNT = 2
        const val MEMBER_COUNT = 3
    }
}
