// Stand-in for the app's REST backend: the in-memory store (entities, ids, time format, JSON shapes).
package backend

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LatLng(val lat: String, val lng: String) {
    fun json() = mapOf("lat" to lat, "lng" to lng)
}

class Association(val id: Long, var name: String, var state: String, var memberCode: String, var guestCode: String) {
    var adminEmails = listOf<String>()
    var ground = listOf<LatLng>()
}

class Chase(val id: Long, val associationId: Long, var name: String) {
    var active = false
    var endTime: LocalDateTime? = null
    var animals = listOf<Int>()
    var borders = listOf<LatLng>()
    val directions = mutableListOf<Direction>()
    val participants = LinkedHashMap<String, Participant>()
    val actions = mutableListOf<Action>()
}

class Direction(val id: Long, val chaseId: Long) {
    var points = listOf<LatLng>()
}

class Participant(val userId: String) {
    var token = ""
    var role = 0
    var position: LatLng? = null
    var lastSeen: LocalDateTime = now()
}

class Action(val id: Long, val time: LocalDateTime, val animal: String?, val action: Int?, val position: LatLng?)

class HuntingSpot(val id: Long, val associationId: Long, var name: String, var position: LatLng)

class Reservation(val id: Long, val spotId: Long, val device: String?) {
    var userName = ""
    var from: LocalDateTime = now()
    var to: LocalDateTime = now()
    var comment = ""
    var token = ""
}

class ShotAnimal(val id: Long, val associationId: Long, val chaseId: Long?, val owner: String?) {
    var type = 0
    var time: LocalDateTime = now()
    var position = LatLng("0.0", "0.0")
    var comment = ""
    var username = ""
}

class ContentReport(val name: String, val email: String?, val description: String)

class OutboxMail(val associationId: Long, val email: String, val memberCode: String, val guestCode: String, val time: LocalDateTime)

/** Everything the server knows; a fresh one for every started server. */
class State(val campaigns: List<Map<String, Any?>>) {
    private val counters = HashMap<String, Long>()
    fun nextId(kind: String): Long = (counters.getOrDefault(kind, 0L) + 1).also { counters[kind] = it }

    val associations = LinkedHashMap<Long, Association>()
    val chases = LinkedHashMap<Long, Chase>()
    val directions = LinkedHashMap<Long, Direction>()
    val spots = LinkedHashMap<Long, HuntingSpot>()
    val reservations = LinkedHashMap<Long, Reservation>()
    val shotAnimals = LinkedHashMap<Long, ShotAnimal>()
    val reports = mutableListOf<ContentReport>()
    val outbox = mutableListOf<OutboxMail>()
    val unsubscribed = HashSet<String>()

    fun association(id: Long) = associations[id] ?: throw ApiError(404, "Association $id not found")
    fun chase(id: Long) = chases[id] ?: throw ApiError(404, "Chase $id not found")
    fun spot(id: Long) = spots[id] ?: throw ApiError(404, "Hunting spot $id not found")
    fun reservation(id: Long) = reservations[id] ?: throw ApiError(404, "Reservation $id not found")
    fun shotAnimal(id: Long) = shotAnimals[id] ?: throw ApiError(404, "Shot animal $id not found")
    fun direction(id: Long) = directions[id] ?: throw ApiError(404, "Direction $id not found")

    fun deleteChase(c: Chase) {
        chases.remove(c.id)
        c.directions.forEach { directions.remove(it.id) }
        shotAnimals.values.removeIf { it.chaseId == c.id }
    }

    fun deleteSpot(s: HuntingSpot) {
        spots.remove(s.id)
        reservations.values.removeIf { it.spotId == s.id }
    }

    fun deleteAssociation(a: Association) {
        associations.remove(a.id)
        chases.values.filter { it.associationId == a.id }.forEach(::deleteChase)
        spots.values.filter { it.associationId == a.id }.forEach(::deleteSpot)
        shotAnimals.values.removeIf { it.associationId == a.id }
    }

    // ---- JSON shapes shared by several areas ----

    fun huntJson(c: Chase) = mapOf(
        "chaseId" to c.id, "chaseState" to (if (c.active) 1 else 0), "endTimeStamp" to c.endTime?.let(::fmt),
        "chaseName" to c.name, "huntedAnimals" to c.animals, "chaseBorders" to c.borders.map { it.json() },
        "chaseDirections" to c.directions.map { d -> d.points.map { it.json() } })

    fun shotJson(s: ShotAnimal, device: String?) = mapOf(
        "shotAnimalId" to s.id, "type" to s.type, "shotAnimalTimeStamp" to fmt(s.time),
        "shotAnimalPosition" to s.position.json(), "comment" to s.comment, "username" to s.username,
        "myShot" to (device != null && s.owner == device))

    fun reservationJson(r: Reservation, device: String?) = mapOf(
        "reservationId" to r.id, "userName" to r.userName, "dateTimeFrom" to fmt(r.from), "dateTimeTo" to fmt(r.to),
        "spotId" to r.spotId, "spotName" to spots[r.spotId]?.name, "myReservation" to (device != null && r.device == device),
        "comment" to r.comment)

    /** Past = ended by now; future = the rest (ongoing ones included). */
    fun splitReservations(list: List<Reservation>, device: String?): Map<String, Any> {
        val n = now()
        val sorted = list.sortedBy { it.from }
        return mapOf("pastReservations" to sorted.filter { !it.to.isAfter(n) }.map { reservationJson(it, device) },
            "futureReservations" to sorted.filter { it.to.isAfter(n) }.map { reservationJson(it, device) })
    }
}

private val WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

fun now(): LocalDateTime = LocalDateTime.now().withNano(0)

fun fmt(t: LocalDateTime): String = t.format(WIRE)

/** Reads "yyyy-MM-dd HH:mm:ss" with an optional fraction (".SS" = milliseconds as the app writes it) or a 'T'. */
fun parseTime(s: String?): LocalDateTime? {
    val m = Regex("""(\d{4}-\d{2}-\d{2})[ T](\d{2}:\d{2}:\d{2})(?:\.(\d+))?""").matchEntire(s?.trim() ?: return null) ?: return null
    val base = LocalDateTime.parse("${m.groupValues[1]}T${m.groupValues[2]}")
    val f = m.groupValues[3]
    return when {
        f.isEmpty() -> base
        f.length <= 3 -> base.plusNanos(f.toLong() * 1_000_000)
        else -> base.plusNanos(("0.$f".toDouble() * 1e9).toLong())
    }
}
