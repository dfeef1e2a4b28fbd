/*
 * Abstract paged-list screen that subclasses configure through resource ids, two flags and an
 * item-click handler. The view model supplies three streams: the initial-page status, the
 * next-page status and the paged list. The fragment turns the initial-page status into visibility
 * of the recycler, progress bar and message text, and passes the other two to the adapter. When
 * search is enabled, debounced non-blank queries go to viewModel.searchData. onViewCreated sets up
 * views, listeners and observers, then checks connectivity last.
 */
package com.norlarex.hunting_app.ui.home

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.exceptions.UnhandledRequestException
import com.norlarex.hunting_app.common.listener.DebouncedTextWatcher
import com.norlarex.hunting_app.data.other.OneLineItem
import com.norlarex.hunting_app.data.other.paging.PagingRequestData
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.ui.base.recyclerview.OneLineItemViewHolder
import com.norlarex.hunting_app.ui.main.NavHostActivity
import com.norlarex.hunting_app.ui.paging.PagingAdapter
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.hideKeyboard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.fragment_all_associations.*

abstract class AllAssociationsFragment<T : PagingRequestData, D : OneLineItem> :
    StatusFragment<AllAssociationsViewModel<T, D>>() {

    // The retry and click lambdas read viewModel only when they run, not when the adapter is
    // built. Every row is a OneLineItemViewHolder whose click forwards its item to onItemClick.
    private val countryListAdapter = PagingAdapter({ viewModel.retry() }) { rootView ->
        OneLineItemViewHolder(object : PagingAdapter.OnItemInteractionListener<D> {
            override fun onClick(item: D) {
                onItemClick(item)
            }
        }, rootView)
    }

    // The cast runs on first access and its result is cached. It throws if the activity is null or
    // is not a NavHostActivity, so it should only be read while the fragment is attached.
    protected val navHostActivity by lazy {
        activity as NavHostActivity
    }

    // Text shown in place of the list when the initial page comes back EMPTY.
    protected abstract val emptyTitleResId: Int
    // Null leaves the toolbar title unchanged.
    protected abstract val fragmentTitleResId: Int?
    protected abstract val listSupportTextResId: Int
    protected abstract val hasOptionsMenu: Boolean

    // Controls both the search container's visibility and whether the debounced text watcher is
    // attached.
    protected abstract val isSearchingAvailable: Boolean

    protected abstract fun onItemClick(item: D)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_associations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewListeners()
        initDataObservers()
        checkConnectivity()
    }

    private fun initDataObservers() {
        // SUCCESS and ERROR both reveal the list and hide the spinner. ERROR is also recorded in
        // Crashlytics as a non-fatal exception, and the UI stays the same.
        observe(viewModel.initialPageLoadingState) { status ->
            when (status) {
                Result.Status.EMPTY -> {
                    txtNoInternet.setText(emptyTitleResId)
                    txtNoInternet.visibility = View.VISIBLE
                    recycler.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
                Result.Status.SUCCESS, Result.Status.ERROR -> {
                    recycler.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    txtNoInternet.visibility = View.GONE
                    if (status == Result.Status.ERROR) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(UnhandledRequestException("Paginated request"))
                    }
                }
                Result.Status.LOADING -> {
                    // The spinner is shown only on the first LOADING after firstLoading was set.
                    // The cancel button sets it back to true, so the next search shows the spinner
                    // again.
                    if (viewModel.firstLoading) {
                        viewModel.firstLoading = false
                        progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Next-page status goes to the adapter, whose retry callback calls viewModel.retry().
        observe(viewModel.nextPageLoadingState) { status ->
            countryListAdapter.setNetworkState(status)
        }

        observe(viewModel.pagedList) { pagedList ->
            countryListAdapter.submitList(pagedList)
        }
    }

    private fun initViews() {
        fragmentTitleResId?.also {
            navHostActivity.setToolbarTitle(it)
        }

        txtChoose.setText(listSupportTextResId)
        searchContainer.visibility = if (isSearchingAvailable) View.VISIBLE else View.GONE

        recycler.adapter = countryListAdapter
        // The divider takes its orientation from this same layout manager, so dividers run between
        // rows of the list.
        val linearLayoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(
            DividerItemDecoration(
                context,
                linearLayoutManager.orientation
            )
        )
        recycler.layoutManager = linearLayoutManager
    }

    private fun initViewListeners() {
        if (isSearchingAvailable) {
            // A blank query only hides the list and sends no request. A non-blank query starts a
            // new paged fetch for that text.
            val debouncedTextWatcher = DebouncedTextWatcher(
                viewCoroutineScope,
                editSearch,
                imgCancel,
                { searchQuery ->
                    if (searchQuery.isBlank()) {
                        recycler.visibility = View.GONE
                    } else {
                        viewModel.searchData(searchQuery)
                        recycler.visibility = View.VISIBLE
                    }
                })
            editSearch.addTextChangedListener(debouncedTextWatcher)
        }

        // Setting firstLoading to true makes the spinner appear on the next search's first LOADING
        // status.
        imgCancel.setOnClickListener {
            viewModel.firstLoading = true
            editSearch.setText("")
            editSearch.clearFocus()
            recycler.visibility = View.GONE
            imgCancel.visibility = View.GONE
            hideKeyboard()
        }
    }


    // Runs after initViews, so the no-internet message overrides the visibility set there. A
    // status delivered later to the observers can still change it.
    private fun checkConnectivity() {
        if (!isConnectedToInternet()) {
            txtNoInternet.visibility = View.VISIBLE
            txtNoInternet.setText(R.string.all_noInternetInfo)
            recycler.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.all_associations, menu)
        changeIconColor(menu)
    }

    // Tints the search icon white. It does nothing if the item or its icon is missing.
    private fun changeIconColor(menu: Menu?) {
        menu?.findItem(R.id.search)?.icon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
