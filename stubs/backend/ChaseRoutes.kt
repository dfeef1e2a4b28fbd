// Stand-in for the app's REST backend: drive hunts ("chase"), their set-up and the live status exchange.
package backend

/** The chase and the caller's role in its association (403 for a wrong code). */
private fun Call.chase(memberOnly: Boolean): Chase {
    val c = st.chase(id)
    val a = st.association(c.associationId)
    if (memberOnly) member(a) else role(a)
    return c
}

private fun Call.name() = form["name"].orEmpty().trim()

fun Routes.chaseRoutes() {
    on("POST", "association/{id}/chase") {
        val a = st.association(id)
        member(a)
        val c = Chase(st.nextId("chase"), a.id, name())
        st.chases[c.id] = c
        st.huntJson(c)
    }

    on("GET", "association/{id}/chase") {
        val a = st.association(id)
        role(a)
        paged(st.chases.values.filter { it.associationId == a.id }.sortedByDescending { it.id }.map(st::huntJson))
    }

    on("GET", "chase/unsubscribe") {
        device?.let(st.unsubscribed::add)
        NoContent
    }

    on("GET", "chase/{id}") { st.huntJson(chase(false)) }

    on("PUT", "chase/{id}") {
        val c = chase(true)
        c.name = name()
        st.huntJson(c)
    }

    on("DELETE", "chase/{id}") {
        st.deleteChase(chase(true))
        NoContent
    }

    on("PUT", "chase/{id}/start") {
        val c = chase(true)
        if (!c.active) {
            if (st.chases.values.any { it.associationId == c.associationId && it.active }) {
                throw ApiError(400, "Another hunt of this association is already active")
            }
            c.active = true
            c.endTime = null
        }
        st.huntJson(c)
    }

    on("PUT", "chase/{id}/end") {
        val c = chase(true)
        if (c.active) {
            c.active = false
            c.endTime = now()
        }
        st.huntJson(c)
    }

    on("POST", "chase/{id}/border") {
        val c = chase(true)
        c.borders = dataPoints()
        mapOf("items" to c.borders.map { it.json() })
    }

    on("POST", "chase/{id}/direction") {
        val c = chase(true)
        val n = form["number"]?.trim()?.toIntOrNull()?.takeIf { it in 0..1000 } ?: throw invalid("number", "number must be a count")
        c.directions.forEach { st.directions.remove(it.id) }
        c.directions.clear()
        repeat(n) { c.directions += Direction(st.nextId("direction"), c.id).also { st.directions[it.id] = it } }
        mapOf("items" to c.directions.map { mapOf("chaseId" to c.id, "chaseDirectionId" to it.id) })
    }

    on("POST", "direction/{id}/point") {
        val d = st.direction(id)
        member(st.association(st.chase(d.chaseId).associationId))
        d.points = dataPoints()
        mapOf("items" to d.points.map { it.json() })
    }

    on("POST", "chase/{id}/hunted-animal") {
        val c = chase(true)
        val animals = (json["data"] as? List<*> ?: emptyList<Any>()).map {
            val animal = (it as? Map<*, *>)?.get("animal").str()
            animal?.toIntOrNull()?.takeIf { a -> a in 1..10 } ?: throw invalid("animal", "Unknown animal $animal")
        }.distinct()
        c.animals = animals
        mapOf("items" to animals.map { mapOf("animal" to it.toString()) })
    }

    on("POST", "chase/{id}/status") {
        val c = chase(false)
        val a = st.association(c.associationId)
        val token = json["firebaseToken"].str().orEmpty()
        val key = device ?: token.ifEmpty { "anonymous" }
        val p = c.participants.getOrPut(key) { Participant("u-" + st.nextId("user")) }
        device?.let(st.unsubscribed::remove)
        p.token = token
        p.role = json["userChaseRole"].long()?.toInt() ?: p.role
        json["userPosition"]?.let { p.position = it.latLng("userPosition") }
        p.lastSeen = now()
        (json["chaseAction"] as? Map<*, *>)?.let { act ->
            c.actions += Action(st.nextId("action"), now(), act["animal"].str(), act["action"].long()?.toInt(),
                act["actionPosition"]?.latLng("actionPosition") ?: p.position)
        }
        (json["chaseShotAnimal"] as? Map<*, *>)?.let { shot ->
            val position = shot["shotAnimalPosition"]?.latLng("shotAnimalPosition") ?: p.position
            val s = ShotAnimal(st.nextId("shotAnimal"), a.id, c.id, device)
            s.type = shot["type"].long()?.toInt() ?: 0
            s.time = parseTime(shot["shotAnimalTimeStamp"].str()) ?: now()
            s.position = position ?: s.position
            s.comment = shot["comment"].str().orEmpty()
            s.username = shot["username"].str().orEmpty()
            st.shotAnimals[s.id] = s
        }
        mapOf("chaseState" to (if (c.active) 1 else 0), "endTimeStamp" to c.endTime?.let(::fmt),
            "users" to c.participants.values.map {
                mapOf("userId" to it.userId, "userPosition" to it.position?.json(), "userChaseRole" to it.role, "lastSeen" to fmt(it.lastSeen))
            },
            "chaseActions" to c.actions.map {
                mapOf("actionId" to it.id, "actionTimeStamp" to fmt(it.time), "animal" to it.animal, "action" to it.action,
                    "actionPosition" to it.position?.json())
            },
            "chaseShotAnimals" to st.shotAnimals.values.filter { it.chaseId == c.id }.map { st.shotJson(it, device) })
    }
}
