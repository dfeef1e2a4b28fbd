/*
 * BaseItem subtype that also exposes nullable single-line text as oneLineData.
 */
package com.norlarex.hunting_app.data.other

abstract class OneLineItem : BaseItem() {

    abstract val oneLineData: String?

}
