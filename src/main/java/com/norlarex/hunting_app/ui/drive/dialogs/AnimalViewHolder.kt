/*
 * Binds one Animal to a list row. The name comes from a string resource id and the image from a
 * drawable id. A click on the row's container reports the animal's id together with the hunt type
 * fixed at construction.
 */
package com.norlarex.hunting_app.ui.drive.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId
import com.norlarex.hunting_app.ui.base.recyclerview.BaseViewHolder

class AnimalViewHolder(
    private val context: Context,
    itemView: View,
    private val huntType: HuntActionId,
    private val listener: OnAnimalInteractionListener): BaseViewHolder<Animal, OnAnimalInteractionListener>(itemView, listener) {

    private val layout = itemView.findViewById<ConstraintLayout>(R.id.item)
    private val txtName = itemView.findViewById<TextView>(R.id.txtName)
    private val imgAnimal = itemView.findViewById<ImageView>(R.id.imgAnimal)

    override fun onBind(item: Animal) {
        // nameResId and imgResId are resource ids, so they must refer to existing string and
        // drawable resources.
        txtName.text = context.getText(item.nameResId)
        imgAnimal.setImageResource(item.imgResId)
        layout.setOnClickListener {
            // Every row of one adapter reports the same huntType, so the receiver learns the
            // action from the holder, not from the animal.
            listener.onAnimalItemClick(item.id, huntType)}
    }
}
