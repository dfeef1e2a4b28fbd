/*
 * Snapshot of an ongoing hunt with its status, end time, users, actions and shot-animal records.
 */
package com.norlarex.hunting_app.data.other.hunt.ongoing

import java.util.Date

data class HuntState(
    val huntStatus: HuntStatus?,
    val endTime: Date?,
    val users: List<UserInfo>,
    val actions: List<HuntAction>,
    val animals: List<HuntAnimalAction>,
)
