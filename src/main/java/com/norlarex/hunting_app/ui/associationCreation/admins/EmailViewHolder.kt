/*
 * Binds one editable e-mail row. Typed text is copied straight into the bound item so the
 * adapter's getEmails sees it, and first-row edits and delete taps are reported to the listener.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_email.view.*

class EmailViewHolder(itemView: View, val listener: OnAddEmailInteractionListener) :
    BaseViewHolder<EmailItem, OnAddEmailInteractionListener>(itemView, listener) {

    private val deleteButton: ImageButton = itemView.delete
    private var watcher: TextWatcher? = null

    init {

        deleteButton.setOnClickListener { listener.onItemDeleteClick(adapterPosition) }
    }

    override fun onBind(item: EmailItem) {
        // the first e-mail row cannot be deleted
        deleteButton.visibility = if (adapterPosition<1) View.GONE else View.VISIBLE
        // The watcher is detached before setText so that filling a recycled view doesn't fire the
        // previous binding's watcher and overwrite that earlier item's e-mail.
        itemView.inputEmail.removeTextChangedListener(watcher)
        itemView.inputEmail.setText(item.email)
        watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The position is read on each change, so a row that a deletion moves into first
                // place starts reporting.
                if (adapterPosition == 0) {
                    listener.onFirstEmailTyped(s.toString())
                }
                item.email = s.toString()
            }

            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        }
        itemView.inputEmail.addTextChangedListener(watcher)
    }

}
