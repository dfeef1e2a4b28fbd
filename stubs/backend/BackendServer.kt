// Stand-in for the app's REST backend: a small in-memory server on 127.0.0.1 under /api/v1/ (JDK HttpServer + Moshi).
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An error answered as ErrorData {code, name, message, errors}; code equals the HTTP status. */
class ApiError(val status: Int, message: String, val errors: List<Pair<String, String>> = emptyList()) : Exception(message)

fun invalid(field: String, message: String) = ApiError(422, message, listOf(field to message))

/** Answer with no body (204), for the app's Call<Void> endpoints. */
object NoContent

val moshi: Moshi = Moshi.Builder().build()
private val json = moshi.adapter(Any::class.java)

/** One request: path ids, query, form or JSON body, the Access-Code header and the caller's ANDROID_ID. */
class Call(private val ex: HttpExchange, val ids: List<Long>, val st: State, private val body: String) {
    val code: String? = ex.requestHeaders.getFirst("Access-Code")
    /** The ANDROID_ID at the end of the User-Agent: "...(device;ANDROIDID)". */
    val device: String? = ex.requestHeaders.getFirst("User-Agent")
        ?.let { Regex(""";([^;()]*)\)\s*$""").find(it)?.groupValues?.get(1)?.trim() }?.takeIf { it.isNotEmpty() }
    val query: Map<String, String> = decodeForm(ex.requestURI.rawQuery)
    val form: Map<String, String> by lazy { decodeForm(body) }
    val json: Map<*, *> by lazy {
        (if (body.isBlank()) null else try { backend.json.fromJson(body) } catch (e: Exception) { throw ApiError(400, "Malformed JSON") })
            as? Map<*, *> ?: throw ApiError(400, "A JSON object is expected")
    }
    val id get() = ids[0]

    /** 1 for the member code, 0 for the guest code, 403 otherwise. */
    fun role(a: Association): Int = when {
        code == null -> throw ApiError(403, "Access code missing")
        code == a.memberCode -> 1
        code == a.guestCode -> 0
        else -> throw ApiError(403, "Invalid access code")
    }

    fun member(a: Association) {
        if (role(a) != 1) throw ApiError(403, "Member access code required")
    }

    fun formField(name: String) = form[name] ?: throw invalid(name, "$name is required")
}

fun decodeForm(s: String?): Map<String, String> =
    if (s.isNullOrEmpty()) emptyMap() else s.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        val k = if (i < 0) it else it.substring(0, i)
        URLDecoder.decode(k, "UTF-8") to (if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8"))
    }

// ---- helpers for values read from Moshi's Map/List JSON (numbers arrive as Double) ----

fun Any?.str(): String? = when (this) {
    null -> null
    is Double -> if (this == Math.floor(this) && Math.abs(this) < 1e15) toLong().toString() else toString()
    else -> toString()
}

fun Any?.long(): Long? = when (this) {
    is Number -> toLong()
    is String -> trim().toLongOrNull()
    else -> null
}

fun Any?.latLng(field: String): LatLng {
    val m = this as? Map<*, *> ?: throw invalid(field, "$field must be an object with lat and lng")
    val lat = m["lat"].str()
    val lng = m["lng"].str()
    if (lat?.toDoubleOrNull() == null || lng?.toDoubleOrNull() == null) throw invalid(field, "$field needs numeric lat and lng")
    return LatLng(lat, lng)
}

/** The points of a {"data":[{lat,lng},…]} body, in order. */
fun Call.dataPoints(): List<LatLng> = (json["data"] as? List<*> ?: emptyList<Any>()).map { it.latLng("data") }

/** A PaginationObject holding everything in one page (10 per page where the app pages). */
fun paged(all: List<Any?>, page: Long? = null, perPage: Int = 10): Map<String, Any> {
    if (page == null) return mapOf("items" to all, "_meta" to mapOf("totalCount" to all.size, "pageCount" to 1, "currentPage" to 1, "perPage" to maxOf(all.size, 1)))
    val pageCount = maxOf(1, (all.size + perPage - 1) / perPage)
    val from = ((page - 1) * perPage).coerceIn(0, all.size.toLong()).toInt()
    return mapOf("items" to all.subList(from, minOf(all.size, from + perPage)),
        "_meta" to mapOf("totalCount" to all.size, "pageCount" to pageCount, "currentPage" to page, "perPage" to perPage))
}

class Route(val method: String, val regex: Regex, val handler: Call.() -> Any?)

class Routes {
    val list = mutableListOf<Route>()
    fun on(method: String, path: String, handler: Call.() -> Any?) {
        list += Route(method, Regex(path.replace(Regex("""\{\w+}"""), """(\\d{1,18})""")), handler)
    }
}

class BackendServer private constructor(private val server: HttpServer, private val pool: ExecutorService) {
    val port: Int get() = server.address.port

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    companion object {
        private const val PREFIX = "/api/v1/"

        /** Starts a server with fresh state on 127.0.0.1:[port] (0 picks a free port). */
        @JvmStatic
        fun start(port: Int): BackendServer {
            val state = State(loadCampaigns())
            val routes = Routes().apply { associationRoutes(); chaseRoutes(); individualRoutes() }.list
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newFixedThreadPool(4)
            server.executor = pool
            server.createContext(PREFIX) { ex -> handle(ex, state, routes) }
            server.start()
            return BackendServer(server, pool)
        }

        private fun handle(ex: HttpExchange, state: State, routes: List<Route>) {
            var status = 200
            val out: Any? = try {
                val path = ex.requestURI.path.removePrefix(PREFIX).trimEnd('/')
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                var found: Pair<Route, MatchResult>? = null
                for (r in routes) {
                    if (r.method != ex.requestMethod) continue
                    val m = r.regex.matchEntire(path) ?: continue
                    found = r to m
                    break
                }
                val (route, match) = found ?: throw ApiError(404, "No endpoint ${ex.requestMethod} $path")
                val call = Call(ex, match.groupValues.drop(1).map { it.toLong() }, state, body)
                synchronized(state) { route.handler(call) }
            } catch (e: ApiError) {
                status = e.status
                errorBody(e.status, e.message, e.errors)
            } catch (e: Exception) {
                status = 500
                errorBody(500, e.toString(), emptyList())
            }
            try {
                if (out === NoContent) {
                    ex.sendResponseHeaders(204, -1)
                } else {
                    val bytes = json.toJson(out).toByteArray(Charsets.UTF_8)
                    ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                    ex.sendResponseHeaders(status, bytes.size.toLong())
                    ex.responseBody.write(bytes)
                }
            } finally {
                ex.close()
            }
        }

        private fun errorBody(code: Int, message: String?, errors: List<Pair<String, String>>) = mapOf(
            "code" to code,
            "name" to when (code) { 400 -> "Bad Request"; 403 -> "Forbidden"; 404 -> "Not Found"; 422 -> "Data Validation Failed"; else -> "Internal Server Error" },
            "message" to (message ?: ""),
            "errors" to errors.map { mapOf("field" to it.first, "message" to it.second) })

        /** The campaigns from stubs/backend/campaigns.json (class path first, then the file next to the sources). */
        @Suppress("UNCHECKED_CAST")
        private fun loadCampaigns(): List<Map<String, Any?>> {
            val text = BackendServer::class.java.getResourceAsStream("/backend/campaigns.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: listOf(System.getProperty("backend.campaigns"), "stubs/backend/campaigns.json").firstNotNullOfOrNull { p ->
                    p?.let(::File)?.takeIf { it.isFile }?.readText() }
                ?: return emptyList()
            return json.fromJson(text) as List<Map<String, Any?>>
        }

        /** Starts on port 8765 (or args[0]) and blocks. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8765)
            println("Backend stand-in on http://127.0.0.1:${server.port}$PREFIX")
            Thread.currentThread().join()
        }
    }
}
