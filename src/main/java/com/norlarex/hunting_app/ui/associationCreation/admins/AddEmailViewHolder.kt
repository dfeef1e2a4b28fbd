/*
 * Holds the add-e-mail button row and forwards each tap on it to the listener's onAddItemClick.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import android.view.View
import android.widget.Button
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_add_email_button.view.*

class AddEmailViewHolder(itemView: View, listener: OnAddEmailInteractionListener) :
    BaseViewHolder<EmailItem, OnAddEmailInteractionListener>(itemView, listener) {

    private val addEmail: Button = itemView.add_email

    init {

        addEmail.setOnClickListener { listener.onAddItemClick() }
    }

    // Nothing to bind here: the row shows only the fixed button, whatever item sits in the
    // trailing position.
    override fun onBind(item: EmailItem) {

    }

}
