// Stand-in for the app's backend (BASE_URL in RetrofitConfiguration.kt), which can't be had here:
// an in-memory HTTP server on 127.0.0.1 that answers what the app calls with the shapes of its
// response beans. Adding an endpoint: put `server.route("GET", "/path") { call -> ok(...) }` in a
// routes file and have start() install it.
package ledger

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** Serializes nulls, so `"data": null` is sent as such. */
val gson = GsonBuilder().serializeNulls().create()

/** code 10000 is what every caller in the app checks for success. */
const val CODE_OK = 10000

/** One answer: the HTTP status, the body, its content type and the code written to the log. */
class Reply(val status: Int, val body: String, val contentType: String, val logCode: Int, val bytes: ByteArray? = null)

/** Success: {"code":10000,"msg":"success","data":...}. */
fun ok(data: Any? = null): Reply = json(200, CODE_OK, "success", data)

/** Refusal: HTTP 200 with another code and a msg, which the app shows as a toast. */
fun refuse(code: Int, msg: String): Reply = json(200, code, msg, null)

fun json(status: Int, code: Int, msg: String, data: Any?): Reply {
    val body = JsonObject()
    body.addProperty("code", code)
    body.addProperty("msg", msg)
    body.add("data", gson.toJsonTree(data))
    return Reply(status, gson.toJson(body), "application/json; charset=utf-8", code)
}

fun html(title: String, text: String): Reply = Reply(
    200,
    "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>$title</title></head>\n" +
        "<body><h1>$title</h1><p>$text</p></body></html>\n",
    "text/html; charset=utf-8",
    200
)

/** One request: what a handler reads. */
class Call(val method: String, val path: String, private val exchange: HttpExchange, val bodyText: String, val bodyBytes: ByteArray) {
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&")
        .filter { it.isNotEmpty() }
        .associate {
            val k = it.substringBefore("=")
            val v = it.substringAfter("=", "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    fun header(name: String): String = exchange.requestHeaders.getFirst(name) ?: ""

    /** Headers the app adds to every call (RetrofitOkHttpClient). */
    val token get() = header("token")
    val appid get() = header("appid")
    val channel get() = header("channel")
    val version get() = header("version")

    fun query(name: String): String? = query[name]

    /** The JSON body as a tree; an empty or non-object body gives an empty object. */
    fun json(): JsonObject {
        if (bodyText.isBlank()) return JsonObject()
        val e: JsonElement = JsonParser.parseString(bodyText)
        return if (e.isJsonObject) e.asJsonObject else JsonObject()
    }

    /** The JSON body read into a class, e.g. a copy of a request bean. */
    fun <T> body(type: Class<T>): T = gson.fromJson(bodyText.ifBlank { "{}" }, type)
}

class LedgerServer private constructor(private val http: HttpServer, @Volatile var settings: LedgerSettings) {

    private val routes = HashMap<String, (Call) -> Reply>()

    /** Users, books, bills, groups, coins: what every routes file reads and writes. */
    val store = LedgerStore()

    val port: Int get() = http.address.port

    fun url(): String = "http://127.0.0.1:$port"

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    /** GET handlers for every path under a prefix (served files), longest prefix first. */
    private val prefixRoutes = ArrayList<Pair<String, (Call) -> Reply>>()

    fun routePrefix(prefix: String, handler: (Call) -> Reply) {
        prefixRoutes += prefix to handler
        prefixRoutes.sortByDescending { it.first.length }
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val reply = try {
            val bodyBytes = exchange.requestBody.readBytes()
            val bodyText = bodyBytes.toString(Charsets.UTF_8)
            val handler = routes["$method $path"]
                ?: prefixRoutes.firstOrNull { method == "GET" && path.startsWith(it.first) }?.second
            if (handler == null) json(404, 404, "ledger server: no endpoint $method $path", null)
            else synchronized(store) { handler(Call(method, path, exchange, bodyText, bodyBytes)) }
        } catch (e: Exception) {
            json(500, 500, "ledger server: ${e.javaClass.simpleName}: ${e.message}", null)
        }
        val bytes = reply.bytes ?: reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        println("[ledger] $method $path -> ${reply.logCode}")
    }

    companion object {
        /** Starts on 127.0.0.1:[port] (0 = any free port; read it back with [port] or [url]). */
        @JvmStatic
        fun start(port: Int, settingsFile: File): LedgerServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = LedgerServer(http, LedgerSettings.load(settingsFile))
            installLaunchRoutes(server)
            installUserRoutes(server)
            installBookRoutes(server)
            installImageRoutes(server)
            installCoinRoutes(server)
            installMissionRoutes(server)
            installCategoryRoutes(server)
            installDetailRoutes(server)
            installGroupWelfareRoutes(server)
            installMineRoutes(server)
            installManageRoutes(server)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }
    }
}

/** Args: [port (default 0)] [settings file (default stubs/ledger-settings.json)]. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 0
    val settings = File(args.getOrNull(1) ?: "stubs/ledger-settings.json")
    val server = LedgerServer.start(port, settings)
    println("[ledger] listening on ${server.url()} with ${settings.path}")
}
