/*
 * Footer row holder that shows a spinner while a page loads and a retry button after an error, and
 * passes retry taps to the supplied callback.
 */
package com.norlarex.hunting_app.ui.paging

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.data.remote.response.Result
import com.norlarex.hunting_app.R

class NetworkViewHolder(
    rootView: View,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(rootView) {
    private val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    private val retryButton: Button = rootView.findViewById(R.id.retryBut)


    init {
        retryButton.setOnClickListener {
            retryCallback()
        }
    }

    fun bind(
        resultStatus: Result.Status?
    ) {
        // A null or SUCCESS status hides both views, so the row then shows nothing.
        progressBar.visibility = if (resultStatus == Result.Status.LOADING) View.VISIBLE else View.GONE
        retryButton.visibility = if (resultStatus == Result.Status.ERROR) View.VISIBLE else View.GONE
    }
}
