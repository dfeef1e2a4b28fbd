// Stand-in for the app's REST backend: individual hunting (hunting spots, reservations, shot animals).
package backend

private fun State.spotJson(s: HuntingSpot, device: String?) = mapOf(
    "spotId" to s.id, "spotName" to s.name, "spotPosition" to s.position.json(),
    "reservations" to splitReservations(reservations.values.filter { it.spotId == s.id }, device))

private fun Call.spotForm(): Pair<String, LatLng> {
    val name = formField("name").trim()
    if (name.isEmpty()) throw invalid("name", "Name is required")
    return name to mapOf("lat" to form["lat"], "lng" to form["lng"]).latLng("lat")
}

/** Reads the reservation form into [old] or a new one; 422 when the interval overlaps another reservation of the spot. */
private fun Call.fillReservation(old: Reservation?, spotId: Long): Reservation {
    val from = parseTime(formField("dateTimeFrom")) ?: throw invalid("dateTimeFrom", "Invalid date and time")
    val to = parseTime(formField("dateTimeTo")) ?: throw invalid("dateTimeTo", "Invalid date and time")
    if (!from.isBefore(to)) throw ApiError(400, "dateTimeFrom must be before dateTimeTo")
    if (st.reservations.values.any { it !== old && it.spotId == spotId && it.from.isBefore(to) && it.to.isAfter(from) }) {
        throw invalid("dateTimeFrom", "The spot is already reserved in this time")
    }
    val r = old ?: Reservation(st.nextId("reservation"), spotId, device)
    r.userName = form["userName"].orEmpty()
    r.from = from
    r.to = to
    r.comment = form["comment"].orEmpty()
    r.token = form["firebaseToken"].orEmpty()
    st.reservations[r.id] = r
    return r
}

/** The reservation, checked: member code of its association and made by the caller. */
private fun Call.ownReservation(): Reservation {
    val r = st.reservation(id)
    member(st.association(st.spot(r.spotId).associationId))
    if (device == null || r.device != device) throw ApiError(403, "Only the author may change the reservation")
    return r
}

/** Reads a HuntedAnimalApi body into [s]. */
private fun Call.fillShot(s: ShotAnimal): ShotAnimal {
    s.type = json["type"].long()?.toInt() ?: s.type
    s.time = parseTime(json["shotAnimalTimeStamp"].str()) ?: s.time
    json["shotAnimalPosition"]?.let { s.position = it.latLng("shotAnimalPosition") }
    s.comment = json["comment"].str() ?: s.comment
    s.username = json["username"].str() ?: s.username
    st.shotAnimals[s.id] = s
    return s
}

private fun Call.newShot(a: Association): Any {
    json["shotAnimalPosition"].latLng("shotAnimalPosition")
    return st.shotJson(fillShot(ShotAnimal(st.nextId("shotAnimal"), a.id, null, device)), device)
}

/** The shot animal; for a change also made by the caller. */
private fun Call.shot(own: Boolean): ShotAnimal {
    val s = st.shotAnimal(id)
    role(st.association(s.associationId))
    if (own && (device == null || s.owner != device)) throw ApiError(403, "Only the author may change the record")
    return s
}

fun Routes.individualRoutes() {
    on("GET", "association/{id}/individual-hunting") {
        val a = st.association(id)
        role(a)
        val spots = st.spots.values.filter { it.associationId == a.id }
        val spotIds = spots.map { it.id }.toSet()
        val mine = st.reservations.values.filter { it.spotId in spotIds && device != null && it.device == device }
        mapOf("myReservations" to st.splitReservations(mine, device),
            "huntingSpots" to spots.map { st.spotJson(it, device) },
            "huntingGround" to a.ground.map { it.json() },
            "shotAnimals" to st.shotAnimals.values.filter { it.associationId == a.id && it.chaseId == null }.map { st.shotJson(it, device) })
    }

    on("POST", "association/{id}/hunting-spot") {
        val a = st.association(id)
        member(a)
        val (name, position) = spotForm()
        val s = HuntingSpot(st.nextId("spot"), a.id, name, position)
        st.spots[s.id] = s
        st.spotJson(s, device)
    }

    on("GET", "association/{id}/hunting-spot") {
        val a = st.association(id)
        role(a)
        val from = parseTime(query["dateTimeFrom"]) ?: throw invalid("dateTimeFrom", "Invalid date and time")
        val to = parseTime(query["dateTimeTo"]) ?: throw invalid("dateTimeTo", "Invalid date and time")
        paged(st.spots.values.filter { it.associationId == a.id }.map { s ->
            mapOf("spotId" to s.id, "spotName" to s.name, "lat" to s.position.lat, "lng" to s.position.lng,
                "isAvailable" to st.reservations.values.none { it.spotId == s.id && it.from.isBefore(to) && it.to.isAfter(from) })
        })
    }

    on("PUT", "hunting-spot/{id}") {
        val s = st.spot(id)
        member(st.association(s.associationId))
        val (name, position) = spotForm()
        s.name = name
        s.position = position
        st.spotJson(s, device)
    }

    on("DELETE", "hunting-spot/{id}") {
        val s = st.spot(id)
        member(st.association(s.associationId))
        st.deleteSpot(s)
        NoContent
    }

    on("POST", "hunting-spot/{id}/reservation") {
        val s = st.spot(id)
        member(st.association(s.associationId))
        st.reservationJson(fillReservation(null, s.id), device)
    }

    on("GET", "hunting-spot/{id}/reservation") {
        val s = st.spot(id)
        role(st.association(s.associationId))
        mapOf("spotId" to s.id.toString(), "spotName" to s.name) + st.splitReservations(st.reservations.values.filter { it.spotId == s.id }, device)
    }

    on("PUT", "reservation/{id}") { st.reservationJson(ownReservation().let { fillReservation(it, it.spotId) }, device) }

    on("DELETE", "reservation/{id}") {
        st.reservations.remove(ownReservation().id)
        NoContent
    }

    on("POST", "shot-animal") {
        val owners = st.associations.values.filter { it.memberCode == code }
        if (owners.size != 1) {
            if (owners.isEmpty() && st.associations.values.any { it.guestCode == code }) throw ApiError(403, "Member access code required")
            throw invalid("Access-Code", "The access code does not name one association")
        }
        newShot(owners[0])
    }

    on("POST", "shot-animal/{id}") {
        val a = st.association(id)
        member(a)
        newShot(a)
    }

    on("GET", "shot-animal/{id}") { st.shotJson(shot(false), device) }

    on("PUT", "shot-animal/{id}") { st.shotJson(fillShot(shot(true)), device) }

    on("DELETE", "shot-animal/{id}") {
        val s = shot(true)
        st.shotAnimals.remove(s.id)
        st.shotJson(s, device)
    }
}
