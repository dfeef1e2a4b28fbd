/*
 * On each emitted hunt state, replaces the mediator's value with the model's converted markers,
 * reaching the model through the lambda that created it.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntState

internal class HuntMarkersObserver(
        private val data: MediatorLiveData<List<HuntMarker>>,
        private val owner: HuntMarkersLambda
) : Observer<HuntState> {
    override fun onChanged(it: HuntState) {
        data.value = owner.model.convertToMarkers(it)
    }
}
