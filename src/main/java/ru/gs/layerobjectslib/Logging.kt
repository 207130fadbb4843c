/*
 * Prints to standard output: logInfo("Net", "ok") prints "I/Net: ok".
 */
package ru.gs.layerobjectslib

/**
 * Writes an informational line for the given tag.
 */
fun logInfo(tag: String, message: String) {
    println("I/$tag: $message")
}
