/*
 * Click callback for hunt rows, receiving the selected hunt's id.
 */
package com.norlarex.hunting_app.ui.drive.list

import com.norlarex.hunting_app.ui.base.recyclerview.BaseRecyclerViewListener

interface OnInteractionListener : BaseRecyclerViewListener {
    fun onItemClick(id : Long)
}
