/*
 * Network objects shared by the whole process: one Server, built the first time api is read, and
 * one shared Json.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.Json

/**
 * The client the controllers talk to the server through.
 */
internal val api: Server by lazy { Server() }

/**
 * Lenient decoder for server payloads: keys the models do not name are skipped.
 */
internal val globalJson: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
}
