/*
 * Describes a selectable animal list item with image and name resources, keyed by its enum id
 * name.
 */
package com.norlarex.hunting_app.data.other.hunt.newedit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.norlarex.hunting_app.data.other.BaseItem

data class Animal(
    val id: Id,
    @DrawableRes val imgResId: Int,
    @StringRes val nameResId: Int,
    var isSelected: Boolean)
    : BaseItem() {

    enum class Id(val intVal: Int){
        DEER(1),
        ROEBUCK(2),
        WILD_BOAR(3),
        MOUFFLON(4),
        FALLOW_DEER(5),
        MOOSE(6),
        FOX(7),
        BADGER(8),
        JACKAL(9),
        SIKA_DEER(10)

        ;

        companion object {
            /**
             * Compares the text with each code's decimal form, so "3" gives WILD_BOAR, while "03"
             * or an unknown code gives null.
             */
            fun getId(intValue: String): Id?{
                values().forEach {
                    if(it.intVal.toString() == intValue)
                        return it
                }
                return null
            }
        }
    }

    /**
     * The key is the constant name, such as ROEBUCK, so selection state does not change it.
     */
    override val itemId: String?
        get() = id.name
}
