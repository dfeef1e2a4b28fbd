/*
 * Each call creates a new MediatorLiveData that follows the model's hunt state and turns every
 * change into a fresh marker list through HuntMarkersObserver.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing

import androidx.lifecycle.MediatorLiveData

internal class HuntMarkersLambda(val model: OngoingHuntViewModel) :
        () -> MediatorLiveData<List<HuntMarker>> {
    override fun invoke(): MediatorLiveData<List<HuntMarker>> {
        val data = MediatorLiveData<List<HuntMarker>>()
        data.addSource(model.getHuntState(), HuntMarkersObserver(data, this))
        return data
    }
}
