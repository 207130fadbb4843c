/*
 * Stores server connection settings and turns a path into a full request URL with fixed query
 * parameters.
 */
package ru.gs.layerobjectslib.data.network

class ServerInfoProvider(
    val serverUrl: String,
    val cerebellumVersion: BackendVersion,
    val mapSurferVersion: BackendVersion,
    val token: String,
    val langs: List<String>,
    val apiVersion: String = "1.4"
) {
    internal fun getUrl(pathPart: String): String {
        // The path is appended directly to serverUrl, and a langs value of [ru, en] gives
        // lang=ru,en.
        return "$serverUrl$pathPart?token=$token&apiVersion=$apiVersion&lang=${langs.joinToString(",")}"
    }
}
