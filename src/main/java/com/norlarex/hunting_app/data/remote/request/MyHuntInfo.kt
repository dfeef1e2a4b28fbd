/*
 * Request body with the user's token, optional position, numeric role, optional action and
 * optional shot animal; Moshi writes the last four under different JSON keys.
 */
package com.norlarex.hunting_app.data.remote.request

import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntActionApi
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntAnimalApi
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.squareup.moshi.Json

data class MyHuntInfo(
	val firebaseToken: String,
	@Json(name = "userPosition") val position: LatLngApi?,
	@Json(name = "userChaseRole") val userRole: Int,
	@Json(name = "chaseAction") val huntAction: HuntActionApi?,
	@Json(name = "chaseShotAnimal") val shotAnimal: HuntAnimalApi?
)
