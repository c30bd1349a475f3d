/*
 * Stand-in for the app's API server, which is not to be had here: a JDK HttpServer on this machine
 * that answers the chapter-details request from the chapters data file stubs/chapters.json.
 * GET /api/chapter/details?chapter_id=ID answers 401 without an Authorization header, 404 for an
 * id that the file doesn't hold, else {"response":{"chapter":<that chapter>}}.
 */
package com.belmevik.skool.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ApiStubServer {
    fun start(port: Int, chapters: File = File("stubs/chapters.json")): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/chapter/details") { exchange ->
            val id = exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("chapter_id=") }?.substringAfter("=")
            val chapter = JsonParser.parseString(chapters.readText()).asJsonArray
                .firstOrNull { it.asJsonObject["id"].asString == id }
            val (status, body) = when {
                exchange.requestHeaders.getFirst("Authorization").isNullOrBlank() -> 401 to """{"message":"Unauthorized"}"""
                chapter == null -> 404 to """{"message":"Chapter not found"}"""
                else -> 200 to JsonObject().apply { add("response", JsonObject().apply { add("chapter", chapter) }) }.toString()
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }
}
