/*
 * Callbacks the e-mail rows send to the admin step: add, delete by adapter position, and first-row
 * text edits.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins

import com.norlarex.hunting_app.ui.base.recyclerview.BaseRecyclerViewListener

interface OnAddEmailInteractionListener : BaseRecyclerViewListener {

    fun onAddItemClick()
    fun onItemDeleteClick(position: Int)

    fun onFirstEmailTyped(emailAddress: String)
}
