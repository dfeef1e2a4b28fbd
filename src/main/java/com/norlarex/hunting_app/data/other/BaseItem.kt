/*
 * Item base with nullable id; subclasses must define equals and hashCode.
 */
package com.norlarex.hunting_app.data.other

abstract class BaseItem {

    abstract val itemId: String?

    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int

}
