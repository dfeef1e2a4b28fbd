/*
 * Shows the walkthrough pages in a ViewPager, with a TabLayout acting as a page indicator that
 * can't be tapped. Each continue press moves forward one page and updates the button label. On the
 * last page the label switches to the finish string, and a press stacks the conditions fragment on
 * top through the back stack.
 */
package com.norlarex.hunting_app.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.viewpager.widget.ViewPager

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.base.BaseFragment
import com.norlarex.hunting_app.ui.conditions.ConditionsFragment
import com.google.android.material.tabs.TabLayout

class WalkthroughFragment : BaseFragment() {

    /**
     * Assigned in initViewPager. The click and label logic read its lastPosition, so initViewPager
     * must run before initListeners.
     */
    private lateinit var pagerAdapter: WalkthroughPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_walkthrough, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initListeners()
    }


    /* FUNCTIONS */

    // Pager

    private fun initViewPager() {
        requireView().findViewById<ViewPager>(R.id.pager).apply {
            pagerAdapter = WalkthroughPagerAdapter(requireContext())
            adapter = pagerAdapter
        }

        // Passing true lets the tabs refresh if the pager's adapter data changes.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
            requireView().findViewById(
                R.id.pager
            ), true
        )

        // Disable TabLayout
        requireView().findViewById<TabLayout>(R.id.tabLayout).touchables?.forEach {
            // Disabling the tab views stops taps on the indicator from switching pages.
            it.isEnabled = false
        }
    }

    // Listeners

    private fun initListeners() {
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener { btnContinueClicked() }

        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // The linked tabs are selected on every page change, swipes included, so the button
            // label follows the current page.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateButtonText()
            }

        })
    }

    private fun btnContinueClicked() {
        // Example: with four page types lastPosition is 3. A press at item 3 opens the conditions
        // screen, and a press at items 0 to 2 moves forward one page.
        if (requireView().findViewById<ViewPager>(R.id.pager).currentItem == pagerAdapter.lastPosition) {
            showConditionsFragment()
        } else {
            requireView().findViewById<ViewPager>(R.id.pager).setCurrentItem(
                requireView().findViewById<ViewPager>(
                    R.id.pager
                ).currentItem + 1, true
            )
            updateButtonText()
        }
    }

    // UI Update Functions

    private fun updateButtonText() {
        if (requireView().findViewById<ViewPager>(R.id.pager).currentItem == pagerAdapter.lastPosition) {
            requireView().findViewById<Button>(R.id.btnContinue).text =
                getString(R.string.walkthrough_finish)
        } else {
            requireView().findViewById<Button>(R.id.btnContinue).text = getText(R.string.all_continue)
        }
    }

    // Fragments Functions

    private fun showConditionsFragment() {
        // Uses add, not replace, into the activity's container above the walkthrough. Because it
        // is on the back stack, pressing back returns to the walkthrough.
        fragmentManager?.beginTransaction()?.add(
            R.id.fragmentContainer,
            ConditionsFragment.newInstance(ConditionsFragment.TYPE_WITH),
            ConditionsFragment.TAG
        )
            ?.addToBackStack(ConditionsFragment.TAG)?.commit()
    }


    companion object {
        const val TAG = "Walkthrough"

        fun newInstance() = WalkthroughFragment()
    }
}
