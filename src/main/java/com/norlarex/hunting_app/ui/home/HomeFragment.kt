/*
 * Runs the home screen, where the user searches associations by name through a paged list or
 * reopens recently visited ones, and then goes on to an association. Text typed into the search
 * field is debounced and handed to the view model. The view model's loading states, paged results
 * and recent list are observed to choose which list, info text and empty-forest image are shown.
 * Picking an association stores its id and name in the view model and looks it up. The lookup
 * result, together with connectivity, decides whether detail is fetched and shown or the
 * code-entry screen opens; 403 and 404 replies are routed through the overridden error handlers.
 */
package com.norlarex.hunting_app.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.common.listener.DebouncedTextWatcher
import com.norlarex.hunting_app.data.other.association.AssociationOverview
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.ui.paging.PagingAdapter
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.utils.extensions.hideKeyboard
import com.norlarex.hunting_app.utils.extensions.navigateSafe
import com.norlarex.hunting_app.utils.extensions.showInfoDialog
import com.norlarex.hunting_app.utils.extensions.showOfflineDialog
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModelByClass

class HomeFragment : StatusFragment<HomeViewModel>(),
    SearchedAssociationsViewHolder.OnSearchedItemInteraction {

    override val viewModel: HomeViewModel by viewModelByClass(HomeViewModel::class)

    /**
     * Built when the fragment is constructed. Retry taps go straight to the view model. Each view
     * holder reports clicks to this fragment's onClick.
     */
    private val searchedAssocAdapter = PagingAdapter(
        retryCallback = { viewModel.retry() },
        newViewHolder = { itemView ->
            SearchedAssociationsViewHolder(
                itemView,
                onItemInteractionListener = this
            )
        }
    )

    /**
     * Lazy because requireContext() throws until the fragment is attached. It is first touched in
     * initViews, which runs from onViewCreated.
     */
    private val recentAssocAdapter: RecentAssociationsAdapter by lazy {
        RecentAssociationsAdapter(requireContext(), object :
            PagingAdapter.OnItemInteractionListener<AssociationOverview> {
            // The id and name are kept in the view model so that later observers and the 403/404
            // handlers can use them after the async lookup returns.
            override fun onClick(item: AssociationOverview) {
                viewModel.associationId = item.id ?: -1
                viewModel.associationName = item.name ?: ""
                viewModel.getAssociation(item.id!!)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObservers()
        initViewListeners()

        // unsubscribe from hunt notifications if that has not been done yet
        checkNotificationsSubscription()
    }

    /**
     * The view model flag keeps the unsubscribe call from being repeated each time the view is
     * recreated.
     */
    private fun checkNotificationsSubscription() {
        if (!viewModel.notificationsUnsubscribed)
            viewModel.unsubscribeFromHunt()
    }

    //region ---- Init Views ----

    private fun initViews() {
        //Init Recycler
        initRecyclerView(recyclerSearch, searchedAssocAdapter)
        initRecyclerView(recyclerVisitedAssoc, recentAssocAdapter)
        checkConnectivity()
    }

    /**
     * Only the offline case changes visibility. When online, the views keep their layout defaults
     * until the observers update them.
     */
    private fun checkConnectivity() {
        if (!isConnectedToInternet()) {
            txtAssociationsInfo.visibility = View.VISIBLE
            txtAssociationsInfo.setText(R.string.all_noInternetInfo)
            recyclerVisitedAssoc.visibility = View.GONE
            recyclerSearch.visibility = View.GONE
        }
    }

    private fun initRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>
    ) {
        recyclerView.adapter = adapter
        // The divider orientation comes from the layout manager, which is vertical by default, so
        // dividers follow the list direction.
        val lm = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, lm.orientation))
        recyclerView.layoutManager = lm
    }
    //endregion

    //region ---- Observers ----
    private fun initDataObservers() {
        //initial page loading
        observe(viewModel.initialPageLoadingState) {
            // The "searching" text appears only for the first LOADING after firstLoading was set.
            // For example, a second LOADING in the same session falls to the else branch and
            // leaves the result list visible.
            if (it == Result.Status.LOADING && viewModel.firstLoading) {
                viewModel.firstLoading = false
                txtAssociationsInfo.visibility = View.VISIBLE
                recyclerSearch.visibility = View.GONE
                homeEmptyForestImage.visibility = View.GONE
                txtAssociationsInfo.setText(R.string.home_searching)
            } else if (it == Result.Status.EMPTY) {
                txtAssociationsInfo.visibility = View.VISIBLE
                recyclerSearch.visibility = View.GONE

                homeEmptyForestImage.visibility = View.VISIBLE
                txtAssociationsInfo.setText(R.string.home_noAssociationsFound)
            } else {
                recyclerSearch.visibility = View.VISIBLE
                txtAssociationsInfo.visibility = View.GONE
                homeEmptyForestImage.visibility = View.GONE
            }
        }

        //next page loading
        observe(viewModel.nextPageLoadingState) { searchedAssocAdapter.setNetworkState(it) }

        //paged list of searched associations
        observe(viewModel.pagedList) { searchedAssocAdapter.submitList(it) }

        //List of visited associations
        observe(viewModel.recentAssociations) {
            // Null is treated like an empty list. The info text is shown but its text is not
            // changed here; showRecentAssoc sets the "no recent associations" text.
            if (it.isNullOrEmpty()) {
                recyclerVisitedAssoc.visibility = View.GONE
                txtAssociationsInfo.visibility = View.VISIBLE
            } else {
                recentAssocAdapter.submitList(it)
                recyclerVisitedAssoc.visibility = View.VISIBLE
                txtAssociationsInfo.visibility = View.GONE
            }
        }

        // Online with no record opens the code screen with just the name and id. Online with a
        // record fetches detail using its code. Offline with no record shows the offline dialog.
        // Offline with a record opens the code screen with its stored codes.
        observeNullable(viewModel.associationDB) {
            if (isConnectedToInternet()) {
                if (it == null) {
                    showAssociationCodeScreen(viewModel.associationName, viewModel.associationId)
                } else {
                    hideKeyboard()
                    // The member code wins when it is non-empty. If memberCode is "" the guest
                    // code is sent instead.
                    val associationCode = it.memberCode.ifEmpty { it.guestCode }
                    viewModel.getAssociationDetail(associationCode, it.id)
                }
            } else {
                if (it == null) showOfflineDialog() else showAssociationCodeScreen(
                    it.name,
                    it.id,
                    it.memberCode,
                    it.guestCode
                )
            }
        }

        // association detail loaded from the API
        observe(viewModel.associationApi) {
            // The loading indicator is hidden before navigating, so it does not stay visible when
            // the user returns to this screen.
            hideLoading()
            showDetailScreenDirectly(it)
        }
    }

    /**
     * A 403 from the detail request sends the user to enter a code, using the id and name stored
     * at click time and no codes.
     */
    override fun handle403Error(errorMessage: String) =
        showAssociationCodeScreen(viewModel.associationName, viewModel.associationId)

    override fun handle404Error(errorMessage: String) = associationNotAvailableDialog()
    //endregion

    //region ---- Navigation ----

    private fun showDetailScreenDirectly(it: AssociationDetailApi) {
        val detail = HomeFragmentDirections.actionAssociationToAssociationDetail(it)
        navigateSafe(detail)
    }

    /**
     * The code screen receives one string array in the fixed order name, id as text, member code,
     * guest code. Codes that are left out are passed as empty strings.
     */
    private fun showAssociationCodeScreen(name: String, id: Long, memberCode: String = "", guestCode: String = "") {
        val code =
            HomeFragmentDirections.actionAssociationToAssociationCode(
                arrayOf(name, id.toString(), memberCode, guestCode)
            )
        navigateSafe(code)
    }

    //endregion

    //region ---- Listeners ----
    private fun initViewListeners() {

        // A blank query, whitespace only included, restores the recent-associations layout and
        // drops the paged results. Any other text starts a new search and hides the recent
        // section.
        editSearch.addTextChangedListener(DebouncedTextWatcher(viewCoroutineScope,
            editSearch, imgCancel) {
            if (it.isBlank()) {
                showRecentAssoc(true)
                viewModel.clearPagedData()
            } else {
                viewModel.searchAssociations(it)
                showRecentAssoc(false)
            }
        })

        // Resetting firstLoading makes the next search show the "searching" message again. The
        // remaining lines return the screen to its idle recent-associations state.
        imgCancel.setOnClickListener {
            viewModel.firstLoading = true
            editSearch.setText("")
            editSearch.clearFocus()
            showRecentAssoc(true)
            imgCancel.visibility = View.GONE
            homeEmptyForestImage.visibility = View.GONE
            hideKeyboard()
        }

        btnAllAssociations.setOnClickListener {
            if (isConnectedToInternet())
                navigateSafe(R.id.action_association_to_countryListFragment)
            else showOfflineDialog()
        }

        btnCreateAssociation.setOnClickListener {
            // The reset runs before the connectivity check, so unfinished saved data is cleared
            // even when the offline dialog is shown instead.
            viewModel.resetUnfinishedAssociationSavedData()
            if (isConnectedToInternet()) {
                val fragment =
                    HomeFragmentDirections.actionAssociationToAssociationStepOneFragment(-1)
                navigateSafe(fragment)
            } else
                showOfflineDialog()
        }

        txtReport.setOnClickListener {
            navigateSafe(R.id.action_association_to_inappropriate_content)
        }
    }

    /**
     * Used for both modes. Visible shows the action buttons and the recent list; hidden leaves
     * room for search results and switches the header to "search results".
     */
    private fun showRecentAssoc(isVisible: Boolean) {
        val state = if (isVisible) View.VISIBLE else View.GONE
        btnAllAssociations.visibility = state
        btnCreateAssociation.visibility = state
        txtReport.visibility = state
        txtRecentAssociations.setText(
            if (isVisible) R.string.home_recent_associations
            else R.string.home_searchResults
        )

        if (isVisible) {
            recyclerSearch.visibility = View.GONE
            // This reads the LiveData's current value directly, so the result matches whatever
            // list the observer last received.
            if (!viewModel.recentAssociations.value.isNullOrEmpty()) {
                recyclerVisitedAssoc.visibility = View.VISIBLE
                txtAssociationsInfo.visibility = View.GONE
            } else {
                recyclerVisitedAssoc.visibility = View.GONE
                txtAssociationsInfo.visibility = View.VISIBLE
                txtAssociationsInfo.setText(R.string.home_no_recent_associations)
            }
        } else recyclerVisitedAssoc.visibility = View.GONE
    }
    //endregion

    //region ---- Dialogs ----
    private fun associationNotAvailableDialog() {
        // Confirming the dialog also removes the association that returned 404, using the id
        // stored when it was clicked.
        showInfoDialog(
            R.string.selected_association_deleted,
            R.string.choose_different
        ) {
            it.dismiss()
            deleteAssociation(viewModel.associationId)
        }
    }
    //endregion

    //region ---- ViewModel Calls ----
    private fun deleteAssociation(itemId: Long) {
        // The view model's deletion runs in a coroutine started from this fragment rather than on
        // the click callback itself.
        launch { viewModel.deleteAssociation(itemId) }
    }
    //endregion

    //region ---- ViewHolder callback ----
    override fun onClick(item: AssociationOverview) {
        // Search-result clicks follow the same store-then-look-up flow as clicks on recent
        // associations.
        viewModel.associationId = item.id!!
        viewModel.associationName = item.name!!
        viewModel.getAssociation(item.id)
    }
    //endregion

    companion object {
        /**
         * Creates a fragment with no arguments.
         */
        fun newInstance() = HomeFragment()
    }

}
