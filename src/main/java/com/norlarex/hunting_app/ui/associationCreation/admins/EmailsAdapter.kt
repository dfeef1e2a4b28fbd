/*
 * Shows the e-mail rows with an add button at the last position, choosing the view holder by a
 * position-based view type. It also collects the entered e-mails.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import com.norlarex.hunting_app.ui.base.recyclerview.GenericRecyclerViewAdapter

class EmailsAdapter(
    val context: Context,
    onItemClickListener: OnAddEmailInteractionListener
) : GenericRecyclerViewAdapter<EmailItem, OnAddEmailInteractionListener, BaseViewHolder<EmailItem, OnAddEmailInteractionListener>>(context, onItemClickListener) {

    companion object {
        const val EMAIL_INPUT = 0
        const val EMAIL_ADD = 1
    }

    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): BaseViewHolder<EmailItem, OnAddEmailInteractionListener> {
        // Any view type other than EMAIL_ADD gets an input row.
        return when (viewType) {
            EMAIL_ADD -> AddEmailViewHolder(
                LayoutInflater.from(view.context).inflate(R.layout.item_add_email_button, view, false),
                listener!!
            )

            else -> EmailViewHolder(
                LayoutInflater.from(view.context).inflate(R.layout.item_email, view, false),
                listener!!
            )
        }
    }

    fun getEmails(): List<EmailItem> =
        mutableListOf<EmailItem>().apply {
            repeat(itemCount) { position ->
                getItem(position)
                    .apply { if (email.isNotEmpty()) add(this) }
            }
        }


    // the last row is always the "add e-mail" button
    override fun getItemViewType(position: Int): Int = when (position == itemCount - 1) {
        // With four items, positions 0 to 2 are input rows and position 3 is the button.
        true -> EMAIL_ADD
        false -> EMAIL_INPUT
    }


}
