/*
 * Shows animals in a RecyclerView, each row with an image, a name and a selection switch. Rows are
 * matched by animal id and compared by full equality. When a listener is given, flipping a switch
 * writes the new state into the bound Animal and reports that animal. Without a listener, rows are
 * disabled and the switch is hidden.
 */
package com.norlarex.hunting_app.ui.hunt.newedit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.hunt.newedit.Animal

class AnimalAdapter(private val onAnimalInteractionListener: OnAnimalInteractionListener? = null) :
    ListAdapter<Animal, AnimalAdapter.ViewHolder>(DiffAnimalCallback()) {

    /**
     * Holds the last list passed to submitList for reading from outside. It starts empty and may
     * become null.
     */
    var items: List<Animal>? = listOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_new_hunt_animal, parent, false),
            onAnimalInteractionListener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun submitList(list: List<Animal>?) {
        super.submitList(list)
        items = list
        // Rebinds every row even where the diff found no change.
        notifyDataSetChanged()
    }

    interface OnAnimalInteractionListener {
        fun onAnimalSelectionChanged(animal: Animal)
    }

    class ViewHolder(itemView: View, onAnimalInteractionListener: OnAnimalInteractionListener?) :
        RecyclerView.ViewHolder(itemView) {
        private var currentItem: Animal? = null

        private val imgAnimal: ImageView = itemView.findViewById(R.id.imgAnimal)
        private val txtAnimalName: TextView = itemView.findViewById(R.id.txtAnimalName)
        private val switchAnimal: Switch = itemView.findViewById(R.id.switchAnimal)

        init {
            if (onAnimalInteractionListener == null) {
                itemView.also { it.isEnabled = false }
                switchAnimal.visibility = View.GONE
            } else {
                // If a recycled row's switch value changes during bind, this fires for the newly
                // bound animal and reports its unchanged selection.
                switchAnimal.setOnCheckedChangeListener { _, isChecked ->
                    currentItem?.isSelected = isChecked
                    currentItem?.let { onAnimalInteractionListener.onAnimalSelectionChanged(it) }
                }
            }
        }

        fun bind(animal: Animal) {
            // Set before the switch so that any change event raised by isChecked targets this
            // animal.
            currentItem = animal

            imgAnimal.setImageResource(animal.imgResId)
            txtAnimalName.setText(animal.nameResId)
            switchAnimal.isChecked = animal.isSelected
        }
    }

    class DiffAnimalCallback : DiffUtil.ItemCallback<Animal>() {
        override fun areItemsTheSame(oldItem: Animal, newItem: Animal): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Animal, newItem: Animal): Boolean {
            return oldItem == newItem
        }
    }
}
