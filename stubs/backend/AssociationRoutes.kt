// Stand-in for the app's REST backend: associations, countries, campaigns and content reports.
package backend

import java.text.Normalizer

private fun nameKey(s: String) = s.trim().lowercase()

/** Lower case without diacritics, for searching. */
private fun fold(s: String) = Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()

private fun detailJson(a: Association, role: Int) = mapOf(
    "huntingAssociation" to mapOf(
        "associationId" to a.id, "associationName" to a.name, "state" to a.state, "adminEmails" to a.adminEmails,
        "accessCodes" to mapOf("memberCode" to (if (role == 1) a.memberCode else ""), "guestCode" to a.guestCode)),
    "userRole" to role)

/** Checks a NewAssociation body {name, state, memberCode, guestCode}; [self] is the association being updated. */
private fun Call.newAssociation(self: Association?): List<String> {
    val name = json["name"].str()?.trim().orEmpty()
    val state = json["state"].str()?.trim().orEmpty()
    val member = json["memberCode"].str().orEmpty()
    val guest = json["guestCode"].str().orEmpty()
    val errors = mutableListOf<Pair<String, String>>()
    if (name.isEmpty()) errors += "name" to "Name is required"
    else if (st.associations.values.any { it !== self && nameKey(it.name) == nameKey(name) }) errors += "name" to "Name already taken"
    if (state.isEmpty()) errors += "state" to "State is required"
    if (member.length != 4) errors += "memberCode" to "Member code must have 4 characters"
    if (guest.length != 4) errors += "guestCode" to "Guest code must have 4 characters"
    if (member == guest) errors += "guestCode" to "Guest code must differ from the member code"
    if (errors.isNotEmpty()) throw ApiError(422, errors.first().second, errors)
    return listOf(name, state, member, guest)
}

fun Routes.associationRoutes() {
    on("GET", "campaign") {
        val lang = query["lang"]
        val n = now()
        mapOf("items" to st.campaigns.filter { c ->
            (lang == null || c["lang"] == lang) &&
                parseTime(c["validFrom"].str())?.isAfter(n) == false && parseTime(c["validTo"].str())?.isAfter(n) == true
        }.map { c -> mapOf("campaignID" to c["campaignID"].long(), "validFrom" to fmt(parseTime(c["validFrom"].str())!!),
            "validTo" to fmt(parseTime(c["validTo"].str())!!),
            "picturePosition" to c["picturePosition"], "crossColor" to c["crossColor"], "title" to c["title"], "text" to c["text"]) })
    }

    on("GET", "association/search") {
        val search = query["search"]?.let(::fold)
        val state = query["state"]
        val found = st.associations.values
            .filter { (search == null || fold(it.name).contains(search)) && (state == null || it.state == state) }
            .sortedBy { fold(it.name) }
            .map { mapOf("associationId" to it.id, "associationName" to it.name, "state" to it.state) }
        paged(found, query["page"].long()?.coerceAtLeast(1) ?: 1)
    }

    on("GET", "association/name") {
        val name = nameKey(query["associationName"].orEmpty())
        mapOf("nameAvailability" to st.associations.values.none { nameKey(it.name) == name })
    }

    on("POST", "association") {
        val (name, state, member, guest) = newAssociation(null)
        val a = Association(st.nextId("association"), name, state, member, guest)
        st.associations[a.id] = a
        detailJson(a, 1)
    }

    on("GET", "association/{id}") {
        val a = st.association(id)
        detailJson(a, role(a))
    }

    on("PUT", "association/{id}") {
        val a = st.association(id)
        member(a)
        val (name, state, memberCode, guest) = newAssociation(a)
        a.name = name; a.state = state; a.memberCode = memberCode; a.guestCode = guest
        detailJson(a, 1)
    }

    on("DELETE", "association/{id}") {
        val a = st.association(id)
        member(a)
        st.deleteAssociation(a)
        NoContent
    }

    on("POST", "association/{id}/emails") {
        val a = st.association(id)
        member(a)
        val emails = (json["data"] as? List<*> ?: emptyList<Any>())
            .mapNotNull { (it as? Map<*, *>)?.get("email").str()?.trim()?.takeIf(String::isNotEmpty) }
            .distinctBy { it.lowercase() }
        a.adminEmails = emails
        paged(emails.map { mapOf("email" to it, "itemId" to it) })
    }

    on("POST", "association/{id}/hunting-ground") {
        val a = st.association(id)
        member(a)
        a.ground = dataPoints()
        paged(a.ground.map { it.json() })
    }

    on("POST", "association/{id}/forgotten-code") {
        val a = st.association(id)
        val email = form["userEmail"]?.trim().orEmpty()
        if (a.adminEmails.none { it.equals(email, ignoreCase = true) }) throw ApiError(403, "Not an admin e-mail of this association")
        st.outbox += OutboxMail(a.id, email, a.memberCode, a.guestCode, now())
        true
    }

    on("GET", "state") {
        paged(st.associations.values.map { it.state }.distinct().sorted().map { mapOf("state" to it) })
    }

    on("POST", "content-report") {
        val name = json["name"].str()?.trim().orEmpty()
        val description = json["description"].str()?.trim().orEmpty()
        if (name.isEmpty()) throw invalid("name", "Name is required")
        if (description.isEmpty()) throw invalid("description", "Description is required")
        val r = ContentReport(name, json["email"].str(), description)
        st.reports += r
        mapOf("name" to r.name, "email" to r.email, "description" to r.description)
    }
}
