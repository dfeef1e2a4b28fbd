/*
 * Empty marker that bounds the listener type of holders and adapters.
 */
package com.norlarex.hunting_app.ui.base.recyclerview

interface BaseRecyclerViewListener
