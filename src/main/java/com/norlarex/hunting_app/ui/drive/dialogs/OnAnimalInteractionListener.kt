/*
 * Callback contract for animal rows, reporting the clicked animal's id together with the hunt
 * action it applies to.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.ui.base.recyclerview.BaseRecyclerViewListener

interface OnAnimalInteractionListener : BaseRecyclerViewListener {
    fun onAnimalItemClick(id: Animal.Id, action: HuntActionId)
}
